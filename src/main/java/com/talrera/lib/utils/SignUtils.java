/*
 * Wraps HashUtils.hash and uppercases with Locale.US, so the hex never depends on the device
 * locale.
 */
package com.talrera.lib.utils;

import java.util.Locale;

public class SignUtils {

    /**
     * The sign sent with requests: MD5 of the whole string (key included) in uppercase hex.
     */
    public static String sign(String text) {
        return HashUtils.hash(text).toUpperCase(Locale.US);
    }
}
