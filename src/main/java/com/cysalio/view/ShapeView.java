/*
 * View that only draws a shape: a plain or rounded rectangle, an oval, a horizontal line, or a
 * rectangle rounded on just its top or bottom corners. Attributes set the shape, paint style,
 * stroke width, corner radius, stroke and fill colors, and an optional comma-separated gradient
 * with a horizontal or vertical direction. onSizeChanged derives the bounds, path and gradient
 * from the size, and onDraw paints fill, then stroke. setGradientColors can replace the gradient
 * at any time.
 */
package com.cysalio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.cysalio.egggame.R;

public class ShapeView extends View {
    private final static Shape[] shapes = new Shape[]{
            Shape.Round,
            Shape.Circle,
            Shape.Line,
            Shape.TopRound,//画上半部分
            Shape.BotRound//画下半部分
    };
    private int strokeColor;
    private Shape shape;
    private Paint drawPaint;
    private Paint strokePaint = new Paint();//描边色
    private Paint fillPaint;
    private float strokeWidth;//描边宽度
    private float cornerRadius;//圆角大小
    private RectF bounds = new RectF();//绘制宽高 drawrect;
    /**
     * 0 means a horizontal gradient; any other value makes it vertical.
     */
    private int gradientOrientation;
    private int[] gradientColors;
    private int fillColor;

    public ShapeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("WeakerAccess")
    public ShapeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ShapeView);

        // Read by index from the ShapeView styleable. Both colors default to opaque white and the
        // stroke width to 3 pixels.
        cornerRadius = a.getDimension(4, 0);
        strokeColor = a.getColor(2, 0xffffffff);
        fillColor = a.getColor(6, 0xffffffff);
        strokeWidth = a.getDimensionPixelSize(7, 3);
        strokePaint.setColor(strokeColor);
        gradientOrientation = a.getInt(0, 0);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        Paint.Style[] styles = {
                Paint.Style.STROKE,//描边
                Paint.Style.FILL,//填充
                Paint.Style.FILL_AND_STROKE,//描边加填充
        };
        int styleIndex = a.getInt(1, 0);
        // The style attribute value indexes this array directly, so only 0 to 2 are valid.
        Paint.Style paintStyle = styles[styleIndex];
        if (paintStyle == Paint.Style.FILL_AND_STROKE) {
            // Fill-and-stroke uses two paints so the fill and the stroke can take different
            // colors.
            strokePaint.setStyle(Paint.Style.STROKE);
            fillPaint = new Paint();
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(fillColor);
        } else {
            strokePaint.setStyle(paintStyle);
        }
        int shapeIndex = a.getInt(5, 0);
        // The shape attribute value picks from shapes by position, with 0 being Round.
        shape = shapes[shapeIndex];
        String gradientSpec = a.getString(3);
        if (!android.text.TextUtils.isEmpty(gradientSpec)) {
            String[] colors = gradientSpec.split(",");
            // A gradient needs two or more colors. One bad entry makes Color.parseColor throw,
            // which drops them all.
            if (colors.length > 1) {
                gradientColors = new int[colors.length];
                try {
                    for (int i = 0; i < colors.length; i++) {
                        gradientColors[i] = Color.parseColor(colors[i]);
                    }
                } catch (Exception e) {
                    gradientColors = null;
                    e.printStackTrace();
                }

            }
        }
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bounds == null) {
            bounds = new RectF();
        }
        float half = strokeWidth / 2f;
        if (strokePaint.getStyle() == Paint.Style.FILL) {
            bounds.set(0, 0, w, h);
        } else {
            // Insets by half the stroke width so a centered stroke stays inside the view. Example:
            // a stroke of 3 on a 60 x 20 view gives 1.5, 1.5, 58.5, 18.5.
            bounds.set(half, half, w - half, h - half);
        }
        if (path != null) {
            path.reset();
            if (shape == Shape.TopRound) {
                // Radius pairs run top-left, top-right, bottom-right, bottom-left, so this rounds
                // only the top corners and the next branch only the bottom ones.
                path.addRoundRect(bounds, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0}, Path.Direction.CCW);
            } else if (shape == Shape.BotRound) {
                path.addRoundRect(bounds, new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Path.Direction.CCW);
            }
        }
        if (gradientColors != null) {
            // Rebuilt on every size change because the gradient's end points come from bounds.
            updateGradient();
        }

    }

    public boolean isHorizontal() {
        return gradientOrientation == 0;
    }

    Path path = new Path();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shape == null) return;
        for (int i = 0; i < 2; i++) {
            // The first pass fills and the second strokes, so the stroke lies over the fill;
            // fillPaint is null unless the style is fill-and-stroke.
            drawPaint = (i == 0 ? fillPaint : strokePaint);
            if (drawPaint != null) {
                switch (shape) {
                    case Round:
                        if (cornerRadius == 0) canvas.drawRect(bounds, drawPaint);
                        else
                            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, drawPaint);
                        break;
                    case Circle:
                        canvas.drawOval(bounds, drawPaint);
                        break;
                    case Line:
                        canvas.drawLine(0, bounds.centerY(), bounds.right, bounds.centerY(), drawPaint);
                        break;
                    case TopRound:
                    case BotRound:
                        canvas.drawPath(path, drawPaint);
                        break;
                }
            }
        }
    }

    /**
     * With an empty or single-color spec, the previous colors stay and are applied again. After a
     * parse failure gradientColors is null, and the current shader is left as it is. The second
     * argument only decides whether to redraw now.
     */
    public void setGradientColors(String gradientSpec, boolean setSelfBoolean) {
        if (!TextUtils.isEmpty(gradientSpec)) {
            String[] colors = gradientSpec.split(",");
            if (colors.length > 1) {
                gradientColors = new int[colors.length];
                try {
                    for (int i = 0; i < colors.length; i++) {
                        gradientColors[i] = Color.parseColor(colors[i]);
                    }
                } catch (Exception e) {
                    gradientColors = null;
                    e.printStackTrace();
                }

            }
        }
        if (gradientColors != null && bounds != null) {
            updateGradient();
            // Before the first layout, bounds is empty, but onSizeChanged rebuilds the gradient
            // once the size is known.
            if (setSelfBoolean) invalidate();
        }
    }

    private void updateGradient() {
        float[] offset = new float[gradientColors.length];
        float count = offset.length - 1;
        for (int i = 0; i < offset.length; i++) {
            // Stops are evenly spaced, so four colors give 0, 1/3, 2/3 and 1.
            offset[i] = i / count;
        }
        boolean isHorizontal = isHorizontal();
        // A horizontal gradient runs left to right through the vertical center; a vertical one
        // runs top to bottom through the horizontal center.
        float rectx1 = isHorizontal ? bounds.left : bounds.centerX();
        float rectx2 = isHorizontal ? bounds.right : bounds.centerX();
        float recty1 = isHorizontal ? bounds.centerY() : bounds.top;
        float recty2 = isHorizontal ? bounds.centerY() : bounds.bottom;
        LinearGradient gradient = new LinearGradient(
                rectx1,
                recty1,
                rectx2,
                recty2,
                gradientColors,
                offset,
                Shader.TileMode.CLAMP);
        strokePaint.setShader(gradient);
    }

    private enum Shape {
        Round, Circle, Line, TopRound, BotRound
    }
}
