package com.talrera.lib.appupdate.callback;

import java.io.File;

/**
 * 升级或者下载的时候，监听回调
 *
 */
public interface UpdateCallback {

    /**
     * 升级开始
     */
    void onUpdateStart();

    /**
     * 升级进度
     * @param curSize 当前下载大小
     * @param AllSize 总大小
     */
    void onUpdateProgress(long curSize, long AllSize);

    /**
     * 升级完成
     *
     * @param file 下载完成后的文件
     */
    void onUpdateComplete(File file);

    /**
     * 升级出错
     * @param errorCode
     * @param errorMsg
     */
    void onUpdateError(int errorCode, String errorMsg);
}
