/*
 * Holds a service fee, an order number and unStockGoods, a list of goods lines carried entirely as
 * strings.
 */
package com.cysalio.bean.mall;

import java.util.List;

public class ShopStockInfo {
    public String serverFee;
    public String orderNo;

    public List<ShopGoodsInfo> unStockGoods;
    public static class ShopGoodsInfo{
        public String goodsId;
        public String name;
        public String price;
        public String num;
        public String pic;
    }
}
