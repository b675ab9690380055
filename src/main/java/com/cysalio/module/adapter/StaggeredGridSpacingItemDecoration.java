/*
 * Spaces items in a StaggeredGridLayoutManager: edge margins at the outer columns, half gaps
 * between columns, a top margin on the first row and a bottom margin on the last. Rows are judged
 * by adapter position against the span count, and full-span items get no offsets.
 */
package com.cysalio.module.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int edgeSpacing;
    private int columnSpacing ;
    private int topSpacing;
    private int bottomSpacing;

    public StaggeredGridSpacingItemDecoration(int paddingEdge, int paddingGap, int paddingTop, int paddingBottom) {
        this.edgeSpacing = paddingEdge;
        this.columnSpacing = paddingGap;
        this.topSpacing = paddingTop;
        this.bottomSpacing = paddingBottom;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // This cast is unchecked, so any other layout manager throws a ClassCastException.
        StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) parent.getLayoutManager();
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        if (layoutParams.isFullSpan()) return;
        int position = layoutParams.getSpanIndex();
        int columnsCount = manager.getSpanCount();
        int viewPosition = layoutParams.getViewAdapterPosition();
        boolean isFirstRow = viewPosition < columnsCount;

        // Example: with 2 columns and 5 items, positions 0 and 1 are the first row, 3 and 4 the
        // last row (3 + 2 >= 5), and position 2 is neither.
        boolean isLastRow = viewPosition + columnsCount >= manager.getItemCount();

        outRect.top = isFirstRow ? topSpacing : 0;
        // Rows below the first are separated by columnSpacing, the same value as the gap between
        // columns.
        outRect.bottom = isLastRow ? bottomSpacing : columnSpacing;
        // Column 0 takes the edge on its left; the last column takes it on its right, and every
        // inner side gets half the gap.
        if (position == 0) {
            // 最左的一列
            outRect.left = edgeSpacing;
            outRect.right = columnSpacing / 2;
        } else {
            // 并不是最左的一列
            outRect.left = columnSpacing / 2;
            outRect.right = position == columnsCount - 1 ? edgeSpacing : columnSpacing / 2;
        }
    }
}
