package com.cysalio.module.shopMall;

import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.mall.BaseShopInfo;
import com.cysalio.bean.mall.ShopCarHeadInfo;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.QuickViewHolder;

/**
 * The local count and the +/- buttons change only on code 200, so a failed request leaves the row
 * as it was.
 */
class ShopCarActivity$2$1 extends Tcallback<BaseEntity<BaseShopInfo>> {
    final   ShopCarActivity$2 adapter;

     final ShopCarHeadInfo info;
     final int goodsNum;
     final QuickViewHolder helper;
    ShopCarActivity$2$1(ShopCarActivity$2 shopCarActivity, ShopCarHeadInfo item, int i, QuickViewHolder quickViewHolder) {
        adapter=shopCarActivity;
        info=item;
        goodsNum=i;
        helper=quickViewHolder;
    }

    @Override
    public void onCallback(BaseEntity<BaseShopInfo> m, int errCode) {
        if (m.code == 200) {
            info.goodsNum =goodsNum;
            // + stays enabled while the count is below stock, and - while it is above 1. For
            // example, with stock 5 and count 5, + is disabled.
            helper.setEnabled2(R.id.iv_add, info.goodsNum < info.stock);
            helper.setEnabled2(R.id.iv_sub, info.goodsNum > 1);
            helper.setText2(R.id.tv_count, "" +info. goodsNum);
            adapter.activity.updateSummary(m.data);
        }
    }
}
