package com.talrera.lib.media.player;

/**
 * 播放回调接口。
 */
public interface PlayerCallback {

    /**
     * 开始播放。
     */
    void onStart();

    /**
     * 播放进度。
     *
     * @param progress 当前计数。
     */
    void onProgress(int progress);

    /**
     * 播放结束。
     */
    void onStop();

    /**
     * 播放暂停。
     */
    void onPause();

    /**
     * 播放错误。
     */
    void onError();
}
