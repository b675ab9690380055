/*
 * Same digest path as HashUtils.hash, using SHA-1 instead of MD5.
 */
package com.talrera.lib.utils;

public class StrUtils {

    /**
     * SHA-1 of the UTF-8 bytes as 40 lowercase hex digits.
     */
    public static String getShalStr(String text) {
        return HashUtils.digest("SHA-1", text);
    }
}
