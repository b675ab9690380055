/*
 * Parcelable description of one capsule toy: roomId, img, name and label strings, two floats (rmb
 * and onePrice), a likeNumber count and an isLike flag stored as an int. Instances come either
 * from the no-arg constructor plus setters or from a parcel through CREATOR.
 */
package com.cysalio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CapsuleToy implements Parcelable {
    private String roomId;
    private String img;
    private String name;
    private String label;
    private float rmb;
    private int likeNumber;
    private float onePrice;
    private int isLike;

    /**
     * Reads fields in the same order writeToParcel writes them: four strings, float, int, float,
     * int.
     */
    protected CapsuleToy(Parcel in) {
        roomId = in.readString();
        img = in.readString();
        name = in.readString();
        label = in.readString();
        rmb = in.readFloat();
        likeNumber = in.readInt();
        onePrice = in.readFloat();
        isLike = in.readInt();
    }

    /**
     * Static CREATOR that Android's Parcel machinery looks up to rebuild CapsuleToy objects and
     * arrays.
     */
    public static final Creator<CapsuleToy> CREATOR = new Creator<CapsuleToy>() {
        @Override
        public CapsuleToy createFromParcel(Parcel in) {
            return new CapsuleToy(in);
        }

        @Override
        public CapsuleToy[] newArray(int size) {
            return new CapsuleToy[size];
        }
    };

    public float getOnePrice() {
        return onePrice;
    }

    public void setOnePrice(float onePrice) {
        this.onePrice = onePrice;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    /**
     * Leaves all strings null and all numbers zero until the setters run.
     */
    public CapsuleToy() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order roomId, img, name, label, rmb, likeNumber, onePrice, isLike must stay in
     * step with the Parcel constructor; swapping the two floats would silently exchange their
     * values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomId);
        dest.writeString(img);
        dest.writeString(name);
        dest.writeString(label);
        dest.writeFloat(rmb);
        dest.writeInt(likeNumber);
        dest.writeFloat(onePrice);
        dest.writeInt(isLike);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getRmb() {
        return rmb;
    }

    public void setRmb(float rmb) {
        this.rmb = rmb;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }
}
