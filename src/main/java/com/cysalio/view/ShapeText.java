/*
 * Text view that paints a shape behind its text: a plain or rounded rectangle, an oval, a
 * horizontal line, or a rectangle rounded only on its top or bottom corners. Attributes choose the
 * shape, paint style, stroke width, corner radius, stroke and fill color lists, and an optional
 * comma-separated gradient. onSizeChanged turns the view size into the drawing bounds, path and
 * gradient. drawableStateChanged swaps in the colors for the current state, and onDraw paints
 * fill, then stroke, then the text.
 */
package com.cysalio.view;

import android.content.Context;
import android.content.res.ColorStateList;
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.cysalio.egggame.R;

public class ShapeText extends AppCompatTextView {
    /**
     * The shape attribute's integer picks an entry here by position, with 0 being Round.
     */
    private final static Shape[] shapes = new Shape[]{
            Shape.Round,
            Shape.Circle,
            Shape.Line,
            Shape.TopRound,//画上半部分
            Shape.BotRound//画下半部分
    };
    private ColorStateList strokeColor;//描边高亮色
    private Shape shape;
    private Paint drawPaint;
    private Paint strokePaint = new Paint();//描边色
    /**
     * Created only for the fill-and-stroke style; while it is null, onDraw and
     * drawableStateChanged skip the fill.
     */
    private Paint fillPaint;
    private float strokeWidth;//描边宽度
    private float cornerRadius;//圆角大小
    private RectF bounds = new RectF();//绘制宽高 drawrect;
    private int[] gradientColors;
    private ColorStateList fillColor;//填充色

    public ShapeText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    @SuppressWarnings("WeakerAccess")
    public ShapeText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ShapeText);

        // Attributes are read by index from the ShapeText styleable, and a missing stroke or fill
        // color falls back to opaque black.
        cornerRadius = a.getDimension(3, 0);
        strokeColor = a.getColorStateList(1);
        fillColor = a.getColorStateList(5);
        strokeWidth = a.getDimensionPixelSize(6, getResources().getDimensionPixelSize(com.leyi.chaoting.R.dimen.i6));
        if (strokeColor == null) {
            strokeColor = ColorStateList.valueOf(0xff000000);
        }
        if (fillColor == null) {
            fillColor = ColorStateList.valueOf(0xff000000);
        }
        strokePaint.setColor(strokeColor.getDefaultColor());
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        Paint.Style[] styles = {
                Paint.Style.STROKE,//描边
                Paint.Style.FILL,//填充
                Paint.Style.FILL_AND_STROKE,//描边加填充
        };
        int styleIndex = a.getInt(0, 0);
        // The style attribute value indexes this array directly, so only 0 to 2 are valid.
        Paint.Style paintStyle = styles[styleIndex];
        if (paintStyle == Paint.Style.FILL_AND_STROKE) {
            // Fill-and-stroke is split into two paints, a stroke-only strokePaint and a separate
            // fillPaint, so the fill can have its own color.
            strokePaint.setStyle(Paint.Style.STROKE);
            fillPaint = new Paint();
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(fillColor.getDefaultColor());
        } else {
            strokePaint.setStyle(paintStyle);
        }
        int shapeIndex = a.getInt(4, 0);
        shape = shapes[shapeIndex];
        String gradientSpec = a.getString(2);
        if (!TextUtils.isEmpty(gradientSpec)) {
            // A gradient needs at least two colors, e.g. "#ff0000,#0000ff". If any entry fails
            // Color.parseColor, the whole gradient is dropped.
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
        a.recycle();
        setIncludeFontPadding(false);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        final int[] state = getDrawableState();
        boolean changed = false;
        if (this.strokeColor.isStateful()) {
            // A state color falls back to 0, fully transparent, when no entry in the list matches.
            int color = this.strokeColor.getColorForState(state, 0);
            strokePaint.setColor(color);
            changed = true;
        }
        if (this.fillColor.isStateful() && fillPaint != null) {
            int color = this.fillColor.getColorForState(state, 0);
            fillPaint.setColor(color);
            changed = true;
        }
        if (changed) {
            invalidate();
        }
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
            // A stroke is centered on the shape's edge, so insetting by half its width keeps it
            // inside the view. Example: a stroke of 4 on a 100 x 40 view gives bounds 2, 2, 98,
            // 38.
            bounds.set(half, half, w - half, h - half);
        }
        if (path != null) {
            path.reset();
            if (shape == Shape.TopRound) {
                // Radii come in x, y pairs for top-left, top-right, bottom-right and bottom-left,
                // so this rounds only the top corners and the next branch only the bottom ones.
                path.addRoundRect(bounds, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0}, Path.Direction.CCW);
            } else if (shape == Shape.BotRound) {
                path.addRoundRect(bounds, new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Path.Direction.CCW);
            }
        }
        if (gradientColors != null) {
            float[] offset = new float[gradientColors.length];
            float count = offset.length - 1;
            for (int i = 0; i < offset.length; i++) {
                // Color stops are spread evenly, so three colors give offsets 0, 0.5 and 1.
                offset[i] = i / count;
            }
            LinearGradient gradient = new LinearGradient(
                    bounds.left,
                    bounds.centerY(),
                    bounds.right,
                    bounds.centerY(),
                    gradientColors,
                    offset,
                    Shader.TileMode.CLAMP);
            // The gradient runs left to right across the bounds and is set only on the stroke
            // paint, so the fill keeps its flat color.
            strokePaint.setShader(gradient);
        }
    }

    Path path = new Path();

    @Override
    protected void onDraw(Canvas canvas) {
        if (shape != null) {
            for (int i = 0; i < 2; i++) {
                // The first pass fills and the second strokes, so the stroke lies over the fill.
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
        super.onDraw(canvas);
    }

    /**
     * 设置描边颜色
     */
    public void setColor(int color) {
        // If the stroke color list is stateful, the next drawable state change overwrites this
        // color.
        strokePaint.setColor(color);
        invalidate();
    }

    private enum Shape {
        Round, Circle, Line, TopRound, BotRound
    }
}
