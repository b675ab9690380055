/*
 * Formats timestamps and countdowns as display text, using fixed patterns and the Chinese locale.
 */
package com.cysalio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TransitionTime {

    /**
     * A time in seconds or milliseconds in the given pattern; empty for null.
     */
    public static String convert(Long time, String pattern) {
        if (time == null) return "";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(APPUtils.getTimeMillis(time)));
    }

    public static String formartAppealTime(Long time) {
        return convert(time, "yyyy.MM.dd");
    }

    /**
     * A countdown as HH:mm:ss, with the whole days in front ("1天02:03:04"); negative counts as 0.
     */
    public static String caculateOrderTime(long millis) {
        // Millis are cut to whole seconds, so 1999 shows 00:00:01.
        long s = Math.max(0, millis) / 1000;
        // Hours are taken modulo 24 because whole days go in front: 90061 s gives 1 day and
        // 01:01:01.
        String hms = String.format(Locale.US, "%02d:%02d:%02d", s / 3600 % 24, s / 60 % 60, s % 60);
        return s >= 86400 ? s / 86400 + "天" + hms : hms;
    }
}
