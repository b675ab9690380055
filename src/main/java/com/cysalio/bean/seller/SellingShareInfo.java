/*
 * Serializable share layout: the sale items, the column count, whether spec text shows, and a
 * description.
 */
package com.cysalio.bean.seller;

import java.io.Serializable;
import java.util.List;

public class SellingShareInfo implements Serializable {

    public List<ShareSaleInfo> list;
    // 分享列数
    public int spanCount;
    // 要规格上的文字显示
    public boolean showInfo;
    // 描述
    public String content;
}
