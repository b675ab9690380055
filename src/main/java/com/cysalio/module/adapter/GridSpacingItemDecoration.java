/*
 * Spaces grid cells so that gaps between columns equal spacing while the columns keep nearly equal
 * usable width, with separate edge, top, row and bottom margins. getItemOffsets gets the item's
 * column and row group from the span lookup, splits the horizontal offsets through columnLeft,
 * then applies the top, edge and bottom margins. A full-width first item gets no offsets, and only
 * a GridLayoutManager is accepted.
 */
package com.cysalio.module.adapter;

import android.graphics.Rect;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义ItemOffsetDecoration，自动设置Item 左右间距
 *
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int edgeOffset;
    private int spacing;
    private int sideSpacing;
    private int edgeSpacing;
    private int topSpacing;
    private int rowSpacing;
    private int bottomSpacing;
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;

    /**
     * @param edgeSpacing 左右两侧和边界的间距
     * @param topSpacing  列表顶部距离
     * @param spacing     列间距
     * @param rowSpacing  行间距
     * @param bottomSpacing  列表底部距离
     */
    public GridSpacingItemDecoration(int edgeSpacing, int topSpacing, int spacing, int rowSpacing, int bottomSpacing) {
       this(edgeSpacing, topSpacing, spacing, rowSpacing, bottomSpacing, null);
    }


    public GridSpacingItemDecoration(int edgeSpacing, int topSpacing, int spacing, int rowSpacing, int bottomSpacing, GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        this.edgeSpacing = edgeSpacing;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
        this.rowSpacing = rowSpacing;
        // Example: spacing 10 and edgeSpacing 16 give edgeOffset round(4 / 3) = 1 and sideSpacing
        // 9.
        edgeOffset = Math.round((2 * spacing - edgeSpacing) / 3f);
        sideSpacing = this.spacing - edgeOffset;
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

        int mod = spanSizeLookup.getSpanIndex(itemPosition, spanSize);
        // The right offset is spacing minus the next column's left offset, so two adjacent cells
        // always sum to exactly spacing. For the last column, mod + 1 lies past the grid, and that
        // value yields the outer edge on the right.
        outRect.set(columnLeft(mod, spanSize), 0, spacing - columnLeft(mod + 1, spanSize), rowSpacing);

        // For an item wider than one span mod is its starting column.
        int index = spanSizeLookup.getSpanGroupIndex(itemPosition, spanSize);
        if (index == 0) {
            outRect.top = topSpacing;
        }
        if (mod == 0) {
            outRect.left = edgeSpacing;
        }
        // With a single column both checks match, giving edgeSpacing on both sides.
        if (mod == spanSize - 1) {
            outRect.right = edgeSpacing;
        }
        int count = parent.getAdapter().getItemCount() - 1;
        if (index == spanSizeLookup.getSpanGroupIndex(count, spanSize)) {
            outRect.bottom = bottomSpacing;
        }
    }

    private int columnLeft(int column, int spanCount) {
        // totalInset is the horizontal offset each column carries when the two edges and all the
        // gaps are shared evenly. Example: edge 16, spacing 10 and 3 columns give totalInset
        // 17.33, and columnLeft returns 16, 9, 1 and -6. Columns then get left/right 16/1, 9/9 and
        // 1/16, so each pair of neighbours sits 10 apart, and rounding leaves the widths at 17, 18
        // and 17.
        float totalInset = (2f * edgeSpacing + (spanCount - 1) * spacing) / spanCount;
        return Math.round(edgeSpacing + column * (spacing - totalInset));
    }

    private GridLayoutManager getGridLayoutManager(RecyclerView parent) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            throw new IllegalArgumentException("Only GridLayoutManager is supported");
        }
        return (GridLayoutManager) parent.getLayoutManager();
    }
}
