/*
 * Result notice posted by UploadManager2 after each upload: the upload id plus either the error
 * type as status or the returned URL.
 */
package com.cysalio.module.message.upload;

public class UploadEvent {
    private long uploadId;
    private int status;
    private String url;

    public UploadEvent(long uploadId) {
        this.uploadId = uploadId;
    }

    public long getUploadId() {
        return uploadId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
