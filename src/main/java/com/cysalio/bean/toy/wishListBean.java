/*
 * Serializable wish list with remarks and entries holding product, sku, picture, time and a choice
 * flag.
 */
package com.cysalio.bean.toy;

import java.io.Serializable;
import java.util.List;

public class wishListBean implements Serializable {

  public String wishRemarks;
  public List<WishList> list;
  public class WishList implements Serializable{
    public String productName;
    public Long skuId;
    public String skuName;
    public String pic;
    public Long time;
    /**
     * Starts false on each new entry.
     */
    public boolean isChoice = false;
  }
}
