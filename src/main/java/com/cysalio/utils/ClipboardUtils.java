/*
 * Small text helpers: clipboard copies that go to APPUtils, with or without a toast, plus date,
 * count and phone-number formatting and checks.
 */
package com.cysalio.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClipboardUtils {

    public static void copyToClipboard(Context context, String text) {
        APPUtils.copyToClipboard(context, text);
    }

    /**
     * Copies and tells the user so; must run on the main thread.
     */
    public static void copy(Context context, String text) {
        APPUtils.copyToClipboard(context, text);
        ToastUtils.showToast(context, "复制成功");
    }

    public static void copyText(Context context, String text) {
        copy(context, text);
    }

    public static String formatDate(Date date) {
        // A fresh formatter is built on each call, so no formatter state is shared between
        // callers.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * A count as digits; from 10000 on it is shown in units of ten thousand ("1.2W"). Text that is
     * not a number is returned as it is.
     */
    public static String formatCount(String count) {
        try {
            // trim lets padded text such as " 12345 " parse; "abc" fails and comes back as "abc",
            // and a null count throws NullPointerException, which the catch also turns into a null
            // return.
            return FormatUtils.formatCount(Integer.parseInt(count.trim()));
        } catch (RuntimeException e) {
            return count;
        }
    }

    public static String formatNumber(String count) {
        return formatCount(count);
    }

    /**
     * An 11-digit mainland mobile number: 1, then 3-9, then nine digits.
     */
    public static boolean isPhoneNumber(String phone) {
        // matches needs the whole string to fit the pattern, so a twelfth digit, spaces or a
        // leading country code all fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
