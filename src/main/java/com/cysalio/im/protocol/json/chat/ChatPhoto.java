/*
 * Picture message payload: the url plus width and height.
 */
package com.cysalio.im.protocol.json.chat;

/**
 * msgContent of a "pic" chat message. url is filled in once the upload is done.
 */
public class ChatPhoto {
    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Sets both dimensions in one call; any int is accepted, including 0.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
