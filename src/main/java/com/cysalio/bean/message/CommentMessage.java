/*
 * A read-only holder of one comment notice, with its post, its author and three flags.
 */
package com.cysalio.bean.message;

/**
 * A comment or reply to the user's post or comment; titleComment tells which.
 */
public class CommentMessage {

    private String commentId;
    private String commentContent;
    private String titleId;
    private String cover;
    private String userNick;
    private String userAvatar;
    /**
     * Held as a long number; nothing here converts it to a date or changes its unit.
     */
    private long createTimeInt;
    /**
     * The three flags are independent, and nothing here makes deleted and stateNormal exclusive of
     * each other.
     */
    private boolean titleComment;
    private boolean deleted;
    private boolean stateNormal;

    public String getCommentId() {
        return commentId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getCover() {
        return cover;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public long getCreateTimeInt() {
        return createTimeInt;
    }

    public boolean isTitleComment() {
        return titleComment;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isStateNormal() {
        return stateNormal;
    }
}
