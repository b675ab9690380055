package com.cysalio.module.shopMall;

import com.cysalio.view.swipelayout.SwipeMenuLayout;

/**
 * Keeps openMenus in step with swipe state. onClosed removes whichever menu is at the head of the
 * queue.
 */
class ShopCarActivity$2$2 implements SwipeMenuLayout.OnSwipeStateListener {
    final  ShopCarActivity$2 adapter;

    final  SwipeMenuLayout layout;

    ShopCarActivity$2$2(ShopCarActivity$2 shopCarActivity, SwipeMenuLayout swipeMenuLayout) {
        adapter=shopCarActivity;
        layout=swipeMenuLayout;
    }

    @Override
    public void onOpened() {
        adapter.activity.openMenus.add(layout);
    }

    @Override
    public void onClosed() {
        adapter.activity.openMenus.poll();
    }
}
