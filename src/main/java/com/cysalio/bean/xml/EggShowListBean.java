/*
 * Gson model for a list of egg series collections. Each nested entry carries a series id and name,
 * an icon, collected and total counts, a status and collected icon strings, with JSON keys renamed
 * onto shorter fields.
 */
package com.cysalio.bean.xml;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EggShowListBean {

    public List<eggShowList> collectList;

    public static class eggShowList {
        public String seriesId;
        public String seriesName;
        @SerializedName("seriesIcon")
        public String img;
        public int collectTotalCount;
        @SerializedName("seriesTotalCount")
        public int total;
        @SerializedName("seriesStatus")
        public int status;

        @SerializedName("collectIcons")
        public  String[] capsuleImgs;
    }
}
