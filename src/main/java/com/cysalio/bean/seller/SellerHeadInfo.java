/*
 * Header record for one product and sku: picture, name, format text, wish and in-stock counts, and
 * their flags.
 */
package com.cysalio.bean.seller;

public class SellerHeadInfo {

  public String picture;

  public String productName;

  public String formatString;

  // 想要数量
  public int wishNum;

  // 有货数量
  public int toyNum;


  public String productId;

  public String skuId;

  // 是否有货
  public int isToy;

  // 是否有求购
  public int isWish;

}
