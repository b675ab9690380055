/*
 * Base for a background download whose transfer a subclass supplies through download(). Callers
 * set the url, the target file and an optional callback, then run it on a worker thread. run
 * reports start, performs the download, and then reports completion or error. Every notification
 * is posted to the main thread through MainHandler, so callbacks run there in posting order, and a
 * null callback skips them all.
 */
package com.talrera.lib.appupdate.business;

import com.talrera.lib.appupdate.handler.MainHandler;
import com.talrera.lib.appupdate.callback.UpdateCallback;

import java.io.File;

public abstract class DownloadTask implements Runnable {
    protected String url;
    protected File cacheFile;
    protected UpdateCallback callback;
    public void setUrl(String url){
        this.url = url;
    }


    public void setCacheFileName(File cacheFile){
        this.cacheFile = cacheFile;
    }

    public void setDownloadCB(UpdateCallback callback){
        this.callback = callback;
    }

    public void run(){
        // cacheFile must be set and have a parent path before run. This call is outside the try,
        // so a failure here goes to the caller instead of reaching notifyError.
        cacheFile.getParentFile().mkdirs();
        try {
            notifyStart();
            download(url, cacheFile);
            notifyComplete(cacheFile);
        } catch (HttpException e) {
            // An HttpException keeps its own code and message; any other exception is reported
            // with code -1 and its message, which may be null.
            notifyError(e.getCode(), e.getErrorMsg());
        } catch (Exception e){
            notifyError(-1, e.getMessage());
        }


    }

    /**
     * 子类实现下载方式
     * @param url
     * @param cacheFile
     * @throws Exception
     */
    protected abstract void download(String url, File cacheFile) throws Exception;

    /**
     * 通知开始
     */
    private void notifyStart(){
        if(callback == null){
            return;
        }
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onUpdateStart();
            }
        });
    }

    /**
     * 通知进度
     *
     * @param curSize
     * @param allSize
     */
    protected void notifyProgress(final long curSize, final long allSize){
        if(callback == null){
            return;
        }
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onUpdateProgress(curSize, allSize);
            }
        });
    }

    /**
     * 通知下载完成
     *
     * @param file
     */
    private void notifyComplete(final File file){
        if(callback == null){
            return;
        }
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onUpdateComplete(file);
            }
        });
    }

    /**
     * 通知下载错误
     * @param errcode
     * @param errmsg
     */
    private void notifyError(final int errcode, final String errmsg){
        if(callback == null){
            return;
        }
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onUpdateError(errcode, errmsg);
            }
        });
    }
}
