/*
 * Parcelable that pairs a main award and an extra award with a continueDay count and a nowYmd
 * string. The two AwardBean objects are nested through AwardBean's own parcel code.
 */
package com.cysalio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AwardWrap implements Parcelable {
    private AwardBean award;
    private AwardBean extAward;
    private int continueDay;
    private String nowYmd;

    public AwardWrap() { }

    protected AwardWrap(Parcel in) {
        // Uses AwardBean's class loader so the nested objects unparcel as AwardBean. A null award
        // written by writeParcelable comes back as null.
        award = in.readParcelable(AwardBean.class.getClassLoader());
        extAward = in.readParcelable(AwardBean.class.getClassLoader());
        continueDay = in.readInt();
        nowYmd = in.readString();
    }

    public static final Creator<AwardWrap> CREATOR = new Creator<AwardWrap>() {
        @Override
        public AwardWrap createFromParcel(Parcel in) {
            return new AwardWrap(in);
        }

        @Override
        public AwardWrap[] newArray(int size) {
            return new AwardWrap[size];
        }
    };

    public AwardBean getAward() {
        return award;
    }

    public void setAward(AwardBean award) {
        this.award = award;
    }

    public int getContinueDay() {
        return continueDay;
    }

    public void setContinueDay(int continueDay) {
        this.continueDay = continueDay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order award, extAward, continueDay, nowYmd must match the reading constructor field
        // for field, or later values are read from the wrong bytes.
        dest.writeParcelable(award, flags);
        dest.writeParcelable(extAward, flags);
        dest.writeInt(continueDay);
        dest.writeString(nowYmd);
    }

    public String getNowYmd() {
        return nowYmd;
    }

    public void setNowYmd(String nowYmd) {
        this.nowYmd = nowYmd;
    }

    /**
     * Returns null when no extra award was set or parcelled.
     */
    public AwardBean getExtAward() {
        return extAward;
    }

    public void setExtAward(AwardBean extAward) {
        this.extAward = extAward;
    }
}
