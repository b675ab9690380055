/*
 * JSON body for adding goods to a cart; ShopUtils fills only num and skuId.
 */
package com.cysalio.bean.mall;

import java.util.List;

public class AddCartBean {

    public List<AddCartItem> cartAddMos;

    public static class AddCartItem {
        public int num;

        public long skuId;

        public String cartId;
        public int cartNum;
    }
}
