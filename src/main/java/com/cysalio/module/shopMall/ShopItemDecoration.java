/*
 * Adds spacing around cards in a RecyclerView that uses StaggeredGridLayoutManager. It reads each
 * card's span index so that only the outer side of an edge column is widened. Cards with other
 * layout params count as column 0.
 */
package com.cysalio.module.shopMall;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cysalio.module.base.App;
import com.cysalio.utils.APPUtils;

/**
 * Spacing for a two-column goods grid: 2.5dp on each inner side and 5dp below every card. The
 * outer sides get 5dp only when includeEdge is on.
 */
public class ShopItemDecoration extends RecyclerView.ItemDecoration {

    private boolean includeEdge = true;

    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int half = APPUtils.dp2px(App.mContext, 2.5f);
        int column = view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams
                ? ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() : 0;
        // With half at 5px and includeEdge on, a column-0 card gets left 10 and right 5. Two
        // neighbouring inner sides then add up to 10, the same as the outer edge. Any span index
        // other than 0 or 1 gets half on both sides.
        outRect.left = includeEdge && column == 0 ? half * 2 : half;
        outRect.right = includeEdge && column == 1 ? half * 2 : half;
        outRect.bottom = half * 2;
    }
}
