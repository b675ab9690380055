/*
 * Holds a list of liked rooms, each with image, name, room id, price, like count and status as
 * public fields.
 */
package com.cysalio.bean.myinfo;

import java.util.List;

public class LikeListBean {
    public List<list> list;

    public static class list {
        public String img;
        public String name;
        public int roomId;
        public float onePrice;
        public int likeNumber;
        public int status;
    }
}
