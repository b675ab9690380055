/*
 * Page indicator for MagicIndicator that draws the selected page as a wider white rounded bar and
 * every other page as a translucent white dot, all in one horizontal row. The adapter's page count
 * drives measurement. onLayout centers the row and stores its start in startX and startY. onDraw
 * then lays the items out left to right from that point. A selection change only triggers a
 * redraw, and the scroll callbacks do nothing.
 */
package com.cysalio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.cysalio.utils.APPUtils;

public class ExpandDotIndicator extends View implements net.lucode.hackware.magicindicator.abs.IPagerNavigator {
    private net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter adapter;
    private float dotDiameter = 10;
    private float selectedRadius = 10;
    private float selectedWidth = 10;
    private float dotHeight = 10;
    private float dotSpacing = 10;
    private int selectedIndex;
    private int count = 0;
    /**
     * Both rects are sized once in the constructor and only moved with offsetTo while drawing.
     */
    private RectF selectedRect = new RectF();
    private RectF dotRect = new RectF();
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float startX;
    private float startY;

    public ExpandDotIndicator(Context context) {
        super(context);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(0x8fffffff);
        selectedPaint.setColor(0xffffffff);
        dotDiameter = APPUtils.getWidth(context, 1.4666667f);
        dotSpacing = APPUtils.getWidth(context, 1.4666667f);
        selectedRadius = APPUtils.getWidth(context, 0.74666667f);
        dotHeight = APPUtils.getWidth(context, 1.4666667f);
        // All sizes come from APPUtils.getWidth. Dot diameter and bar height use the same factor,
        // so the bar and the dots share one vertical offset.
        selectedWidth = APPUtils.getWidth(context, 4.48f);
        dotRect.set(0, 0, dotDiameter, dotDiameter);
        selectedRect.set(0, 0, selectedWidth, dotHeight);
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
                // Row width is count - 1 dots with their gaps plus the one wider bar. Example: 3
                // pages, diameter 10, spacing 10 and a bar of 30 give 2 * 20 + 30 = 50.
                specSize = (int) ((count - 1) * (dotDiameter + dotSpacing) + selectedWidth + 0.5);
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
            // Tall enough for whichever is higher, a dot or the bar.
            specSize = (int) (0.5 + Math.max(dotDiameter, dotHeight));
        }
        return specSize;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (count < 1) return;
        float width = (count - 1) * (dotDiameter + dotSpacing) + selectedWidth;
        startX = (getMeasuredWidth() - width) / 2;
        // Vertical centering uses the dot diameter, and the bar is drawn at the same startY.
        startY = (getMeasuredHeight() - dotDiameter) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count < 1) return;

        for (int i = 0; i < count; i++) {
            float x = startX + i * dotSpacing;
            if (selectedIndex == i) {
                // Every item before the selection is a plain dot, so the bar starts after i dots
                // and i gaps.
                x += i * dotDiameter;
                selectedRect.offsetTo(x, startY);
                canvas.drawRoundRect(selectedRect, selectedRadius, selectedRadius, selectedPaint);
            } else {
                // dots after the selected one are shifted by the wider selected item
                if (i < selectedIndex) x += i * dotDiameter;
                else x += (i - 1) * dotDiameter + selectedWidth;
                // Example: startX 0, diameter 10, spacing 10, bar 30 and selection 1 put dot 0 at
                // 0, the bar from 20 to 50, and dot 2 at 20 + 10 + 30 = 60, one spacing after the
                // bar.
                dotRect.offsetTo(x, startY);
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
        if (oldCount != count) {
            // A new count changes the measured width, so layout must run again before the next
            // draw.
            requestLayout();
        } else {
            invalidate();
        }
    }

    public void setAdapter(net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        // The count is read at once with no relayout or redraw, and the adapter must not be null.
        this.count = this.adapter.getCount();
    }

    @Override
    public void onAttachToMagicIndicator() {

    }

    @Override
    public void onDetachFromMagicIndicator() {

    }
}
