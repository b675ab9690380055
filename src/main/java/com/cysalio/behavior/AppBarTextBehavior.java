/*
 * CoordinatorLayout behavior that moves and resizes a TextView child in step with an
 * AppBarLayout's y position. On the first dependent change after the static beginScrolled flag is
 * set, initPositions records the child's start position and text size and the target view's,
 * turning each difference into a per-pixel ratio over the app bar's total scroll range. Every
 * later change sets x, y and text size to the start value plus ratio times the app bar's y. At y
 * equal to minus the scroll range the child matches the target exactly.
 */
package com.cysalio.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.cysalio.egggame.R;

/**
 * description: 字体位移等效果
 */

public class AppBarTextBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Resource id of the view whose position and text size the child ends at; stays -1 when no
     * attributes are given.
     */
    private int targetId = -1;
    private float startX, startY, startTextSize;
    /**
     * Change per pixel of app bar movement; these stay zero when the target is not a TextView, so
     * the child then keeps its start position and size.
     */
    private float ratioX, ratioY, ratioTextSize;

    /**
     * Ensures the start values are captured only once, on the first change after scrolling begins.
     */
    private boolean initialized;

    /**
     * Static, so it is shared by every instance: until something sets it true, changes are ignored
     * and start positions are not captured.
     */
    public static boolean beginScrolled;

    public AppBarTextBehavior(Context context, AttributeSet attrs) {
        if (attrs != null) {
            readAttributes(context, attrs);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.AppBaTextBehavior);
        // Index 0 is the first attribute of the styleable; if it is absent targetId stays -1.
        targetId = array.getResourceId(0, -1);
        array.recycle();
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child,
                                   View dependency) {
        // Only AppBarLayout dependencies trigger onDependentViewChanged for this child.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child,
                                          View dependency) {
        if (!beginScrolled) {
            return false;
        }

        if (!initialized) {
            initPositions(parent, child, (AppBarLayout) dependency);
            this.initialized = true;
        }

        // Example: start text 48px, target 24px, scroll range 200 gives ratioTextSize 0.12, so at
        // y = -100 the size is 48 - 12 = 36px, and at y = -200 it is 24px.
        float y = dependency.getY();

        // 只对textView 进行判断  相应 textsize
        if (child instanceof TextView) {
            ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    startTextSize + ratioTextSize * y);
        }else {
            // Non-TextView children are left untouched; returning false reports no change to the
            // CoordinatorLayout.
            return false;
        }


        child.setX(startX + ratioX * y);
        child.setY(startY + y * ratioY);


        return true;
    }

    private void initPositions(CoordinatorLayout parent, View child, AppBarLayout appBarLayout) {

        float totalScrollRange = appBarLayout.getTotalScrollRange();

        startX = child.getX();
        startY = child.getY();
        if (child instanceof TextView) {
            startTextSize = ((TextView) child).getTextSize();
        }else {
            return;
        }


        // The target's x and y are relative to its own parent, so the loop below adds each
        // ancestor's offset to bring them into the CoordinatorLayout's frame.
        View target = parent.findViewById(targetId);
        if (target instanceof TextView) {
            float targetX = 0f, targetY = 0f;
            TextView targetTextView = (TextView) target;
            float targetTextSize = targetTextView.getTextSize();
            targetX = target.getX();
            targetY = target.getY();
            while (target != parent) {
                target = (View) target.getParent();
                targetX += target.getX();
                targetY += target.getY();
            }
            // Dividing by the scroll range makes start + ratio * (-range) equal the target; e.g.
            // startX 40, targetX 100, range 200 gives ratioX -0.3.
            ratioX = (startX - targetX) / totalScrollRange;
            ratioY = (startY - targetY) / totalScrollRange;
            ratioTextSize = (startTextSize - targetTextSize) / totalScrollRange;
        }else {
            return;
        }

    }
}
