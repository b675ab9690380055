/*
 * Read-only goods summary attached to a post, read from JSON; the fields stay null or 0 when the
 * post links no goods.
 */
package com.cysalio.bean.topic;

/**
 * The goods linked to a post; skuId 0 means none.
 */
public class TitleGoods {

    private long skuId;
    private String spuName;
    private String skuName;
    private String pic;

    public long getSkuId() {
        return skuId;
    }

    public String getSpuName() {
        return spuName;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getPic() {
        return pic;
    }
}
