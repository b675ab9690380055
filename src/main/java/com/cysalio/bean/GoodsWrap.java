/*
 * Groups a combinedCount with a list of Goods products and a list of GashaponComposeInfo records;
 * both lists stay null until set.
 */
package com.cysalio.bean;

import com.cysalio.bean.gashapon.GashaponComposeInfo;

import java.util.List;

public class GoodsWrap {
    /**
     * An int that reads 0 when unset; it is not derived from either list's size.
     */
    private int combinedCount;

    private List<Goods> products;

    private List<GashaponComposeInfo> records;

    public int getCombinedCount() {
        return combinedCount;
    }

    public void setCombinedCount(int combinedCount) {
        this.combinedCount = combinedCount;
    }

    public List<Goods> getProducts() {
        return products;
    }

    public void setProducts(List<Goods> products) {
        this.products = products;
    }

    public List<GashaponComposeInfo> getRecords() {
        return records;
    }

    public void setRecords(List<GashaponComposeInfo> records) {
        this.records = records;
    }
}
