/*
 * Page indicator for MagicIndicator that draws one filled dot per page in a horizontal row, with
 * the selected page's dot in a different color. The page count comes from the adapter and is
 * re-read in notifyDataSetChanged. That count drives measurement. onLayout then centers the row
 * inside the measured size and stores its top-left corner in startX and startY, which onDraw
 * reads. onPageSelected only records the index and redraws; the scroll callbacks do nothing.
 */
package com.cysalio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.cysalio.utils.APPUtils;

public class DotIndicator extends View implements net.lucode.hackware.magicindicator.abs.IPagerNavigator {
    private net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter adapter;
    private int selectedColor = 0xffff5e4c;
    private int normalColor = 0xffc6c6c6;
    private float dotSize = 10;
    private float spacing = 10;
    private int selectedIndex;
    private int count = 0;
    /**
     * One rect serves every dot: it is sized to dotSize once, then moved with offsetTo before each
     * draw.
     */
    private RectF dotRect = new RectF();
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float startX;
    private float startY;

    public DotIndicator(Context context) {
        super(context);
        dotPaint.setStyle(Paint.Style.FILL);
        // Dot size and gap come from APPUtils.getWidth with these factors; setDotSizeAndSpacing
        // can replace both later.
        dotSize = APPUtils.getWidth(context, 1.6f);
        spacing = APPUtils.getWidth(context, 3.3333333f);
        dotRect.set(0, 0, dotSize, dotSize);
    }

    public void setDotSizeAndSpacing(float size, float space) {
        dotSize = size;
        dotRect.set(0, 0, dotSize, dotSize);
        spacing = space;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int widthMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
        } else {
            if (count == 0) specSize = 0;
            else {
                // Unless the width is exact, the view wraps the row: count dots and count - 1
                // gaps, rounded. Example: 3 dots of size 10 with spacing 10 give 2 * 20 + 10 = 50.
                specSize = (int) ((count - 1) * (dotSize + spacing) + dotSize + 0.5);
            }
        }
        return specSize;
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
        } else {
            specSize = (int) (0.5 + dotSize);
        }
        return specSize;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (count < 1) return;
        float width = dotSize + (count - 1) * (dotSize + spacing);
        // Centers the row in the measured box, so with an exact width wider than the row the extra
        // space is split evenly on both sides.
        startX = (getMeasuredWidth() - width) / 2;
        startY = (getMeasuredHeight() - dotSize) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count < 1) return;
        for (int i = 0; i < count; i++) {
            // All dots are the same size, so both branches below place dot i at startX + i *
            // (spacing + dotSize); only the color differs for the selected one.
            float x = startX + i * spacing;
            if (selectedIndex == i) {
                x += i * dotSize;
                dotRect.offsetTo(x, startY);
                dotPaint.setColor(selectedColor);
                canvas.drawOval(dotRect, dotPaint);
            } else {
                if (i < selectedIndex) x += i * dotSize;
                else x += dotSize + (i - 1) * dotSize;
                dotRect.offsetTo(x, startY);
                dotPaint.setColor(normalColor);
                canvas.drawOval(dotRect, dotPaint);
            }
        }
    }

    // selected page changed
    @Override
    public void onPageSelected(int position) {
        selectedIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // adapter data changed: re-read the page count
    @Override
    public void notifyDataSetChanged() {
        if (adapter == null) return;
        int oldCount = count;
        count = adapter.getCount();
        // A new count changes the measured width, so a layout pass is needed; an unchanged count
        // only needs a redraw.
        if (oldCount != count) {
            requestLayout();
        } else {
            invalidate();
        }
    }

    public void setAdapter(net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        // Reads the count at once but neither relayouts nor redraws, and the adapter must not be
        // null.
        this.count = this.adapter.getCount();
    }

    public void setColors(int normalColor, int selectedColor, int pressedColor) {
        // onDraw sets the paint color again before every dot, so only the two stored fields decide
        // what is drawn.
        dotPaint.setColor(selectedColor);
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
    }

    @Override
    public void onAttachToMagicIndicator() {

    }

    @Override
    public void onDetachFromMagicIndicator() {

    }
}
