package com.cysalio.module.shopMall;

import android.view.View;

import com.cysalio.bean.mall.ShopCarHeadInfo;
import com.cysalio.module.adapter.QuickViewHolder;

class ShopCarActivity$2$6 implements View.OnClickListener {
    final ShopCarActivity$2 adapter;

    final  ShopCarHeadInfo info;
    final  QuickViewHolder holder;
    final int position;
    ShopCarActivity$2$6(ShopCarActivity$2 shopCarActivity, ShopCarHeadInfo item, QuickViewHolder quickViewHolder, int itemPosition) {
     adapter= shopCarActivity;
        info=item;
        holder = quickViewHolder;
        position=itemPosition;
    }

    @Override
    public void onClick(View view) {
        // Asks for the count minus one. iv_sub is bound disabled at a count of 1, and the local
        // count changes only if the server accepts.
        int goodsNum = info.goodsNum - 1;
        adapter.changeGoodsNum(holder, info, false, goodsNum, position);
    }
}
