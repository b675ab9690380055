package com.cysalio.module.shopMall;

import android.view.View;

import com.cysalio.bean.mall.ShopCarHeadInfo;

class ShopCarActivity$2$5 implements View.OnClickListener {
    final ShopCarActivity$2 adapter;

    final ShopCarHeadInfo info;

    final int position;

    ShopCarActivity$2$5(ShopCarActivity$2 shopCarActivity, ShopCarHeadInfo item, int itemPosition) {
        adapter = shopCarActivity;
        info = item;
        position = itemPosition;
    }

    @Override
    public void onClick(View v) {
        boolean s = !info.isSelected();
        // In edit mode selection is local, and the edit select-all icon turns on when the selected
        // count equals totalCount. Otherwise the server is updated with the current quantity,
        // subject to the shared click guard.
        if (adapter.activity.editMode) {
            adapter.setItemSelected(info, s, position);
            adapter.activity.ivSelectEdit.setSelected(adapter.getSelectItems().size() == adapter.activity. totalCount);
        } else {//非编辑情况下请求网络选中状态
            if (!adapter.activity.clickThrottle.canClick()) {
                return;
            }
            adapter.activity.getApi().editCart(info.cartId, info.goodsNum, s ? 1 : 0)
                    .enqueue(new ShopCarActivity$2$5$1(this, s));
        }


    }
}
