/*
 * Plain holder for cart totals, an all-selected flag, extra text, position.
 */
package com.cysalio.bean.mall;

public class BaseShopInfo {
    public String allAmount;
    public int allCount;
    public int isAllSelected;
    public String extra;
    public int pos;
}
