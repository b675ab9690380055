/*
 * Payment options holding coupons; each coupon maps JSON id to couponId and carries condition,
 * extra and a selected flag.
 */
package com.cysalio.bean.gashapon;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GashaponPayInfo {

    public List<Couponlist> coupons;

    public static class Couponlist {

        @SerializedName(value = "id")
        public String couponId;

        public float condition;

        public float extra;

        public boolean selected;

    }
}
