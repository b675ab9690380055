/*
 * Animates a frame layout's height by feeding each animated value back into measurement.
 * animateHeight runs a short animator from the current measured height to the target, storing each
 * frame's value and requesting layout; onMeasure then forces that value as an exact height. Once
 * set, the stored height keeps overriding the parent's height constraint.
 */
package com.talrera.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 高度拉伸
 * 【实现原理】动画改变height后重新布局
 */
public class StrechView extends FrameLayout {
    /**
     * Null until the first animation; after that it holds the last animated value and is never
     * cleared.
     */
    private Integer animatedHeight;

    public StrechView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StrechView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void animateHeight(int to) {
        // The start value is the measured height, so calling this before the first measure
        // animates from 0.
        if(to == getMeasuredHeight()) return;
        // Growth speeds up towards its end and shrinking slows down towards its end, chosen by the
        // interpolator below.
        final boolean goLarger = getMeasuredHeight() < to;
        ValueAnimator ani = ValueAnimator.ofInt(getMeasuredHeight(), to);
        ani.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedHeight = (Integer) animation.getAnimatedValue();
                // Each frame triggers a new measure pass, which picks up the stored height.
                requestLayout();
            }
        });
        ani.setInterpolator(goLarger ? new AccelerateInterpolator() : new DecelerateInterpolator());
        ani.setDuration(160);
        ani.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (animatedHeight != null) {
            // Replaces the parent's height spec with an exact one, so the children are measured
            // against the animated height.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(animatedHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
