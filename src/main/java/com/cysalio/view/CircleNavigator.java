/*
 * A MagicIndicator pager navigator that draws circleCount dots in a centred row. It tracks the
 * selected page only through onPageSelected, and ignores scroll offsets, so the highlight jumps
 * between dots instead of sliding. A tap is mapped back from its ACTION_UP x position to the
 * nearest dot index.
 */
package com.cysalio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A row of circles, one per page, centred in the view; the current page's circle has the
 * selected colour. A tap on a circle is reported to the click listener.
 */
public class CircleNavigator extends View implements IPagerNavigator {
    private final float radius, spacing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleCount, current;
    private int normalColor = 0xffc6c6c6, selectedColor = 0xffff5e4c;
    private CircleClickListener circleClickListener;

    public CircleNavigator(Context context) {
        super(context);
        // Radius 3 dp and spacing 8 dp are turned into pixels once, so each dot is 6 dp wide with
        // 8 dp between dots.
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
    }

    /**
     * The count starts at 0, and nothing is drawn until it is set.
     */
    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        invalidate();
    }

    public void setNormalCircleColor(int normalColor) {
        // The new colour shows at the next draw, since no invalidate is called here.
        this.normalColor = normalColor;
    }

    public void setSelectedCircleColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setCircleClickListener(CircleClickListener circleClickListener) {
        this.circleClickListener = circleClickListener;
    }

    private float startX() {
        // The row's left edge plus one radius gives the first centre: with 3 dots, radius 9 px and
        // spacing 24 px on a 300 px view, the row is 102 px wide and the first centre is at 108.
        return (getWidth() - (circleCount * 2 * radius + (circleCount - 1) * spacing)) / 2 + radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < circleCount; i++) {
            paint.setColor(i == current ? selectedColor : normalColor);
            canvas.drawCircle(startX() + i * (2 * radius + spacing), getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (circleClickListener == null || circleCount == 0) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Dividing by the centre-to-centre step and rounding picks the nearest dot, and taps
            // past either end are clamped: on that layout x 0 gives -3, which clamps to 0.
            int index = Math.round((event.getX() - startX()) / (2 * radius + spacing));
            circleClickListener.onCircleClick(Math.max(0, Math.min(circleCount - 1, index)));
        }
        // Returning true for every event keeps the gesture, so ACTION_UP reaches this view.
        return true;
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    public interface CircleClickListener {
        void onCircleClick(int index);
    }
}
