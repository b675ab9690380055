/*
 * Read-only holder; titleId is 0 when the reply leaves it out.
 */
package com.cysalio.bean;

/**
 * Reply to a publish: the id of the new post.
 */
public class PublishSuccessInfo {

    private long titleId;

    public long getTitleId() {
        return titleId;
    }
}
