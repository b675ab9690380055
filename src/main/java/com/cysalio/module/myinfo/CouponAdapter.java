/*
 * Base adapter for coupon entries whose convert step hands each row to bindCoupon, an empty hook
 * that subclasses can override.
 */
package com.cysalio.module.myinfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysalio.bean.CouponEntity;

public class CouponAdapter extends BaseQuickAdapter<CouponEntity.CouponsInfo, BaseViewHolder> {
  protected CouponAdapter() {
    super(0);
  }

  @Override
  protected void convert(BaseViewHolder helper, CouponEntity.CouponsInfo item) {
    bindCoupon(helper,item);
  }

  protected void bindCoupon(BaseViewHolder helper, CouponEntity.CouponsInfo item){

  }
}
