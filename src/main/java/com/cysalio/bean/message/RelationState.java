/*
 * Wraps a single follow-state code and answers three questions about it. isFollowed covers both 1
 * and 2, so a mutual follow also counts as followed.
 */
package com.cysalio.bean.message;

/**
 * 关注状态表。同个人主页中的关注按钮状态
 */

public class RelationState {

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public int getFollowState() {
        return followState;
    }

    private int followState;//关注状态，0：关注他/她，  1: 取消关注， 2：互相关注

    public boolean isFollowEach() {
        return  (followState == 2);
    }

    public boolean isFollowed() {
        return  (followState >= 1);
    }

    public boolean isUnFollowed() {
        return  (followState == 0);
    }
}
