/*
 * A tab title inflated from a layout the caller gives, with its child views looked up by id.
 * Setters store colours, sizes and switches, and the navigator's onSelected and onDeselected apply
 * them. The selected flag records whether this tab was already selected, which is how a repeat tap
 * on the sort tab is told apart from first arriving at it.
 */
package com.cysalio.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.leyi.chaoting.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab title built from a layout holding a TextView {@code title}, and optionally a red dot
 * {@code view_red} and a sort arrow {@code iv_img}. Selection switches colour, size and (with
 * useBold) weight; at the multi-image position each re-selection flips the arrow.
 */
public class TabTitleView extends FrameLayout implements IPagerTitleView {
    private final int index;
    private final TextView textView;
    private final View viewRed;
    private final ImageView imageView;
    /**
     * With multiImgPos at -1, no tab with a non-negative index matches until setMulitImgPos is
     * called.
     */
    private int normalColor, selectedColor, multiImgPos = -1;
    private float normalSize, selectedSize;
    private boolean useBold, useImg, selected, ascending;

    public TabTitleView(Context context, int layoutId, int index) {
        super(context);
        this.index = index;
        LayoutInflater.from(context).inflate(layoutId, this);
        textView = findViewById(R.id.title);
        viewRed = findViewById(R.id.view_red);
        // view_red and iv_img may be missing from the layout and are then null; setUseImg uses
        // imageView, so it needs iv_img to be present.
        imageView = findViewById(R.id.iv_img);
    }

    public TextView getTextView() {
        return textView;
    }

    public View getViewRed() {
        return viewRed;
    }

    public void setUseBold(boolean useBold) {
        this.useBold = useBold;
    }

    public void setUseImg(boolean useImg) {
        this.useImg = useImg;
        imageView.setVisibility(useImg ? VISIBLE : GONE);
    }

    public void setMulitImgPos(int pos) {
        multiImgPos = pos;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    /** Sizes are in pixels. */
    public void setNormalSize(float normalSize) {
        this.normalSize = normalSize;
    }

    public void setSelectedSize(float selectedSize) {
        this.selectedSize = selectedSize;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (useImg && this.index == multiImgPos) {
            // Arriving from another tab gives false, arrow down; each selection while already
            // selected flips it, so select, reselect, reselect shows down, up, down.
            ascending = selected && !ascending;
            imageView.setImageResource(ascending ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
        }
        selected = true;
        show(selectedColor, selectedSize, Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        selected = false;
        show(normalColor, normalSize, Typeface.DEFAULT);
    }

    private void show(int color, float size, Typeface face) {
        textView.setTextColor(color);
        // A size of 0 or less keeps the layout's text size, so sizes can be left unset.
        if (size > 0) textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        if (useBold) textView.setTypeface(face);
    }
}
