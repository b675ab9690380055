/*
 * A ViewGroup that places children left to right and wraps to a new line when the next child,
 * margins included, would pass the padded width. onMeasure sums line widths and heights to size
 * itself unless given an exact size. onLayout rebuilds the line lists on each pass and then
 * positions every line by gravity. Children must carry MarginLayoutParams, which the
 * generateLayoutParams overrides supply.
 */
package com.cysalio.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.TextUtilsCompat;

import com.cysalio.egggame.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FlowLayout extends ViewGroup {


	/**
	 * Children, heights and widths per line, kept at matching indexes; rebuilt on every onLayout
	 * pass.
	 */
	protected List<List<View>> lines = new ArrayList<List<View>>();
	protected List<Integer> lineHeights = new ArrayList<>();
	protected List<Integer> lineWidths = new ArrayList<>();
	/**
	 * Line being filled during onLayout; a fresh list starts on each wrap because the old one
	 * stays referenced from lines.
	 */
	private List<View> currentLine = new ArrayList<>();
	// -1: left, 0: center, 1: right
	private int gravity;

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.TagFlowLayout);
		// Index 1 of the TagFlowLayout styleable gives gravity, defaulting to -1 (left).
		gravity = ta.getInt(1,-1);
		// In right-to-left locales left becomes right, while both center and right become left.
		if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
			gravity = gravity == -1 ? 1 : -1;
		}
		ta.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

		int width = 0;
		int height = 0;

		int lineWidth = 0;
		int lineHeight = 0;

		int cCount = getChildCount();
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			// Gone children take no space, but if the last child is gone the final line must still
			// be added here, since the closing step below is skipped.
			if (child.getVisibility() == View.GONE) {
				if (i == cCount - 1) {
					width = Math.max(lineWidth, width);
					height += lineHeight;
				}
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			MarginLayoutParams lp = (MarginLayoutParams) child
					.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin
					+ lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin
					+ lp.bottomMargin;
			if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
				width = Math.max(width, lineWidth);
				height += lineHeight;
				lineWidth = childWidth;
				lineHeight = childHeight;
			} else {
				lineWidth += childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}
			// Closes the last line, since no later child will trigger a wrap.
			if (i == cCount - 1) {
				width = Math.max(lineWidth, width);
				height += lineHeight;
			}
		}
		// With an exact width the given size is used as is; otherwise the widest line plus
		// horizontal padding.
		if(modeWidth != MeasureSpec.EXACTLY){
			width = width + getPaddingLeft() + getPaddingRight();
		}
		setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth
				: width, modeHeight == MeasureSpec.EXACTLY ? sizeHeight
				: height + getPaddingTop() + getPaddingBottom());
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Cleared so repeated layout passes do not add lines on top of the previous ones.
		lines.clear();
		lineHeights.clear();
		lineWidths.clear();
		currentLine.clear();

		int width = getWidth();

		int lineWidth = 0;
		int lineHeight = 0;

		int cCount = getChildCount();

		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) continue;
			MarginLayoutParams lp = (MarginLayoutParams) child
					.getLayoutParams();
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin >
                    width - getPaddingLeft() - getPaddingRight()) {
				// If the very first child is too wide, an empty line of height 0 is recorded
				// before it.
				lineHeights.add(lineHeight);
				lines.add(currentLine);
				lineWidths.add(lineWidth);

				lineWidth = 0;
				lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
				currentLine = new ArrayList<>();
			}
			lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
			lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
					+ lp.bottomMargin);
			currentLine.add(child);
		}
		// The final line is always added, so with no visible children there is one empty line.
		lineHeights.add(lineHeight);
		lineWidths.add(lineWidth);
		lines.add(currentLine);

		int left = getPaddingLeft();
		int top = getPaddingTop();

		int lineNum = lines.size();
		for (int i = 0; i < lineNum; i++) {
			currentLine = lines.get(i);
			lineHeight = lineHeights.get(i);
			lineWidth = lineWidths.get(i);
            switch (gravity) {
                case -1:
                    left = getPaddingLeft();
                    break;
                case 0:
                    left = (width - lineWidth)/2 + getPaddingLeft();
                    break;
                case 1:
                    // Reversing the line makes its first child end up rightmost, since placement
                    // still runs left to right; the reversed list is the one stored in lines.
                    left = width - (lineWidth + getPaddingLeft()) - getPaddingRight();
                    Collections.reverse(currentLine);
                    break;
            }
			for (int j = 0; j < currentLine.size(); j++) {
				View child = currentLine.get(j);
				if (child.getVisibility() == View.GONE) continue;
				MarginLayoutParams lp = (MarginLayoutParams) child
						.getLayoutParams();
				// Each child sits inside its margins at its measured size, and left then advances
				// past the child and both margins.
				int lc = left + lp.leftMargin;
				int tc = top + lp.topMargin;
				int rc = lc + child.getMeasuredWidth();
				int bc = tc + child.getMeasuredHeight();
				child.layout(lc, tc, rc, bc);
				left += child.getMeasuredWidth() + lp.leftMargin
						+ lp.rightMargin;
			}
			// Lines stack by their tallest child plus margins.
			top += lineHeight;
		}

	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Reading MarginLayoutParams from XML keeps layout margins, which the cast in measure and
		// layout relies on.
		return new MarginLayoutParams(getContext(), attrs);
	}

	/**
	 * @see android.view.ViewGroup#generateDefaultLayoutParams()
	 */
	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * @see android.view.ViewGroup#generateLayoutParams(android.view.ViewGroup.LayoutParams)
	 */
	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		// Wraps foreign params so the cast succeeds, keeping width and height while margins start
		// at zero.
		return new MarginLayoutParams(p);
	}
}
