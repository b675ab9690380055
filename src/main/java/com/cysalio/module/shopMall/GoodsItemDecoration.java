/*
 * Sets the margins of each goods item in a RecyclerView, and can treat layout position 0 as a
 * header. Item 0 gets a 5 dp left edge and item 1 a 5 dp right edge, and other sides get 2.5 dp.
 * Only those two items get 7 dp on top, and every non-header item gets 5 dp below.
 */
package com.cysalio.module.shopMall;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cysalio.module.base.App;
import com.cysalio.utils.APPUtils;

public class GoodsItemDecoration extends RecyclerView.ItemDecoration {
    
    private boolean hasHeader;

    public void setHeaderEnabled(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildLayoutPosition(view);
        // With a header, the header becomes -1 and returns with no offsets, and layout position 1
        // becomes item 0.
        if (hasHeader) {
            pos--;
        }
        if (pos < 0) {
            return;
        }
        // 设置左右 间距
        if (pos == 0) {
            outRect.left = APPUtils.dp2px(App.mContext, 5);
        } else {
            outRect.left = APPUtils.dp2px(App.mContext, 2.5f);
        }
        if (pos == 1) {
            outRect.right = APPUtils.dp2px(App.mContext, 5);
        } else {
            outRect.right = APPUtils.dp2px(App.mContext, 2.5f);
        }
        // 设置上下 间距
        int top = APPUtils.dp2px(App.mContext, 7);
        outRect.top = pos > 1 ? 0 : top;
        outRect.bottom = APPUtils.dp2px(App.mContext, 5);

    }
}
