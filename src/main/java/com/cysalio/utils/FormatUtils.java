/*
 * Static formatting helpers that share two formatter instances: a decimal format used to fill
 * resource strings, and a date format whose pattern setDatePattern must set before formatTime uses
 * it. A compact formatter for large counts sits alongside them.
 */
package com.cysalio.utils;

import com.cysalio.module.base.App;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {
    /**
     * '#.##' keeps at most two decimals and drops trailing zeros, so 3.456 gives "3.46" and 2.0
     * gives "2".
     */
    static final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    static final SimpleDateFormat dateFormat = new SimpleDateFormat();

    public static String getFormattedString(int id, double arg) {
        final String formatedArg = decimalFormat.format(arg);
        return App.mContext.getString(id, formatedArg);
    }

    public static void setDatePattern(String pattern) {
        dateFormat.applyPattern(pattern);
    }

    public static String formatTime(long timestamp) {
        long millisTime = APPUtils.getTimeMillis(timestamp);
        String timeRecord = dateFormat.format(new Date(millisTime));
        return timeRecord;
    }

    public static String formatCount(int count){
        // Counts above 9999 become tens of thousands with one decimal and a "W" suffix, so 12345
        // gives "1.2W". Counts of 9999 or less, including negatives, are printed as they are.
        if(count > 9999){
            float wanCount = (float) count / 10000;
            return String.format("%.1fW", wanCount);
        }
        return String.valueOf(count);
    }
}
