/*
 * Gives each item of a two-column staggered grid its spacing in dp. getItemOffsets reads the
 * item's span index from its layout params and sets left, right and bottom insets, so the outer
 * edges and the gap between columns come out equal.
 */
package com.cysalio.module.myinfo;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cysalio.module.base.App;
import com.cysalio.utils.APPUtils;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private boolean includeEdge = false;

    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
        // The casts need the parent to use a StaggeredGridLayoutManager. Example with spanCount 2:
        // a left-column item (span 0) gets 5dp left and 2.5dp right, and a right-column item gets
        // 2.5dp left and 5dp right. Two neighbours together make a 5dp gap, the same as each outer
        // edge.
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = lp.getSpanIndex();
        // 列数
        int spanCount = 2;
        parent.getChildLayoutPosition(view);
        if (spanIndex == 0) {
            outRect.left = APPUtils.dp2px(App.mContext, 5);
        } else {
            outRect.left = APPUtils.dp2px(App.mContext, (float) 2.5);
        }
        if (spanIndex == spanCount - 1) {
            outRect.right = APPUtils.dp2px(App.mContext, 5);
        } else {
            outRect.right = APPUtils.dp2px(App.mContext, (float) 2.5);
        }
        outRect.bottom = APPUtils.dp2px(App.mContext, 5);
    }
}
