/*
 * Parcelable value holder for one award: an int day, two floats (condition and extra), an icon
 * string and a couponType string, with plain getters, setters and a parcel round trip.
 */
package com.cysalio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AwardBean implements Parcelable {
    private int day;
    private float condition;
    private float extra;
    private String icon;
    private String couponType;

    /**
     * The no-arg constructor leaves the strings null and the numbers zero.
     */
    public AwardBean() { }

    /**
     * Reads in exactly the order writeToParcel writes: int, float, float, string, string. A new
     * field has to go into both places at the same position.
     */
    protected AwardBean(Parcel in) {
        day = in.readInt();
        condition = in.readFloat();
        extra = in.readFloat();
        icon = in.readString();
        couponType = in.readString();
    }

    /**
     * Android rebuilds instances through this static CREATOR, so it must keep this name and stay
     * public.
     */
    public static final Creator<AwardBean> CREATOR = new Creator<AwardBean>() {
        @Override
        public AwardBean createFromParcel(Parcel in) {
            return new AwardBean(in);
        }

        @Override
        public AwardBean[] newArray(int size) {
            return new AwardBean[size];
        }
    };

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public float getCondition() {
        return condition;
    }

    public void setCondition(float condition) {
        this.condition = condition;
    }

    public float getExtra() {
        return extra;
    }

    public void setExtra(float extra) {
        this.extra = extra;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(day);
        dest.writeFloat(condition);
        dest.writeFloat(extra);
        dest.writeString(icon);
        dest.writeString(couponType);
    }
}
