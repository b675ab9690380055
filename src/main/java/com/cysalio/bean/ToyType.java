/*
 * Carries a sub-category's id, name and icon, and is Parcelable so it can be passed to another
 * component. There is no public constructor, so instances come only from a parcel or from a
 * reflective parser.
 */
package com.cysalio.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sub-category of the mall, opened in ShopSecondClassifyActivity.
 */
public class ToyType implements Parcelable {

    private long id;
    private String name;
    private String icon;

    /**
     * Reads id, name and icon in the order writeToParcel writes them, so the two methods must
     * change together.
     */
    protected ToyType(Parcel in) {
        id = in.readLong();
        name = in.readString();
        icon = in.readString();
    }

    public static final Creator<ToyType> CREATOR = new Creator<ToyType>() {
        @Override
        public ToyType createFromParcel(Parcel in) {
            return new ToyType(in);
        }

        @Override
        public ToyType[] newArray(int size) {
            return new ToyType[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(icon);
    }
}
