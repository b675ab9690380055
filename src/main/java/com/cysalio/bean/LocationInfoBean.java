/*
 * Stores a chosen coordinate pair and an optional Baidu Poi, and moves them between components as
 * a Parcelable. The no-argument constructor leaves both coordinates at 0.0 and poi null. The
 * parcel constructor reads the fields back in the order writeToParcel writes them.
 */
package com.cysalio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.location.Poi;

/**
 * The place picked for a post; an empty one means no place is shown.
 */
public class LocationInfoBean implements Parcelable {

    private double mLatitude;
    private double mLongitude;
    private Poi poi;

    public LocationInfoBean() {
    }

    /**
     * Reads latitude, then longitude, then poi, which is the order writeToParcel uses; a mismatch
     * would swap the coordinates or corrupt the Poi.
     */
    protected LocationInfoBean(Parcel in) {
        mLatitude = in.readDouble();
        mLongitude = in.readDouble();
        poi = (Poi) in.readSerializable();
    }

    public static final Creator<LocationInfoBean> CREATOR = new Creator<LocationInfoBean>() {
        @Override
        public LocationInfoBean createFromParcel(Parcel in) {
            return new LocationInfoBean(in);
        }

        @Override
        public LocationInfoBean[] newArray(int size) {
            return new LocationInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mLatitude);
        dest.writeDouble(mLongitude);
        // The Poi is written into the parcel with Java serialization, and a null poi is written as
        // null and read back as null.
        dest.writeSerializable(poi);
    }

    public double getmLatitude() {
        return mLatitude;
    }

    public void setmLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public double getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public Poi getPoi() {
        return poi;
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
    }
}
