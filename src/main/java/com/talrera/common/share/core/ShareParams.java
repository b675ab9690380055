/*
 * Mutable holder of everything a share may carry; each Share handler reads only the fields it
 * uses. For a mini program WechatShare reuses fields: url is the web page, filePath the mini
 * program's user name and siteUrl its path. Weibo reads only text, siteUrl and bitmap.
 */
package com.talrera.common.share.core;

import android.graphics.Bitmap;

/**
 * What to share. WeChat takes, in this order: a mini program, a web page (siteUrl), an image
 * (bitmap or imagePath), else the text. flag 0 sends to a chat, anything else to moments.
 */
public class ShareParams {

    private String title;
    private String text;
    private String url;
    private String siteUrl;
    private String filePath;
    private String imageUrl;
    private String imagePath;
    /**
     * WechatShare sends these bytes as the message thumbnail; WechatShare.bmpToByteArray can build
     * them as PNG from a Bitmap.
     */
    private byte[] imageData;
    private Bitmap bitmap;
    /**
     * When true, WechatShare builds a mini program object and ignores siteUrl, bitmap and
     * imagePath as media, even if they are set.
     */
    private boolean typeMiniProgram;
    /**
     * Starts at 1, so a share goes to moments unless a caller sets 0.
     */
    private int flag = 1;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isTypeMiniProgram() {
        return typeMiniProgram;
    }

    public void setTypeMiniProgram(boolean typeMiniProgram) {
        this.typeMiniProgram = typeMiniProgram;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
