/*
 * Orders post covers by ascending id; for ids 3 and 7 compareTo returns -1, and the reverse
 * returns 1.
 */
package com.cysalio.bean;

import com.cysalio.bean.topic.PostCover;

public class AttentionPostCover extends PostCover implements Comparable<PostCover>{
    @Override
    public int compareTo(PostCover o) {
        if (this.id < o.id) {
            return -1;
        } else if (this.id > o.id) {
            return 1;
        } else {
            return 0;
        }
    }
}
