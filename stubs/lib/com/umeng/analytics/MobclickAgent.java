// Stand-in for Umeng analytics (not served): only the members this app calls; analytics are not sent anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    /**
     * Empty in this stub, unlike Umeng, which records the session.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
