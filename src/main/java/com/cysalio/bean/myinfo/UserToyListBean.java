/*
 * Holds a Serializable list of a user's toys with SKU and SPU totals. Each toyList entry uses
 * boxed Long ids, which stay null when absent, and carries a local isChoice selection flag that
 * starts false.
 */
package com.cysalio.bean.myinfo;

import java.io.Serializable;
import java.util.List;

public class UserToyListBean  implements Serializable {

    public List<toyList> toyList;
    public String toyRemarks;
    public int skuNum;
    public int spuNum;

    public static class toyList implements Serializable {
        public String skuName;
        public String pic;
        public String productName;
        public String toyNum;
        public Long skuId;
        public Long userId;
        public Long userToyId;
        public Long saleNum;
        public boolean isChoice = false;
    }
}
