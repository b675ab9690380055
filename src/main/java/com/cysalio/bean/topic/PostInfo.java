/*
 * Read-only snapshot of a post for its detail page, read from JSON: author and content, pictures,
 * topics, counters and the viewer's own like, collect and follow flags. Only the three counters
 * and the like and follow flags have setters, so those are what the page can change in place;
 * isCollect can only come from the server data. It is Serializable, so it can be passed through
 * Java serialization together with its fields.
 */
package com.cysalio.bean.topic;

import com.cysalio.bean.myinfo.User;

import java.io.Serializable;
import java.util.List;

/**
 * The body of a post as its detail page shows it, with the viewer's like, collect and follow state.
 */
public class PostInfo implements Serializable {

    private String titleId;
    private User author;
    private String titleContent;
    private List<String> pictures;
    // "width,height" of the cover.
    private String coverSize;
    private String location;
    private long publishTime;
    /**
     * Topics the post is filed under, as full Topic objects rather than ids.
     */
    private List<Topic> topicDtoList;
    private int likeNum;
    private int collectNum;
    private int commentNum;
    private boolean isLike;
    private boolean isCollect;
    private boolean isFollow;
    // Some of the users who liked it.
    private List<User> likes;

    public String getTitleId() {
        return titleId;
    }

    public User getAuthor() {
        return author;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public String getCoverSize() {
        return coverSize;
    }

    public String getLocation() {
        return location;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public List<Topic> getTopicDtoList() {
        return topicDtoList;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public boolean isIsFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public List<User> getLikes() {
        return likes;
    }
}
