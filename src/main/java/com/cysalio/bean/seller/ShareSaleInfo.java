/*
 * Serializable sale item for sharing, with picture, name, tag text, price, a visibility flag and a
 * selection flag.
 */
package com.cysalio.bean.seller;

import java.io.Serializable;

public class ShareSaleInfo implements Serializable {

    public String pic;

    public String name;

    // 这里有标签信息
    public String goodsTypeTag;

    /**
     * Visible by default on construction.
     */
    public boolean show = true;

    /**
     * Private behind accessors, unlike the other fields; starts false.
     */
    private boolean selected;

    public String price;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
