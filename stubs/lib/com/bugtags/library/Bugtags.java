// Stand-in for Bugtags crash reporting (not served): only the members this app calls; nothing is reported.
package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

public class Bugtags {
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    /**
     * Bugtags records each touch here for its reports; this stub drops it.
     */
    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
