/*
 * Request body a post is assembled into before publishing: plain public fields, each with a setter
 * and no getter.
 */
package com.cysalio.bean.topic;

/**
 * Body of community/title/publish. Fields are public so either JSON library writes them.
 */
public class PublishInfo {

    public String cover;
    // "width,height" of the cover.
    public String coverSize;
    /**
     * Left unset, both stay 0.0.
     */
    public double latitude;
    public double longitude;
    public String location;
    public String topicIds;
    // 0 when no goods are linked.
    public long ownSkuId;
    public String titleContent;
    // Uploaded picture urls, each followed by a comma.
    public String pictures;

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverSize(String coverSize) {
        this.coverSize = coverSize;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTopicIds(String topicIds) {
        this.topicIds = topicIds;
    }

    public void setOwnSkuId(long ownSkuId) {
        this.ownSkuId = ownSkuId;
    }

    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }
}
