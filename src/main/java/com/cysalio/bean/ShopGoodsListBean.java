/*
 * Only the nested goods type is defined here, and its public fields are read and written directly.
 */
package com.cysalio.bean;

import java.util.List;

/**
 * Goods of one seller's shop page.
 */
public class ShopGoodsListBean {

    public static class SellerGoodDetailInfo {
        public long skuId;
        public String productName;
        public String formatString;
        public String desc;
        public float price;
        public String picture;
        /**
         * An Integer rather than an int, so a stock missing from the reply stays null instead of
         * reading as 0.
         */
        public Integer stock;
        // Units put in the cart on the shop page; 0 when not in it.
        public int num;
        public List<ShopGoodLabelDto> labels;

        public static class ShopGoodLabelDto {
            public String label;
            public String color;
        }
    }
}
