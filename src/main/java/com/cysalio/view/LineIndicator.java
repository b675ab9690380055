/*
 * A LinePagerIndicator whose mode is set in the constructor, so callers need no mode setup of
 * their own.
 */
package com.cysalio.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Line of the width given by setLineWidth, centred under the selected title.
 */
public class LineIndicator extends LinePagerIndicator {
    public LineIndicator(Context context) {
        super(context);
        setMode(MODE_EXACTLY);
    }
}
