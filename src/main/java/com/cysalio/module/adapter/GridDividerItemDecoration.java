/*
 * Turns one spacing value into even gaps between grid cells, with separate edge, top and bottom
 * margins. getItemOffsets gets the span count from the GridLayoutManager and each item's column
 * and row group from the span lookup. It starts from default half-gaps, then overrides them at the
 * outer borders. A full-width first item gets no offsets, and only a GridLayoutManager is
 * accepted.
 */
package com.cysalio.module.adapter;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 通过{@link #getItemOffsets(Rect, int, RecyclerView)} 方法自动设置item的padding,
 * 相邻Item的间距相等.
 * 而edgeSpacing，topSpacing，bottomSpacing 则可以分别设置适应UI.
 *
 * Example Code
 * <pre>
 *   GridDividerItemDecoration gridDividerDecoration = new GridDividerItemDecoration(edge, spacing, top, bottom, this);
 *   recyclerView.addItemDecoration(gridDividerDecoration);
 * </pre>
 *
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int spacing;
    private int edgeSpacing;
    private int topSpacing;
    private int bottomSpacing;
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;

    /**
     * @param edgeSpacing 左右两侧和边界的间距
     * @param spacing 列间距
     * @param topSpacing  列表顶部距离
     * @param bottomSpacing  列表底部距离
     */
    public GridDividerItemDecoration(int edgeSpacing, int spacing, int topSpacing, int bottomSpacing, GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        divider = new ColorDrawable(Color.TRANSPARENT);
        this.edgeSpacing = edgeSpacing;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
        this.spanSizeLookup = spanSizeLookup;
        // A null lookup means every item counts as one span.
        if (this.spanSizeLookup == null) {
            this.spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            };
        }
        // Lets getSpanIndex reuse earlier results instead of recomputing from the start for every
        // position it is asked about.
        this.spanSizeLookup.setSpanIndexCacheEnabled(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        GridLayoutManager layoutManager = getGridLayoutManager(parent);
        int spanSize = layoutManager.getSpanCount();
        boolean isHeader = itemPosition == 0 && spanSizeLookup.getSpanSize(0) == spanSize;
        if (isHeader) {
            return;
        }

        // Default cell: half the gap on each side, so two neighbours add up to spacing, plus a
        // full gap below. Example with spacing 10, edgeSpacing 16 and 3 columns: column 0 gets
        // left 16 and right 5, column 1 gets 5 and 5, and column 2 gets 5 and 16.
        outRect.set(spacing / 2, 0, spacing / 2, spacing);

        int mod = spanSizeLookup.getSpanIndex(itemPosition, spanSize);
        int index = spanSizeLookup.getSpanGroupIndex(itemPosition, spanSize);
        if (index == 0) {
            outRect.top = topSpacing;
        }
        if (mod == 0) {
            outRect.left = edgeSpacing;
        }
        // mod is the starting column, so an item spanning several columns gets the edge on its
        // right only when it starts in the last column.
        if (mod == spanSize - 1) {
            outRect.right = edgeSpacing;
        }
        int count = parent.getAdapter().getItemCount() - 1;
        // Every item in the same row group as the last adapter position gets bottomSpacing instead
        // of the normal gap.
        if (index == spanSizeLookup.getSpanGroupIndex(count, spanSize)) {
            outRect.bottom = bottomSpacing;
        }
    }

    /**
     * instanceof is false for a null manager too, so a RecyclerView with no layout manager also
     * throws.
     */
    private GridLayoutManager getGridLayoutManager(RecyclerView parent) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            throw new IllegalArgumentException("Only GridLayoutManager is supported");
        }
        return (GridLayoutManager) parent.getLayoutManager();
    }
}
