/*
 * Drives APPUtils' link dispatch and login check, and inspects the activities they start through
 * Robolectric's record of started intents. Each call is followed by one next(), so every step
 * expects at most one start. A leftover start would shift every later check.
 */
package com.cysalio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.cysalio.bean.order.OrderInfo;
import com.cysalio.bean.topic.PostCover;
import com.cysalio.module.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class APPUtilsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Removes and returns the oldest recorded start not yet read, or null when there is none.
     */
    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void appLinksOpenTheirScreenWithItsExtras() {
        APPUtils.jumpUrl(app, "app://orderDetail?type=refundDone&orderNo=A1");
        Intent i = next();
        assertEquals("com.cysalio.module.order.OrderDetailActivity", i.getComponent().getClassName());
        assertEquals("A1", ((OrderInfo) i.getSerializableExtra("data")).orderNo);
        // type=refundDone arrives as int 1, and the seller link below has no type and gets 0. The
        // -1 default shows whether the extra was set at all.
        assertEquals(1, i.getIntExtra("type", -1));
        APPUtils.jumpUrl(app, "app://sellerOrderDetail?orderNo=B2");
        assertEquals(0, next().getIntExtra("type", -1));
        APPUtils.jumpUrl(app, "app://shopDetail?id=7");
        i = next();
        assertEquals("com.cysalio.module.shopMall.ShopDetailActivity", i.getComponent().getClassName());
        assertEquals(7L, i.getLongExtra("id", 0));
        APPUtils.jumpUrl(app, "app://postDetail?id=42");
        assertEquals(42L, ((PostCover) next().getSerializableExtra("data")).getTitleId());
        APPUtils.jumpUrl(app, "http://127.0.0.1/h5/a.html");
        i = next();
        assertEquals("com.cysalio.module.base.WebViewActivity", i.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/a.html", i.getStringExtra("url"));
        APPUtils.jumpUrl(app, "app://nowhere?id=1");
        assertNull(next());
    }

    @Test
    public void aGuestIsSentToLoginAndACachedAccountSignsInOnStart() {
        // App.myAccount is static and the cache entry can remain from other tests, so both are
        // cleared to start as a guest.
        ACache.get(app).remove("save_my_account_data");
        App.myAccount = null;
        APPUtils.checkAccount();
        assertFalse(APPUtils.checkLogin(app));
        assertEquals("com.cysalio.module.login.LoginActivity", next().getComponent().getClassName());

        // The cached value is a whole server reply; checkAccount takes user_id and token from its
        // data object.
        ACache.get(app).put("save_my_account_data", "{\"code\":200,\"data\":{\"user_id\":\"10001\",\"token\":\"t1\"}}");
        APPUtils.checkAccount();
        assertTrue(APPUtils.checkLogin(app));
        assertEquals("10001", App.getCurrentUserId());
        assertNull(next());
    }
}
