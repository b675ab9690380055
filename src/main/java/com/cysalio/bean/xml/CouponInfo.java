/*
 * Plain holder pairing a coupon type string with an integer coupon count.
 */
package com.cysalio.bean.xml;

public class CouponInfo {
    public String couponType;
    public int couponNum;
}
