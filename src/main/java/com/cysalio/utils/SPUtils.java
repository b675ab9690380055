/*
 * Reads and writes one preferences file by key, and picks the typed SharedPreferences accessor
 * from the runtime class of the value or the default.
 */
package com.cysalio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences of the app; get returns a value of the default's type.
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = get(context).edit();
        // Boolean, Integer, Long and Float keep their type; anything else, such as a Double 1.5,
        // is stored as the string "1.5", and a null value goes to putString as null.
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        // apply writes in the background, so put returns before the value reaches disk, while
        // later reads in this process already see it.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = get(context);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        // Any other default is read as a string, so a get with default null returns the stored
        // string or null.
        return sp.getString(key, (String) defaultValue);
    }

    public static void remove(Context context, String key) {
        get(context).edit().remove(key).apply();
    }
}
