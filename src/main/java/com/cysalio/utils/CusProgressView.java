/*
 * Draws a pill-shaped progress bar: a filled rounded background, a progress segment painted with a
 * bitmap tiled sideways, and a border stroke. The constructor reads colours, stroke width, max,
 * bitmap and starting progress from the CusProgressView attributes and builds the three paints.
 * onSizeChanged turns progress/maxValue and the view size into the two rects, the corner radius
 * and the shader scale. setProgress and setMax run it again once the view has a width, so onDraw
 * uses geometry that matches the current values.
 */
package com.cysalio.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.cysalio.egggame.R;

public class CusProgressView extends View {

    private Paint bitmapPaint;
    private Paint strokePaint;
    private Paint fillPaint;
    private int maxValue;
    private int progress;
    /**
     * Height of the source bitmap; the shader is scaled by view height divided by this.
     */
    private float bitmapHeight;
    private Matrix shaderMatrix;
    /**
     * Repeats the bitmap along x and clamps it along y.
     */
    private final BitmapShader bitmapShader;
    private RectF bgRect = new RectF();
    private RectF progressRect = new RectF();
    private float strokeWidth;
    private float radius;

    public CusProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CusProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CusProgressView);
        int borderColor = array.getColor(3, 0);
        int fillColor = array.getColor(5, 0);
        // Read in pixels; it is used both as the paint width and to inset the rects.
        strokeWidth = array.getDimensionPixelSize(4, 0);
        maxValue = array.getInt(0, 100);
        Drawable drawable = array.getDrawable(2);
        int defaultProgress = array.getInt(1, 10);
        // getWidth() is still 0 here, so setProgress only stores the clamped value against the
        // maxValue read just above.
        setProgress(defaultProgress);
        array.recycle();

        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        shaderMatrix = new Matrix();
        // The drawable is cast directly, so the attribute must be a BitmapDrawable.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        Bitmap bitmap = bitmapDrawable.getBitmap();
        bitmapHeight = bitmap.getHeight();
        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        bitmapPaint.setShader(bitmapShader);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(borderColor);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
    }


    public void setProgress(int progress) {
        // Only the upper bound is clamped. Geometry is computed in onSizeChanged, which is run
        // again here once the view has a size, and invalidate redraws with those rects.
        this.progress = Math.min(progress, maxValue);
        if (getWidth() > 0) onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    public void setMax(int maxValue) {
        this.maxValue = maxValue;
        if (getWidth() > 0) onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height as corner radius makes both ends fully round.
        radius = (h) / 2f;
        // Insetting by half the stroke keeps a border drawn on the rect edge inside the view.
        float offset = strokeWidth / 2f;
        // For example, progress 30 of 100 in a 400×40 view gives a ratio of 0.3 and a right edge
        // at 120.
        float progressRatio = progress * 1f / maxValue;
        // The segment is never narrower than the height, so low progress still shows a full
        // circle. With progress 5 of 100 in a 400×40 view, the edge stays at 40 instead of 20.
        float rightOffset = Math.max(progressRatio * w, h);
        // 画整体背景
        bgRect.set(offset, offset, w - offset, h - offset);
        // 画进度
        progressRect.set(offset, offset, rightOffset - offset, h - offset);

        // Fits one bitmap tile to the view height; a 20px bitmap in a 40px view gives scale 2.
        float scale = h / bitmapHeight;
        shaderMatrix.setScale(scale, scale);
        bitmapShader.setLocalMatrix(shaderMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(bgRect, radius, radius, fillPaint);
        // The segment is skipped at 0 because the minimum width from onSizeChanged would otherwise
        // still draw a circle.
        if (progress > 0) {
            canvas.drawRoundRect(progressRect, radius, radius, bitmapPaint);
            canvas.drawRoundRect(progressRect, radius, radius, strokePaint);
        }
        // 画边框
        canvas.drawRoundRect(bgRect, radius, radius, strokePaint);
    }


}
