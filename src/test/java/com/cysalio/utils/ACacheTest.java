/*
 * Checks that a value put with a lifetime in seconds reads back until that time passes and then
 * reads as null, while a value put without a lifetime is unaffected.
 */
package com.cysalio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    @Test
    public void aValueWithALifetimeIsGoneAfterItAndOthersStay() throws InterruptedException {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put("short", "v", 1);
        cache.put("kept", "w");
        assertEquals("v", cache.getAsString("short"));
        // 1100 ms passes the one-second lifetime with a 100 ms margin.
        Thread.sleep(1100);
        assertNull(cache.getAsString("short"));
        assertEquals("w", cache.getAsString("kept"));
    }
}
