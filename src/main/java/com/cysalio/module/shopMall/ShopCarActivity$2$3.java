package com.cysalio.module.shopMall;

import android.view.View;

import com.cysalio.bean.mall.ShopCarHeadInfo;
import com.cysalio.view.swipelayout.SwipeMenuLayout;

class ShopCarActivity$2$3 implements View.OnClickListener {
    final  ShopCarActivity$2 adapter;

    final  SwipeMenuLayout layout;

    final  ShopCarHeadInfo info;

    ShopCarActivity$2$3(ShopCarActivity$2 shopCarActivity, SwipeMenuLayout swipeMenuLayout, ShopCarHeadInfo item) {
        adapter=shopCarActivity;
        layout=swipeMenuLayout;
        info=item;
    }

    @Override
    public void onClick(View v) {
        // A tap first closes an open swipe menu. Details open only when the menu is already
        // closed, and never for status 2.
        if (layout.isOpen()) {
            layout.close();
        } else {
            //有商品状态id需要排除
            if (info.status != 2)
                ShopDetailActivity.start(adapter.activity,info.productId);

        }
    }
}
