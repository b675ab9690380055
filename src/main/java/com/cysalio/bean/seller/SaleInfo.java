package com.cysalio.bean.seller;

import java.io.Serializable;
import java.util.List;

/**
 * Prices are kept as strings, and boxed Integer fields stay null when absent, so check them before
 * unboxing.
 */
public class SaleInfo implements Serializable {

    // 卖品id
    public String productId;

    // sku 详情id
    public String skuId;

    // 卖品名
    public String productName;

    // sku 名
    public String skuName;

    public String pic;

    // 卖品 sku 列表
    public List<String> skuList;

    // 卖品 id
    public String ownSkuId;

    // 最高价
    public String price;

    // 最低价
    public String avgPrice;

    // 最底价格
    public String minPrice;

    // 快递费
    public String postage;

    // 备注
    public String remarks;

    // sku 的图片
    public String skuPic;

    // 标签
    public List<TagBo> salesTag;

    // 限制添加最高的tag数量
    public Integer salesTagLimit;

    // 购买标签
    public List<TagBo> goodsTypeTag;

    // 库存
    public Integer stock;

    public String userSaleId;

    /**
     * Must stay Serializable, since SaleInfo holds lists of it.
     */
    public static class TagBo implements Serializable {
        //标签名字
        public String label;

        //标签类型 光影/文字
        public Long tagId;

        //标签颜色
        public String color;

        //0表示声明标签 大于 0小数点
        public Integer listOrder;

        /**
         * Plain boolean, so false unless set.
         */
        public boolean select;
    }

}
