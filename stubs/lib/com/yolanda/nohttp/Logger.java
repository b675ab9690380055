// Stand-in for NoHttp 1.0 (not served): only the members this app calls.
package com.yolanda.nohttp;

import android.util.Log;

public class Logger {
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void i(Object msg) {
        if (debug) Log.i("NoHttp", String.valueOf(msg));
    }

    public static void d(Object msg) {
        if (debug) Log.d("NoHttp", String.valueOf(msg));
    }
}
