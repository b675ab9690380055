package com.cysalio.module.shopMall;

import android.view.View;

import com.cysalio.bean.mall.ShopCarHeadInfo;
import com.cysalio.view.swipelayout.SwipeMenuLayout;

class ShopCarActivity$2$4 implements View.OnClickListener {
    final ShopCarActivity$2 adapter;

    final  SwipeMenuLayout layout;

     final ShopCarHeadInfo info;

     final int position;

    ShopCarActivity$2$4(ShopCarActivity$2 shopCarActivity, SwipeMenuLayout swipeMenuLayout, ShopCarHeadInfo item, int itemPosition) {
        adapter=shopCarActivity;
        layout=swipeMenuLayout;
        info=item;
        position=itemPosition;
    }

    @Override
    public void onClick(View view) {
        // Delete fires only while the swipe menu is open. position is the layout position captured
        // when the row was bound.
        if (layout.isOpen()) {
            adapter.activity.getApi().deleteCarts(info.cartId, null).enqueue(new ShopCarActivity$2$4$1(this));
        }
    }
}
