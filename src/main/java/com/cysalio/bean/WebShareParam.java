/*
 * Collects everything one share needs in a mutable object that is filled by setters or by a JSON
 * parser. bitmap and extra are transient, so they never come from or go into JSON, and a share
 * parsed from a web page's JSON always starts with both null. myself and typeMiniProgram default
 * to false when the JSON leaves them out.
 */
package com.cysalio.bean;

import android.graphics.Bitmap;

import java.util.List;

/**
 * What ShareDialog shares: text, link and picture, the platforms (sharelist) and those that get
 * the picture only (isPic, comma-separated), or a WeChat mini program. Web pages send it as JSON.
 */
public class WebShareParam {

    private String title;
    private String content;
    private String picurl;
    private String linkurl;
    /**
     * Each entry names a platform to offer; the list is kept exactly as given and is null when not
     * set.
     */
    private List<String> sharelist;
    /**
     * Kept as one raw string; nothing here splits it or checks its entries.
     */
    private String isPic;
    // "title" for a post; ShareDialog then offers delete (own post) or report.
    private String callerType;
    private boolean myself;
    /**
     * Held as a string, while PublishSuccessInfo returns a post id as a long, so the id must be
     * converted when passing from one to the other.
     */
    private String titleId;
    private String titleMiniProgram;
    private String linkMiniProgram;
    private String codeMiniProgram;
    private String picMiniProgram;
    private boolean typeMiniProgram;
    /**
     * Only setBitmap fills it, because parsing skips transient fields; the bitmap lives only as
     * long as this object.
     */
    private transient Bitmap bitmap;
    // The shared object, e.g. the PostInfo of a post.
    private transient Object extra;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public List<String> getSharelist() {
        return sharelist;
    }

    public void setSharelist(List<String> sharelist) {
        this.sharelist = sharelist;
    }

    public String getIsPic() {
        return isPic;
    }

    public void setIsPic(String isPic) {
        this.isPic = isPic;
    }

    public String getCallerType() {
        return callerType;
    }

    public void setCallerType(String callerType) {
        this.callerType = callerType;
    }

    public boolean isMyself() {
        return myself;
    }

    public void setMyself(boolean myself) {
        this.myself = myself;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitleMiniProgram() {
        return titleMiniProgram;
    }

    public void setTitleMiniProgram(String titleMiniProgram) {
        this.titleMiniProgram = titleMiniProgram;
    }

    public String getLinkMiniProgram() {
        return linkMiniProgram;
    }

    public void setLinkMiniProgram(String linkMiniProgram) {
        this.linkMiniProgram = linkMiniProgram;
    }

    public String getCodeMiniProgram() {
        return codeMiniProgram;
    }

    public void setCodeMiniProgram(String codeMiniProgram) {
        this.codeMiniProgram = codeMiniProgram;
    }

    public String getPicMiniProgram() {
        return picMiniProgram;
    }

    public void setPicMiniProgram(String picMiniProgram) {
        this.picMiniProgram = picMiniProgram;
    }

    public boolean getTypeMiniProgram() {
        return typeMiniProgram;
    }

    public void setTypeMiniProgram(boolean typeMiniProgram) {
        this.typeMiniProgram = typeMiniProgram;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Object getExtra() {
        // Returns an untyped Object, so the caller casts it to whatever type was stored with
        // setExtra.
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
