/*
 * Wraps the pictures of a home-page pop-up; only the nested item type is defined, and it is a
 * Parcelable so one item can be handed to another component.
 */
package com.cysalio.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pop-up pictures of the home page.
 */
public class PopupWrap {

    /**
     * One picture and the link it opens.
     */
    public static class Bean implements Parcelable {
        private String image;
        private String link;

        /**
         * Reads image and then link, in the order writeToParcel writes them; either one may come
         * back null.
         */
        protected Bean(Parcel in) {
            image = in.readString();
            link = in.readString();
        }

        /**
         * CREATOR is the static field Android looks up to rebuild a Bean from a parcel, so it must
         * keep this name and stay public.
         */
        public static final Creator<Bean> CREATOR = new Creator<Bean>() {
            @Override
            public Bean createFromParcel(Parcel in) {
                return new Bean(in);
            }

            @Override
            public Bean[] newArray(int size) {
                return new Bean[size];
            }
        };

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(image);
            dest.writeString(link);
        }
    }
}
