/*
 * Supplies the current wall-clock time in milliseconds since the epoch.
 */
package com.cysalio.im;

public class Clock {

    public static long now() {
        return System.currentTimeMillis();
    }

}
