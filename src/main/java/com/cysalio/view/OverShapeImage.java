/*
 * Image view that masks its picture to a rounded rectangle, an oval, or a rectangle rounded only
 * on top. It does this by painting the fill color over everything outside the shape. Attributes
 * give the fill color, corner radius and shape. onSizeChanged sizes the bounds and the top path,
 * and onDraw draws the image and then an offscreen overlay with the shape cut out of it.
 */
package com.cysalio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.cysalio.egggame.R;

public class OverShapeImage extends androidx.appcompat.widget.AppCompatImageView {
    private enum Shape{
        Round, Circle, TopRound
    }

    private static final Shape[] SHAPE_TYPES = new Shape[]{Shape.Round, Shape.Circle, Shape.TopRound};

    private float cornerRadius;
    private Shape shape;
    private int fillColor;
    private Paint fillPaint = new Paint();
    private PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    private Path topPath;
    private RectF bounds;

    public OverShapeImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OverShapeImage);
        // Attributes are read by index: 1 is the radius in pixels (default 3), 0 the fill color
        // (default opaque white), and 2 the index into SHAPE_TYPES, where 0 is Round; a value
        // outside 0 to 2 throws.
        cornerRadius = typedArray.getDimension(1, 3);
        fillColor = typedArray.getColor(0, 0xffffffff);
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);

        int type = typedArray.getInt(2, 0);
        shape = SHAPE_TYPES[type];
        typedArray.recycle();

        if(shape == Shape.TopRound){
            topPath = new Path();
        }

        bounds = new RectF();
    }

    public OverShapeImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);

        if(topPath != null){
            topPath.reset();
            topPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CCW);
            // The added rectangle covers the bottom band one radius high, which squares the lower
            // corners; with h 100 and radius 10 it spans y 90 to 100, and max keeps it inside the
            // view when the radius exceeds the height.
            topPath.addRect(0, Math.max(0, h - cornerRadius), w, h, Path.Direction.CCW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The layer confines DST_OUT to the overlay, so the shape punches a hole in the fill color
        // instead of erasing the image that super.onDraw drew.
        canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
        fillPaint.setXfermode(clearMode);
        if (shape == Shape.Round) canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        else if(shape == Shape.TopRound) canvas.drawPath(topPath, fillPaint);
        else {
            canvas.drawOval(bounds, fillPaint);
        }

        // The mode is reset so the next onDraw fills its rectangle normally.
        fillPaint.setXfermode(null);
        canvas.restore();
    }

    public void setRadius(float dpRadius){
        // Converts dp to pixels, so 8 at density 3 gives 24; the top path is rebuilt only in
        // onSizeChanged.
        cornerRadius = getContext().getResources().getDisplayMetrics().density * dpRadius;
    }
}
