/*
 * A static holder around one private preferences file. init must run before any getter or setter,
 * because they read the static sp field directly and would hit a null reference otherwise.
 */
package com.cysalio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * First-run flags: whether the guide is still to be shown and whether the device was activated.
 */
public class Preferences {

    private static SharedPreferences sp;

    public static void init(Context context) {
        // The application context is used so the static field holds no activity.
        sp = context.getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static boolean getIsShowGuide() {
        return sp.getBoolean("show_guide", true);
    }

    public static void saveIsShowGuide(boolean show) {
        sp.edit().putBoolean("show_guide", show).apply();
    }

    public static boolean enableActive() {
        return sp.getBoolean("active", false);
    }

    public static void saveActive(boolean active) {
        sp.edit().putBoolean("active", active).apply();
    }
}
