/*
 * Item decoration for lists laid out by a LinearLayoutManager. getItemOffsets reserves a gap of
 * dividerSize after each item along the scroll axis, puts firstOffset before the first item, and
 * puts lastOffset after the last item in place of the gap. onDraw paints a colour drawable into
 * those gaps once setColor has supplied one. Both passes read the orientation from the layout
 * manager on every call, so switching orientation needs no extra state here.
 */
package com.cysalio.module.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearDivider extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;
    /**
     * While this stays null nothing is drawn, but getItemOffsets still reserves the gaps.
     */
    private Drawable divider = null;
    private int firstOffset;
    private int lastOffset;
    private int dividerSize;
    private int startInset;
    private int endInset;

    /**
     * A single value serves as head offset, divider size and tail offset at once.
     */
    public LinearDivider(int offset) {
        this(offset, offset, offset);
    }

    public LinearDivider(int offset, int size) {
        this(offset, size, offset);
    }

    /**
     * head and tail are the spacing before the first item and after the last item; size is the gap
     * between neighbours and the drawn divider thickness.
     */
    public LinearDivider(int head, int size, int tail) {
        this.firstOffset = head;
        this.dividerSize = size;
        this.lastOffset = tail;
    }

    public void setColor(int color) {
        divider = new ColorDrawable(color);
    }

    private int getOrientation(RecyclerView parent) {
        LinearLayoutManager layoutManager;
        // A layout manager of another type fails the cast and is reported as an
        // IllegalStateException instead.
        try {
            layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        } catch (ClassCastException e) {
            throw new IllegalStateException("DividerDecoration can only be used with a LinearLayoutManager.", e);
        }
        return layoutManager.getOrientation();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (getOrientation(parent) == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Draws under every attached child, the last one included, across the full padded width of the
     * parent.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts at the child's bottom margin edge. It is clamped so it stays
            // inside the parent's top and bottom padding.
            int dividerTop = Math.max(top, child.getBottom() + params.bottomMargin);
            int dividerBottom = Math.min(bottom, dividerTop + dividerSize);
            if (divider != null) {
                divider.setBounds(left + startInset, dividerTop, right - endInset, dividerBottom);
                divider.draw(c);
            }
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Horizontal counterpart of drawVertical: the divider starts at the child's right
            // margin edge and is clamped to the parent's left and right padding.
            int dividerLeft = Math.max(left, child.getRight() + params.rightMargin);
            int dividerRight = Math.min(right, dividerLeft + dividerSize);
            if (divider != null) {
                divider.setBounds(dividerLeft, top + startInset, dividerRight, bottom - endInset);
                divider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example for LinearDivider(8, 2, 16), vertical, with 3 items: item 0 gets top 8 and
        // bottom 2, item 1 gets bottom 2, and item 2 gets bottom 16. With a single item, both
        // checks match and the result is top 8 and bottom 16.
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount();
        if (getOrientation(parent) == VERTICAL_LIST) {
            outRect.set(0, 0, 0, dividerSize);
            if (position == 0) {
                outRect.set(0, firstOffset, 0, outRect.bottom);
            }
            // Reuses outRect.top so a single item keeps the first offset set just above.
            if (position == count - 1) {
                outRect.set(0, outRect.top, 0, lastOffset);
            }
        } else {
            outRect.set(0, 0, dividerSize, 0);
            if (position == 0) {
                outRect.set(firstOffset, 0, outRect.right, 0);
            }
            if (position == count - 1) {
                outRect.set(outRect.left, 0, lastOffset, 0);
            }
        }
    }
}
