/*
 * Checks ClickGuard's interval on Robolectric's clock, which SystemClock.sleep moves forward
 * without a real wait, so the 5000 ms case costs no time.
 */
package com.cysalio.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClickGuardTest {

    @Test
    public void canClickLetsOneClickThroughPerInterval() {
        ClickGuard guard = new ClickGuard(500);
        assertTrue(guard.canClick());
        SystemClock.sleep(499);
        assertFalse(guard.check());
        // Exactly 500 ms after the allowed click the guard opens again, so the end of the interval
        // counts as passed.
        SystemClock.sleep(1);
        assertTrue(guard.canClick());
    }

    @Test
    public void onlyAMarkedSuccessStartsTheInterval() {
        ClickGuard guard = new ClickGuard(5000);
        assertTrue(guard.isAllowed());
        // Without markSuccess the interval never starts, so repeated checks all pass.
        assertTrue(guard.isAllowed());
        guard.markSuccess();
        assertFalse(guard.isAllowed());
        SystemClock.sleep(5000);
        assertTrue(guard.isAllowed());
    }
}
