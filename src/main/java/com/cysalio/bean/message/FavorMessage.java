/*
 * Holds one like notification as plain data with getters and setters over private fields. Its only
 * logic is isPostsFavor, which treats favorType 0 as a like on a post. Nothing here checks that
 * fields are set, so the String fields stay null until their setters run.
 */
package com.cysalio.bean.message;

public class FavorMessage {

    public boolean isPostsFavor() {
        // A new instance has favorType 0, so it reports a post like until setFavorType changes the
        // value; any other value returns false.
        return favorType == 0;
    }

    private int favorType;//点赞的类型，0为帖子点赞

    private String cover;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getCreateTimeInt() {
        return createTimeInt;
    }

    public void setCreateTimeInt(long createTimeInt) {
        this.createTimeInt = createTimeInt;
    }

    private long createTimeInt;

    public int getFavorType() {
        return favorType;
    }

    public void setFavorType(int favorType) {
        this.favorType = favorType;
    }

    public String getFavorUserId() {
        return favorUserId;
    }

    public void setFavorUserId(String favorUserId) {
        this.favorUserId = favorUserId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    private long id;

    private String favorUserId;
    private String userAvatar;
    private String userNick;
    private String titleId;
}
