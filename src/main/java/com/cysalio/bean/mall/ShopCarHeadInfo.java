/*
 * Holds one cart line (SKU, name, price, icons, quantity, stock, status, spec text) and moves it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must list
 * the fields in the same order and with the same types. A new field has to go in at the same spot
 * in both, or every later field reads the wrong bytes.
 */
package com.cysalio.bean.mall;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShopCarHeadInfo implements Parcelable {
    private boolean selected;//为本地使用
    public String cartId;
    public Long skuId;
    public String goodsIcon;
    public String goodsName;
    public String goodsPrice;
    public int goodsNum = 1;//加入购物车时默认为1，直接购买时为实际数量
    public List<String> icons;

    public int status;
    public int stock;//库存

    public String json;
    public long productId;

    /**
     * 原型上传来是0或1
     */
    public int isSelected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ShopCarHeadInfo() {
    }

    protected ShopCarHeadInfo(Parcel in) {
        // The flag travels as one byte, 1 or 0, and any non-zero byte reads back as true.
        selected = in.readByte() != 0;
        cartId = in.readString();
        skuId = in.readLong();
        goodsIcon = in.readString();
        goodsName = in.readString();
        goodsPrice = in.readString();
        isSelected = in.readInt();
        goodsNum = in.readInt();
        status = in.readInt();
        stock = in.readInt();
        json = in.readString();
        productId = in.readLong();
        icons = in.createStringArrayList();
    }

    public static final Creator<ShopCarHeadInfo> CREATOR = new Creator<ShopCarHeadInfo>() {
        @Override
        public ShopCarHeadInfo createFromParcel(Parcel in) {
            return new ShopCarHeadInfo(in);
        }

        @Override
        public ShopCarHeadInfo[] newArray(int size) {
            return new ShopCarHeadInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(cartId);
        // skuId is a boxed Long that is unboxed here, so it must be set before parceling; a null
        // skuId throws a NullPointerException.
        dest.writeLong(skuId);
        dest.writeString(goodsIcon);
        dest.writeString(goodsName);
        dest.writeString(goodsPrice);
        dest.writeInt(isSelected);
        dest.writeInt(goodsNum);
        dest.writeInt(status);
        dest.writeInt(stock);
        dest.writeString(json);
        dest.writeLong(productId);
        // A null icons list round-trips as null through writeStringList and createStringArrayList.
        dest.writeStringList(icons);
    }
}
