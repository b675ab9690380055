/*
 * Adds ordering by titleId to PostCover, so covers sort ascending by that id.
 */
package com.cysalio.bean.topic;

import java.io.Serializable;

public class NewestPostCover extends PostCover implements Serializable, Comparable<PostCover> {

    /**
     * Returns -1, 0 or 1; for example titleId 5 against 9 gives -1, so 5 sorts first.
     */
    @Override
    public int compareTo(PostCover o) {
        int ret = 0;
        if (this.titleId < o.titleId) {
            ret = -1;
        } else if (this.titleId > o.titleId) {
            ret = 1;
        } else {
            ret = 0;
        }
        return ret;
    }

}
