/*
 * Maps a coupon list response with Gson: usedNum lands in hisNum, and each entry of coupons
 * becomes a Couponlist.
 */
package com.cysalio.bean.myinfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponBean {

    @SerializedName("usedNum")
    public String hisNum;
    @SerializedName("coupons")
    public List<Couponlist> list;

    public static class Couponlist{
        @SerializedName("couponId")
        public String id;
        @SerializedName("couponName")
        public String name;
        public long useTime;
        public int status;
        @SerializedName("desc")
        public String condition;
        /**
         * Receives the JSON timeDesc text, so it holds a description string rather than a parsed
         * time.
         */
        @SerializedName("timeDesc")
        public String startTime;
    }
}
