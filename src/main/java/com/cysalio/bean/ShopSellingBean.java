/*
 * A Serializable, read-only holder for one goods the user sells, with its SKU strings and tags.
 */
package com.cysalio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A goods the user sells, picked to link to a post. Read from the same reply as seller.SaleInfo,
 * so the keys are the same.
 */
public class ShopSellingBean implements Serializable {

    private long ownSkuId;
    private String pic;
    private String productName;
    /**
     * The price arrives as a string and is kept as it is; nothing here parses it as a number.
     */
    private String price;
    private List<String> skuList;
    /**
     * The JSON key is salesTag but the field is saleTags, and Gson maps them through this
     * annotation. Renaming the field keeps parsing working, but changing the annotation value
     * stops the tags from being read.
     */
    @SerializedName("salesTag")
    private List<SaleTags> saleTags;

    public long getOwnSkuId() {
        return ownSkuId;
    }

    public String getPic() {
        return pic;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public List<String> getSkuList() {
        return skuList;
    }

    public List<SaleTags> getSaleTags() {
        return saleTags;
    }

    public static class SaleTags implements Serializable {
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
