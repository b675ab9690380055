/*
 * Describes one goods line read from JSON. The fastjson annotation lets the parser write the
 * private fields directly, because no setters exist except setNum. The class and its label type
 * are Serializable, so a whole line, labels included, can be written with Java serialization.
 */
package com.cysalio.bean;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.parser.Feature;

import java.io.Serializable;
import java.util.List;

/**
 * One goods line of an order or refund. It has no setters, so the chat's order card (fastjson) fills its fields.
 */
@JSONType(parseFeatures = Feature.SupportNonPublicField)
public class Goods implements Serializable {

    private long productId;
    private long skuId;
    private String name;
    private String pic;
    private float price;
    private int num;
    private String skuAttr;
    /**
     * Stays null when the reply has no labels, so callers must check for null before iterating.
     */
    private List<GoodsLabels> goodsLabels;

    public long getProductId() {
        return productId;
    }

    public long getSkuId() {
        return skuId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public float getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }

    /**
     * num is the only field that can change after parsing, and the change is seen by everything
     * holding this same instance.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public String getSkuAttr() {
        return skuAttr;
    }

    public List<GoodsLabels> getGoodsLabels() {
        return goodsLabels;
    }

    /**
     * A tag shown on the goods; color is parsed with Color.parseColor.
     */
    public static class GoodsLabels implements Serializable {
        private String label;
        private String color;

        public String getLabel() {
            return label;
        }

        public String getColor() {
            return color;
        }
    }
}
