/*
 * Fills the view with a bitmap tiled in both directions, scaled so one tile is exactly as tall as
 * the view and shifted horizontally by an offset. The bitmap and offset come from the two-argument
 * constructor's attributes or from setBackgroundResource. onSizeChanged rebuilds the shader
 * matrix, and onDraw paints the whole bounds with the shader paint.
 */
package com.cysalio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.cysalio.egggame.R;

public class BackgroundView extends View {
    private BitmapShader shader;
    private float patternHeight;
    private int offsetX;
    private Paint paint;
    private Matrix matrix;

    /**
     * This constructor reads no attributes, so no shader exists until setBackgroundResource is
     * called.
     */
    public BackgroundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
    }

    public BackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray atts = context.obtainStyledAttributes(attrs, R.styleable.BackgroundView);
        final int bitmapResId = atts.getResourceId(0, 0);
        offsetX = atts.getDimensionPixelSize(1, 0);
        atts.recycle();
        paint = new Paint();
        if(bitmapResId != 0){
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bitmapResId);
            patternHeight = bitmap.getHeight();
            shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            paint.setShader(shader);
            paint.setFilterBitmap(true);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(shader != null){
            if(matrix == null){
                matrix = new Matrix();
            }
            // Keeps the scale finite when the bitmap height is below one pixel.
            if(patternHeight < 1){
                patternHeight = 1;
            }
            //按高度缩放图案
            float scale = h / patternHeight;
            // For example, a 100 px tall bitmap in a 300 px tall view gives scale 3, so tiles are
            // 300 px tall and their widths grow by the same factor. The offset is applied after
            // scaling, so it is in view pixels.
            matrix.setScale(scale, scale);
            matrix.postTranslate(offsetX,0);
            shader.setLocalMatrix(matrix);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public void setBackgroundResource(int resid) {
        if(resid != 0){
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resid);
            patternHeight = bitmap.getHeight();
            shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            paint.setShader(shader);
            paint.setFilterBitmap(true);
            // Re-runs the matrix set-up with the current size. Before the first layout the height
            // is 0, which gives scale 0 until the real onSizeChanged arrives. A zero id is
            // ignored, and View's own background handling is never invoked.
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
            invalidate();
        }
    }
}
