/*
 * CoordinatorLayout behavior that moves and resizes any child view as an AppBarLayout's y position
 * changes. On the first dependent change, initPositions records the child's start position and
 * size and the target view's, and turns each difference into a per-pixel ratio over the total
 * scroll range. Every later change sets x and y to start plus ratio times the app bar's y, and
 * writes width and height into the layout params. It resizes only while the new width is at least
 * the target's width.
 */
package com.cysalio.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.cysalio.egggame.R;

/**
 * description:位置 和缩放
 */

public class AppBarTranslateScaleBehavior extends CoordinatorLayout.Behavior<View> {

    private int targetId = -1;
    private float startX, startY;
    private float ratioX, ratioY;
    private float startWidth, startHeight;
    private float widthRatio, heightRatio;
    /**
     * Multiplier on the size ratios; fixed at 1, so sizes change linearly with the app bar's
     * movement.
     */
    private float scale = 1f;
    private boolean initialized;
    private float totalScrollRange;
    /**
     * Lower bound for applied widths; zero when the target is not found, which lets every computed
     * size through.
     */
    private float targetWidth;

    public AppBarTranslateScaleBehavior(Context context, AttributeSet attrs) {
        if (attrs != null) {
            readAttributes(context, attrs);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable
                .AppBarTranslateScaleBehavior);
        targetId = array.getResourceId(0, -1);
        array.recycle();
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {

        // Start values are captured once, from the child's layout at the first app bar change.
        if (!initialized) {

            initPositions(parent, child, (AppBarLayout) dependency);

            this.initialized = true;
        }


        float y = dependency.getY();

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // Example: start width 200, target width 100, range 200 gives widthRatio 0.5, so at y =
        // -100 the width is 150 and at y = -200 it is 100.
        int changeWidth = (int) (startWidth + (widthRatio * y));
        int changeHeight = (int) (startHeight + (heightRatio * y));

        // Once the computed width drops below the target's, the last applied size is kept instead
        // of shrinking further.
        if (changeWidth >= targetWidth) {
            params.width = changeWidth;
            params.height = changeHeight;

        }

        // Reapplying the params requests a new layout so the size change takes effect.
        child.setLayoutParams(params);

        child.setX(startX + ratioX * y);

        child.setY(startY + ratioY * y);

        return true;

    }

    private void initPositions(CoordinatorLayout parent, View child, AppBarLayout appBarLayout) {

        totalScrollRange = appBarLayout.getTotalScrollRange();

        startX = child.getX();

        startY = child.getY();

        startWidth = child.getWidth();

        startHeight = child.getHeight();

        View target = parent.findViewById(targetId);

        // Without a target the ratios stay zero, so the child keeps its start position and size.
        if (target == null) {
            return;
        }

        float targetX = target.getX();
        float targetY = target.getY();
        targetWidth = target.getWidth();
        float targetHeight = target.getHeight();

        // Adds each ancestor's offset to the target's coordinates so they compare with the child's
        // position in the CoordinatorLayout.
        while (target != parent) {
            target = (View) target.getParent();
            targetX += target.getX();
            targetY += target.getY();
        }

        ratioX = (startX - targetX) / totalScrollRange;
        ratioY = (startY - targetY) / totalScrollRange;

        widthRatio = (startWidth - targetWidth) / totalScrollRange * scale;
        heightRatio = (startHeight - targetHeight) / totalScrollRange * scale;

    }
}
