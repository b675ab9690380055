/*
 * Holds a toy list with per-sku sale and toy counts, plus a remarks string.
 */
package com.cysalio.bean.toy;

import java.util.List;

public class UserToyListBean {
  public List<toyListBean> toyList;

  public String toyRemarks;

  public class toyListBean {

    public String skuName;
    public Long saleNum;
    public Long skuId;
    public Long toyNum;
    public Long userToyId;
  }
}
