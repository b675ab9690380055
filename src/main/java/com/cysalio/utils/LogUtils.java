/*
 * Alias methods map onto the four android.util.Log levels used here, and all of them write under
 * the same fixed tag so the app's output can be filtered together.
 */
package com.cysalio.utils;

import android.util.Log;

/**
 * Logging under one tag.
 */
public class LogUtils {

    private static final String TAG = "app";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null", so every method logs
        // something.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void verbose(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
