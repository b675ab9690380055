/*
 * Checks TransitionTime's countdown text, and checks that times given in seconds or in
 * milliseconds format alike.
 */
package com.cysalio.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class TransitionTimeTest {

    @Test
    public void countdownShowsDaysThenHoursMinutesSeconds() {
        assertEquals("00:00:59", TransitionTime.caculateOrderTime(59999));
        assertEquals("23:59:59", TransitionTime.caculateOrderTime(86399000));
        // 90061000 ms is one day plus 3600000 + 60000 + 1000 ms, shown as a day count before
        // HH:mm:ss.
        assertEquals("1天01:01:01", TransitionTime.caculateOrderTime(90061000));
        assertEquals("00:00:00", TransitionTime.caculateOrderTime(-5));
    }

    @Test
    public void timesInSecondsOrMillisecondsFormatAlike() {
        Calendar c = Calendar.getInstance();
        c.set(2020, Calendar.MARCH, 4, 5, 6, 7);
        // Truncates to whole seconds, so the value in seconds below stands for the same instant.
        long millis = c.getTimeInMillis() / 1000 * 1000;
        assertEquals("2020-03-04 05:06:07", TransitionTime.convert(millis, "yyyy-MM-dd HH:mm:ss"));
        assertEquals("2020.03.04", TransitionTime.formartAppealTime(millis / 1000));
        assertEquals("", TransitionTime.convert(null, "yyyy"));
    }
}
