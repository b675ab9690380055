/*
 * Holds a list of banner entries, each with a file id, a link and a position id, and compares
 * entries by value.
 */
package com.cysalio.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerWrap {
    private List<Bean> list;

    public List<Bean> getList() {
        return list;
    }

    public void setList(List<Bean> list) {
        this.list = list;
    }

    public static class Bean {
        /**
         * Gson fills fileid from the JSON key "ad".
         */
        @SerializedName("ad")
        private String fileid;

        private String link;
        /**
         * Gson fills positionId from the JSON key "id".
         */
        @SerializedName("id")
        private String positionId;

        public String getFileid() {
            return fileid;
        }

        public void setFileid(String fileid) {
            this.fileid = fileid;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getPositionId() {
            return positionId;
        }

        public void setPositionId(String positionId) {
            this.positionId = positionId;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            // The instanceof test also returns false for null, before any field is read.
            if (!(obj instanceof Bean)) {
                return false;
            }
            if (this == obj) {
                return true;
            }
            Bean that = (Bean) obj;
            // TextUtils.equals counts two nulls as equal, so entries that lack the same fields
            // still match.
            return TextUtils.equals(this.fileid, that.fileid) && TextUtils.equals(this.link, that.link) && TextUtils.equals(this.positionId, that.positionId);
        }
    }
}
