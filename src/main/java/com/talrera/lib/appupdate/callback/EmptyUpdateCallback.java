/*
 * Implements every UpdateCallback method as a no-op, so subclasses override only the events they
 * need.
 */
package com.talrera.lib.appupdate.callback;

import java.io.File;

/**
 * 一个空的回调实现
 *
 */
public class EmptyUpdateCallback implements UpdateCallback {
    @Override
    public void onUpdateStart() {

    }

    @Override
    public void onUpdateProgress(long curSize, long AllSize) {

    }

    @Override
    public void onUpdateComplete(File file) {

    }

    @Override
    public void onUpdateError(int errorCode, String errorMsg) {

    }
}
