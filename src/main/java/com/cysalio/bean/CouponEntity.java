/*
 * Serializable holder for two coupon lists, couponList and coupons, plus a more flag. Each
 * CouponsInfo carries coupon fields and a local selection flag.
 */
package com.cysalio.bean;

import java.io.Serializable;
import java.util.List;

public class CouponEntity implements Serializable {
    public List<CouponsInfo> couponList;

    public List<CouponsInfo> coupons;

    public boolean more;

    public static class CouponsInfo implements Serializable {
        public String couponId;
        public String couponName;
        public float condition;// 优惠券限制条件
        public String desc;//	优惠券描述
        public String extra;//满减奖励金额
        public String type;//优惠券类型
        /**
         * Boxed Long lets each time be null when absent, where a plain long would read 0.
         */
        public Long startTime;// 	有效开始时间
        public Long endTime;//	有效结束时间
        public Long createTime;//	创建时间
        public Long useTime;//	使用时间
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

}
