/*
 * Carries a paged list of seller goods plus an isSame flag. Each goods entry nests its seller's
 * UserDto and a linked list of colored labels. Gson maps the serialized goodsId key onto the skuId
 * field.
 */
package com.cysalio.bean.seller;

import com.google.gson.annotations.SerializedName;
import com.cysalio.bean.base.PageWrap;

import java.util.LinkedList;
import java.util.List;

public class SellerGoodsInfo {

  public int isSame; // 是不是同一个 sku;

  public PageWrap<SellerGoodDetailInfo> page;

  public static class SellerGoodDetailInfo {
    /**
     * Gson reads and writes this field under the name goodsId, so renaming the Java field does not
     * change the data key.
     */
    @SerializedName("goodsId")
    public String skuId;
    public String productName;
    public String formatString;
    public String desc;
    public String price;
    public List<String> icons;
    public String picture;
    public Integer stock; // 库存
    public UserDto userDto;
    /**
     * Starts at 1 whenever an entry is constructed.
     */
    public int num = 1;
    public LinkedList<ShopGoodLabelDto> labels;
  }

  public static class ShopGoodLabelDto {
    public String label;
    public String color;
  }

  public static class UserDto {
    public String userNick;
    public String userAvatar;
    public String background;
    public String signature;
    public Long userId;
  }

}
