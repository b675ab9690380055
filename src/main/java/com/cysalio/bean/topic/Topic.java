/*
 * A topic as lists and pickers use it: id, name, picture, description and two counters. Every
 * field but topicDesc has a setter, so a Topic can be built on the client or updated in place. It
 * is Serializable, so it can go through Java serialization.
 */
package com.cysalio.bean.topic;

import java.io.Serializable;

/**
 * A topic posts are filed under; followStates above 0 means the user follows it.
 */
public class Topic implements Serializable {

    private String topicId;
    private String topicName;
    private String topicPic;
    private String topicDesc;
    private int contentNum;
    private int followStates;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicPic() {
        return topicPic;
    }

    public void setTopicPic(String topicPic) {
        this.topicPic = topicPic;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public int getContentNum() {
        return contentNum;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
    }

    public int getFollowStates() {
        return followStates;
    }

    /**
     * Write a value above 0 to show the topic as followed, and 0 to show it as not followed.
     */
    public void setFollowStates(int followStates) {
        this.followStates = followStates;
    }
}
