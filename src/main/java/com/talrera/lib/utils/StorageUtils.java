package com.talrera.lib.utils;

import android.os.Environment;

public class StorageUtils {
    /**
     * return whether sdcard is mounted
     *
     * @return true if sdcard is mounted else false
     */
    public static boolean isSdCardMounted() {
        // Only the fully mounted state counts; read-only mounts return false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
