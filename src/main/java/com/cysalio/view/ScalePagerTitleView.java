/*
 * A MagicIndicator title that wraps one centred single-line TextView. The navigator calls
 * onSelected and onDeselected, and both go through show, which sets the colour and scale and, when
 * bold selection is on, the typeface in one step.
 */
package com.cysalio.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab title whose text is shown at full size in the selected colour when selected, and scaled
 * down to the min scale in the normal colour otherwise.
 */
public class ScalePagerTitleView extends FrameLayout implements IPagerTitleView {
    private final TextView textView;
    private final boolean boldSelected;
    private int normalColor, selectedColor;
    /**
     * Stays 0.75 unless setManScale changes it; values above 1 make deselected titles larger than
     * the selected one.
     */
    private float minScale = 0.75f;

    public ScalePagerTitleView(Context context) {
        this(context, false);
    }

    /**
     * @param boldSelected the selected title is also drawn bold
     */
    public ScalePagerTitleView(Context context, boolean boldSelected) {
        super(context);
        this.boldSelected = boldSelected;
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        // The text fills the frame, so scaling about the TextView's default centre pivot keeps it
        // centred as it shrinks.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTextView() {
        return textView;
    }

    public void setNormalColor(int normalColor) {
        // Both colours start at 0, which is fully transparent, so a title stays invisible in any
        // state whose colour was never set.
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setManScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        show(selectedColor, 1f, true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        show(normalColor, minScale, false);
    }

    private void show(int color, float scale, boolean selected) {
        textView.setTextColor(color);
        textView.setScaleX(scale);
        textView.setScaleY(scale);
        if (boldSelected) textView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
