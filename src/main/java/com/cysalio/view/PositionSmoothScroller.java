/*
 * Both snap preferences return SNAP_TO_START, so a target already on screen is still moved to the
 * leading edge and not left where it is.
 */
package com.cysalio.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroll that stops with the target item at the top (or left) edge.
 */
public class PositionSmoothScroller extends LinearSmoothScroller {

    public PositionSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
