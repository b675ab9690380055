/*
 * Plain data for one comment and its nested replies, read from the server's JSON, plus two flags
 * that exist only on the client. replyList holds more Comment objects, so one type serves both
 * top-level comments and replies, and primary tells the two apart on screen. likeNum, isLike and
 * replyList are the only server fields with setters, so they are the server fields the client can
 * change in place.
 */
package com.cysalio.bean.topic;

import com.cysalio.bean.base.LoadMore;
import com.cysalio.bean.myinfo.User;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a post, or a reply in a comment's replyList. more tells whether more follow it.
 */
public class Comment extends LoadMore implements Serializable {

    private String commentId;
    private User commentUser;
    private String commentBody;
    // 0 when it answers no one in particular.
    private long toUserId;
    private String toUserNickName;
    private int likeNum;
    private boolean isLike;
    private long time;
    private boolean more;
    /**
     * Each reply is itself a Comment and so could carry a replyList of its own; null unless set.
     */
    private List<Comment> replyList;
    // Sent from this screen, not yet paged from the server.
    private transient boolean local;
    // A top-level comment, not a reply.
    private transient boolean primary;

    public String getCommentId() {
        return commentId;
    }

    public User getCommentUser() {
        return commentUser;
    }

    public String getCommentBody() {
        return commentBody;
    }

    public long getToUserId() {
        return toUserId;
    }

    public String getToUserNickName() {
        return toUserNickName;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public long getTime() {
        return time;
    }

    public boolean isMore() {
        return more;
    }

    public List<Comment> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<Comment> replyList) {
        this.replyList = replyList;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }
}
