package com.cysalio.module.shopMall;

import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.mall.BaseShopInfo;
import com.cysalio.im.Tcallback;

class ShopCarActivity$2$5$1 extends Tcallback<BaseEntity<BaseShopInfo>> {
    final ShopCarActivity$2$5 listener;
    final boolean selected;

    ShopCarActivity$2$5$1(ShopCarActivity$2$5 selectListener, boolean isSelected) {
        listener = selectListener;
        selected = isSelected;
    }

    @Override
    public void onCallback(BaseEntity<BaseShopInfo> m, int errCode) {
        // The local check state changes only on code 200. The returned totals then refresh the
        // bottom bar.
        if (m.code == 200) {
            listener.adapter.setItemSelected(listener.info, selected, listener.position);
            listener.adapter.activity.updateSummary(m.data);
        }
    }
}
