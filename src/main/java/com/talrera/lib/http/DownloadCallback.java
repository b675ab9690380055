/*
 * Every hook is an empty default, so a subclass overrides only the events it handles.
 */
package com.talrera.lib.http;

/**
 * Download events; override the ones wanted.
 */
public abstract class DownloadCallback {

    public void onStart(boolean isResume, long rangeSize, TalreraHeaders headers, long allCount) {
    }

    public void onDownloadError(Exception e) {
    }

    public void onProgress(int progress, long fileCount) {
    }

    public void onFinish(String filePath) {
    }

    public void onCancel() {
    }
}
