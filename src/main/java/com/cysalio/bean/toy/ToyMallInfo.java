/*
 * Selectable item with name, picture, id, sku id and sku name; the selection flag is private and
 * starts false.
 */
package com.cysalio.bean.toy;

public class ToyMallInfo {
    // 名称
    public String name;

    // 图片
    public String pic;

    // 娃娃shopId
    public String id;

    // 娃娃谷的 skuId
    public String skuId;

    public String skuName;

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
