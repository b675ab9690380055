/*
 * Combines notice items, in-sale order counts kept as strings, and recent wish and toy lists.
 */
package com.cysalio.bean.toy;

import java.util.List;

public class MySaleCenterBean {
    public List<notice> notice;

    public inSalesPage inSalesPage;

    /**
     * Non-static inner class: creating one directly needs an enclosing MySaleCenterBean instance.
     */
    public class inSalesPage {
        public String unShippedNum;
        public String shippedNum;
        public String payingNum;
        public String failedNum;
        public String totalSalesNum;
        public String successNum;
    }

    public List<String> recentAddWishList;
    public List<String> recentAddToysList;

    public class notice {
        public String content;
    }
}
