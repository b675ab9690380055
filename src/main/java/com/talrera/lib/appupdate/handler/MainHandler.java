/*
 * Lazily creates one Handler bound to the main Looper and shares it, so posted Runnables run on
 * the main thread.
 */
package com.talrera.lib.appupdate.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程的handler，全局共用一个实例
 *
 */
public class MainHandler {

    private static Handler handler;

    public static Handler getHandler(){
        if(handler == null){
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
