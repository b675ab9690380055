/*
 * Carries a market order check result: seller, price, postage and goods lines, each line with its
 * own labels. ShopUtils.checkBuyMarketGoods receives it from checkBillGoods and hands it on to
 * OrderPayActivity.startWithMarket.
 */
package com.cysalio.bean.mall;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MarketGoodsCheckInfo implements Serializable {
    public String price;
    public String postage;
    public List<MarketGoodsInfo>  goods;
    public String sellName;
    public String sellIcon;
    public String sellId;

    public static class MarketSign implements Serializable{
        public String color;
        /**
         * Under Gson, the JSON key label fills name.
         */
        @SerializedName("label")
        public String name;
    }

    public static class MarketGoodsInfo implements Serializable{
        public String skuId;
        public String productId;
        public String sku;

        public String name;
        public String skuAttr;
        public String price;
        public String postage;
        public List<MarketSign> goodsLabels;

        public String pic;
        public Integer num;
    }
}
