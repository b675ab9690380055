/*
 * Carries one entry of a follow or fan list: the fan's user id, nick and avatar, a creation time,
 * a follow state and an entry id. These are exposed only through getters and setters, with no
 * checks.
 */
package com.cysalio.bean.message;

/**
 * 我的关注列表，关注我的粉丝列表 实体
 */
public class FollowMessage {

    public String getFanUserId() {
        return fanUserId;
    }

    public void setFanUserId(String fanUserId) {
        this.fanUserId = fanUserId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public long getCreateTimeInt() {
        return createTimeInt;
    }

    public void setCreateTimeInt(long createTimeInt) {
        this.createTimeInt = createTimeInt;
    }

    public int getFollowState() {
        return followState;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String fanUserId;//粉丝用户ID
    private String userNick;//粉丝用户昵称
    private String userAvatar;//粉丝用户头像
    private long createTimeInt;//创建时间
    /**
     * Kept as a raw int with no range check; nothing here interprets it, unlike RelationState,
     * which maps 0, 1 and 2.
     */
    private int followState;//关注状态
    /**
     * The id is a String here, unlike the long id in FavorMessage.
     */
    private String id;
}
