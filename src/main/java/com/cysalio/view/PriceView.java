/*
 * A compound view that shows a price next to a currency symbol, styled from XML attributes. The
 * two-argument constructor reads the attributes, then initView inflates R.layout.jh into this
 * FrameLayout and binds tvPrice and tvPriceSymbol through PriceView_ViewBinding. applyStyle then
 * pushes the stored values onto both TextViews, and setPrice later changes only the price text.
 */
package com.cysalio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.leyi.chaoting.R;

/**
 * 价格富文本文本控件
 */

public class PriceView extends FrameLayout {

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_symbol)
    TextView tvPriceSymbol;

    private float symbolTextSize;
    private float priceTextSize;
    private int textColor;
    private float leftMargin;

    private String symbol;
    private String price;

    private boolean boldSymbol;
    private boolean boldPrice;

    private boolean strikeThrough;

    public PriceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.cysalio.egggame.R.styleable.PriceView);
        // Attributes are read by index from the PriceView styleable. Dimensions come back in
        // pixels, and applyStyle passes them with COMPLEX_UNIT_PX so they are not scaled a second
        // time.
        symbolTextSize = typedArray.getDimension(2, 0);
        priceTextSize = typedArray.getDimension(4, 0);
        price = typedArray.getString(7);
        // Without a color attribute, both texts use #FF5449.
        textColor = typedArray.getColor(0, Color.parseColor("#FF5449"));
        leftMargin = typedArray.getDimension(1, 0);
        boldPrice = typedArray.getBoolean(3, false);
        boldSymbol = typedArray.getBoolean(5, false);
        symbol = typedArray.getString(6);
        strikeThrough = typedArray.getBoolean(8, false);
        // recycle must come after the last read, because the array goes back to a shared pool.
        typedArray.recycle();
        initView();
    }

    public PriceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.jh, this);
        ButterKnife.bind(this, view);
        applyStyle();
    }

    private void applyStyle() {
        tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize);
        tvPriceSymbol.setTextSize(TypedValue.COMPLEX_UNIT_PX, symbolTextSize);
        if (boldSymbol) {
            tvPriceSymbol.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (boldPrice) {
            tvPrice.setTypeface(Typeface.DEFAULT_BOLD);
        }
        tvPrice.setTextColor(textColor);
        tvPriceSymbol.setTextColor(textColor);
        // An empty or missing symbol or price leaves whatever text the inflated layout already
        // holds.
        if (!TextUtils.isEmpty(symbol)) {
            tvPriceSymbol.setText(symbol);
        }
        if (!TextUtils.isEmpty(price)) {
            tvPrice.setText(price);
        }
        if (leftMargin != 0) {
            // The cast requires tvPrice to sit in a ConstraintLayout. The float margin is
            // truncated, so 12.7 px becomes 12.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvPrice.getLayoutParams();
            lp.leftMargin = (int) leftMargin;
        }

        if (strikeThrough) {
            // OR-ing in the flag keeps the anti-alias and other paint flags already set.
            tvPriceSymbol.setPaintFlags(tvPriceSymbol.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * A null or empty price is still stored, so getPrice returns it, but the displayed text stays
     * as it was.
     */
    public void setPrice(String price) {
        this.price = price;
        if (!TextUtils.isEmpty(this.price)) {
            tvPrice.setText(this.price);
        }
    }

    public String getPrice() {
        return price;
    }
}
