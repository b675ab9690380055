/*
 * Checks App start-up against ApiServer. Asking for the dispatch address must post a sticky
 * MsgEvent carrying the version and set the image address. An API call made with a session
 * ApiServer does not accept must post ErrorCode 303 on the EventBus. Sticky events are removed
 * after each test so one test's version event is not seen by another.
 */
package com.cysalio.module.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cysalio.bean.ErrorCode;
import com.cysalio.bean.MyConstants;
import com.cysalio.bean.xml.Version;
import com.cysalio.utils.APPUtils;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

/** The start-up against the API stand-in: the dispatch answer and the session sent with calls. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * EventBus subscriber found through its onEvent method; it keeps only the most recent
     * ErrorCode posted.
     */
    public static class Errors {
        public ErrorCode last;

        public void onEvent(ErrorCode e) {
            last = e;
        }
    }

    @Before
    public void start() throws Exception {
        System.setProperty("dispatch.address", "http://127.0.0.1:" + ApiServer.start(0) + "/");
        AppConfig.switchEnvironment();
    }

    @After
    public void stop() {
        EventBus.getDefault().removeAllStickyEvents();
        ApiServer.stop();
    }

    @Test
    public void theDispatchAnswerSetsTheAddressesAndPostsTheVersion() throws InterruptedException {
        // Cleared first, so the assertion below proves the dispatch answer set it.
        App.LOADIMAGE_URL = null;
        AppConfig.getDispatchAddress(App.app);
        // Up to 250 rounds of 20 ms, about 5 seconds, until the sticky MsgEvent appears.
        for (int i = 0; i < 250 && EventBus.getDefault().getStickyEvent(MsgEvent.class) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        MsgEvent version = EventBus.getDefault().getStickyEvent(MsgEvent.class);
        assertEquals(1001, version.what);
        assertEquals("V1.3.1", ((Version) version.obj).ver);
        assertEquals(MyConstants.DISPATCH_ADDRESS + "img/", App.LOADIMAGE_URL);
    }

    @Test
    public void aCallWithAnExpiredSessionPostsTheLogoutCode() throws Exception {
        APPUtils.checkAccount();
        // Replaced after checkAccount so the request goes out with a session ApiServer was never
        // given.
        App.myAccount.data.sid = "expired";
        Errors errors = new Errors();
        EventBus.getDefault().register(errors);
        try {
            // execute() runs the call synchronously; unregistering in finally keeps the subscriber
            // out of later tests even if the call throws.
            App.retrofit.create(ApiService.class).getRelationState("10001", "follow").execute();
        } finally {
            EventBus.getDefault().unregister(errors);
        }
        assertEquals(303, errors.last.code);
    }
}
