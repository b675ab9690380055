/*
 * Holds one page of shop products. ShopUtils.showGoodsData reads list, and a page with fewer than
 * 20 entries ends paging.
 */
package com.cysalio.bean.mall;

import java.io.Serializable;
import java.util.List;

public class ShopMallInfo implements Serializable {
    public List<ShopMallItemInfo> list;

    public static class ShopMallItemInfo implements Serializable {
        public long productId;
        public String name;
        public String price;
        public float originalPrice;
        public List<String> icons;
        public String image;
        /**
         * Boxed, so it may be null.
         */
        public Integer type;
    }

}
