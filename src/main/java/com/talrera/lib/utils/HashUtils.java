/*
 * Shared digest code for MD5 here and SHA-1 in StrUtils: hash the UTF-8 bytes, then write each
 * byte as two lowercase hex digits.
 */
package com.talrera.lib.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class HashUtils {

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex digits.
     */
    public static String hash(String text) {
        return digest("MD5", text);
    }

    static String digest(String algorithm, String text) {
        try {
            // The only checked failure is an unknown algorithm name, which is rethrown unchecked.
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte into 0 to 255, so byte -1 becomes 255
                // and prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
