/*
 * Describes a product page: price range, images, attribute, format and guarantee lists, and its
 * purchasable goods. ShopUtils.addCartOrBuyDirect picks the goodsList entry at selectIndex. For a
 * direct buy, it matches that entry's map against productFormatList and each list's valJsonList to
 * build the spec text.
 */
package com.cysalio.bean.mall;

import java.util.List;
import java.util.Map;

public class ShopDetailInfo {
    public String minPrice;
    public String maxPrice;
    public List<String> icons;
    public List<String> images;
    public List<String> detailsImages;
    public String name;

    public List<ProductAttrInfo> productAttrList;
    public List<ProductAttrInfo> productFormatList;
    public List<ProductAttrInfo> guaranteeList;
    public List<GoodInfo> goodsList;

    /**
     * 本地属性，-1 时按 0 处理
     */
    public int selectIndex = -1;

    @Deprecated
    public long selectGoodsId;
    public String selectGoodsKey;

    public int productType;

    public long productId;
    public int cartNum;

    /**
     * The inner classes are non-static, so each instance is tied to an enclosing ShopDetailInfo.
     */
    public class ProductAttrInfo {
        public String id;
        public String name;

        public String values;
        public List<ValJsonInfo> valJsonList;

        /**
         * Starts empty rather than null.
         */
        public String selectName = "";
        @Deprecated
        public List<String> tag;
    }

    public class ValJsonInfo {
        public String id;
        public String name;
        public String image;
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public class GoodInfo {
        public long goodsId;
        public String picture;
        public String price;
        public int stock;
        public String parentSkuId;

        public String originalPrice; //市场价

        @Deprecated
        public String goodsAttrJson;
        public String goodsAttrKey;

        /**
         * Maps a format attribute id to the chosen value id; ShopUtils resolves both ids to value
         * names.
         */
        public Map<String, String> map;
    }
}
