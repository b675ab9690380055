package com.cysalio.module.shopMall;

import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.mall.BaseShopInfo;
import com.cysalio.im.Tcallback;

class ShopCarActivity$2$4$1 extends Tcallback<BaseEntity<BaseShopInfo>> {
 final ShopCarActivity$2$4 listener;
    ShopCarActivity$2$4$1(ShopCarActivity$2$4 deleteListener) {
        listener=deleteListener;
    }

    @Override
    public void onCallback(BaseEntity<BaseShopInfo> m, int errCode) {
        // The row is unselected before it is removed, so the selection set no longer holds it.
        // Totals and bars are then refreshed from the response.
        if (errCode > 0) {
            listener.adapter.unSelectItem(listener. info);
            listener.adapter.removeSafety(listener. position);
            listener.adapter.activity.updateSummary(m. data);
            listener.adapter.activity.initLoadingDialog();
        }
    }
}
