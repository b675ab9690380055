/*
 * Listens on the default EventBus and checks the events that a WeChat share and the QQ sign-in
 * screen post under Robolectric, where neither app is installed.
 */
package com.talrera.common.share.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.talrera.common.register.RegisterByQQActivity;
import com.talrera.common.register.ThirdPartyRespond;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Without the WeChat or QQ app a share or sign-in ends through the app's own callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    /**
     * Keeps the last event of each kind; the bus picks the onEvent overload by the class of the
     * posted event.
     */
    public static class Heard {
        public ShareRespond share;
        public ThirdPartyRespond signIn;

        public void onEvent(ShareRespond r) {
            share = r;
        }

        public void onEvent(ThirdPartyRespond r) {
            signIn = r;
        }
    }

    @Test
    public void withoutTheAppsShareReportsNotInstalledAndQqSignInFails() {
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        // The default bus outlives the test, so the finally unregisters even after a failed
        // assertion; otherwise later tests' events would reach this subscriber.
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, activity, new ShareParams());
            // Both events are in place as soon as share and create return, so no waiting is
            // needed.
            assertEquals(4, heard.share.code);
            assertEquals(ShareManager.SharePlatform.wechat, heard.share.sharePlatform);
            Robolectric.buildActivity(RegisterByQQActivity.class).create();
            assertEquals(3, heard.signIn.getCode());
            assertEquals(ShareManager.SharePlatform.qq, heard.signIn.getPlatform());
        } finally {
            EventBus.getDefault().unregister(heard);
        }
    }
}
