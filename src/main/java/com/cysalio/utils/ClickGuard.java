/*
 * Rate-limits repeated actions by remembering the elapsed-realtime of the last accepted one.
 * Callers either use canClick to check and mark in one step, or call isAllowed and then
 * markSuccess so the interval starts only once the action has worked.
 */
package com.cysalio.utils;

import android.os.SystemClock;

/**
 * Lets an action through at most once per interval (milliseconds).
 */
public class ClickGuard {
    private final long interval;
    /**
     * -1 means nothing has been accepted yet, so the first call always passes.
     */
    private long last = -1;

    public ClickGuard(long interval) {
        this.interval = interval;
    }

    /**
     * True when the interval has passed since the last allowed call; that call starts a new one.
     */
    public boolean canClick() {
        if (!isAllowed()) return false;
        markSuccess();
        return true;
    }

    public boolean check() {
        return canClick();
    }

    /**
     * Only asks; the interval starts with markSuccess().
     */
    public boolean isAllowed() {
        return last < 0 || SystemClock.elapsedRealtime() - last >= interval;
    }

    public void markSuccess() {
        last = SystemClock.elapsedRealtime();
    }
}
