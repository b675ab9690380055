/*
 * Bundles the cart lines and totals that are handed to OrderPayActivity, parceled as a whole.
 * Fields are written and read in one fixed order, starting with fromType. cartList goes through
 * ShopCarHeadInfo's own parceling via its CREATOR, so the field orders of both classes must stay
 * in step.
 */
package com.cysalio.bean.mall;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ShopCarListInfo implements Parcelable {
    public String cartAnno;
    public int isAllSelected;
    public String allAmount;
    public int allCount;
    public int totalCount;//展示
    public int fromType;//0：直接购买，1：购物车

    public ArrayList<ShopCarHeadInfo> cartList;

    public ShopCarListInfo() {
    }

    protected ShopCarListInfo(Parcel in) {
        // The read order mirrors writeToParcel, not the order in which the fields are declared.
        fromType = in.readInt();
        cartAnno = in.readString();
        isAllSelected = in.readInt();
        allAmount = in.readString();
        allCount = in.readInt();
        totalCount = in.readInt();
        cartList = in.createTypedArrayList(ShopCarHeadInfo.CREATOR);
    }

    public static final Creator<ShopCarListInfo> CREATOR = new Creator<ShopCarListInfo>() {
        @Override
        public ShopCarListInfo createFromParcel(Parcel in) {
            return new ShopCarListInfo(in);
        }

        @Override
        public ShopCarListInfo[] newArray(int size) {
            return new ShopCarListInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fromType);
        dest.writeString(cartAnno);
        dest.writeInt(isAllSelected);
        dest.writeString(allAmount);
        dest.writeInt(allCount);
        dest.writeInt(totalCount);
        // A null cartList is written as a marker and reads back as null.
        dest.writeTypedList(cartList);
    }
}
