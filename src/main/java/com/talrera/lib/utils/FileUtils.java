/*
 * Tells whether a path exists as a file or directory; null or empty paths give false without a
 * filesystem check.
 */
package com.talrera.lib.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    public static boolean exists2(String file) {
        if (TextUtils.isEmpty(file)) {
            return false;
        }
        return new File(file).exists();
    }

}
