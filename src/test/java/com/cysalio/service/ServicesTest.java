/*
 * Exercises background behaviour: CoreService's local HTTP endpoints and its start and stop
 * events, log lines passing through LogService and UploadService to UploadServer, the dispatch
 * fetch of sensitive words and the region file, the task-root check in MiddlewareActivity, logout
 * on an expired session, and IM reconnection after a network loss. The helpers set device state
 * through Robolectric shadows: task fills the running-task list, network swaps the active network
 * and broadcasts the change, and runServices replays queued IntentService starts. Tests that start
 * a local server stop it in finally so that it doesn't outlive the test.
 */
package com.cysalio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cysalio.bean.account.Account;
import com.cysalio.bean.account.Data;
import com.cysalio.im.IMClient;
import com.cysalio.module.FeedTestBase;
import com.cysalio.module.base.App;
import com.cysalio.module.base.AppConfig;
import com.cysalio.module.home.welcome.WelcomeActivity;
import com.cysalio.module.login.LoginActivity;
import com.cysalio.module.myinfo.AboutActivity;
import com.cysalio.upload.QiniuUtils;
import com.cysalio.utils.SPUtils;
import com.cysalio.utils.SensitiveWordsUtils;
import com.google.gson.JsonObject;
import com.talrera.lib.localservices.CoreService;
import com.talrera.lib.localservices.ServerStartedEvent;
import com.talrera.lib.localservices.ServerStoppedEvent;
import com.talrera.push.MiddlewareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;
import stubs.im.ImServer;
import stubs.upload.UploadServer;

/** Background parts: the local HTTP service, the log upload, the push trampoline and network changes. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends FeedTestBase {

    /** A request to CoreService on its port; a body makes it a POST. Returns the status. */
    private static int call(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("andserver.host", "127.0.0.1") + ":5201/" + path).openConnection();
        // setDoOutput makes HttpURLConnection send a POST, with the body form-encoded.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Closing the stream completes the body before the response is read.
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getResponseCode returns error statuses such as 401 as numbers instead of throwing, so
        // callers can assert on them.
        return c.getResponseCode();
    }

    @Test
    public void coreServiceServesLoginAndUploadOnItsPortAndReportsItsState() throws Exception {
        signIn("13800000001");
        // CopyOnWriteArrayList because the events may be posted from a thread other than the
        // test's.
        List<Object> heard = new CopyOnWriteArrayList<>();
        // EventBus finds handlers by their public onEvent methods, so an anonymous object with two
        // overloads hears both event types.
        Object sub = new Object() {
            public void onEvent(ServerStartedEvent e) {
                heard.add(e.getClass());
            }

            public void onEvent(ServerStoppedEvent e) {
                heard.add(e.getClass());
            }
        };
        EventBus.getDefault().register(sub);
        ServiceController<CoreService> service = Robolectric.buildService(CoreService.class).create().startCommand(0, 1);
        try {
            // The first event heard means the server has started and the port can take requests.
            waitFor(() -> !heard.isEmpty());
            Data d = App.myAccount.data;
            // A POST with the signed-in user's id and token is accepted, while a GET with a wrong
            // token is refused with 401.
            assertEquals(200, call("login", "user_id=" + d.user_id + "&token=" + d.token));
            assertEquals(401, call("login?user_id=" + d.user_id + "&token=wrong", null));
            assertEquals(200, call("upload?name=../a.txt", "hello"));
            // The upload named "../a.txt" ends up as a.txt in the app's upload folder.
            assertEquals("hello", new String(Files.readAllBytes(new File(App.mContext.getFilesDir(), "upload/a.txt").toPath()), StandardCharsets.UTF_8));
        } finally {
            // Stopping the service and unregistering in finally keeps the server and the
            // subscriber from outliving a failed test.
            service.destroy();
            EventBus.getDefault().unregister(sub);
        }
        // Exactly one start event followed by one stop event.
        assertEquals(Arrays.asList(ServerStartedEvent.class, ServerStoppedEvent.class), heard);
    }

    /** Runs the started intents of these services, one service after the other, as their threads would. */
    @SafeVarargs
    private static void runServices(Class<? extends IntentService>... services) {
        List<Intent> started = new ArrayList<>();
        // Every queued start is collected before any runs; the services then run in the given
        // order, so all LogService intents are handled before any UploadService intent.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) started.add(i);
        for (Class<? extends IntentService> s : services) {
            for (Intent i : started) {
                if (s.getName().equals(i.getComponent().getClassName())) Robolectric.buildIntentService(s, i).create().handleIntent();
            }
        }
    }

    @Test
    public void loggedLineIsUploadedAndReportedAfterLogin() throws Exception {
        // start(0) returns the port UploadServer listens on, and the system property points the
        // upload there.
        System.setProperty("qiniu.upload.url", "http://127.0.0.1:" + UploadServer.start(0));
        try {
            signIn("13800000001");
            LogService.writeLog(App.mContext, "打开了首页");
            runServices(LogService.class, UploadService.class);
            // The server must get a row in its logs table for user 10001.
            waitFor(() -> row("logs", "user_id", "10001") != null);
            JsonObject log = row("logs", "user_id", "10001");
            assertEquals("Android", log.get("os").getAsString());
            String text = new String(UploadServer.FILES.get(log.get("fileid").getAsString()), StandardCharsets.UTF_8);
            // The uploaded file ends with the logged line plus a newline; the text is passed as
            // the message on failure.
            assertTrue(text, text.endsWith("打开了首页\n"));
            // After the upload, the user's local log folder under the l_o_g dir is empty.
            waitFor(() -> new File(App.mContext.getDir("l_o_g", Context.MODE_PRIVATE), "log_10001").list().length == 0);
        } finally {
            UploadServer.stop();
        }
    }

    @Test
    public void dispatchFetchesTheBadWordsAndTheRegionFile() {
        // Starting with an empty word list means any masking comes from the words loaded by
        // dispatch.
        SensitiveWordsUtils.init(Collections.<String>emptyList());
        AppConfig.getDispatchAddress(App.app);
        // Waits both for the stored address key to read "1" and for the word list to mask "笨蛋" as
        // "**".
        waitFor(() -> "1".equals(SPUtils.get(App.mContext, QiniuUtils.AddressKey, ""))
                && "你个**".equals(SensitiveWordsUtils.replaceSensitiveWord("你个笨蛋", "*")));
        assertTrue(QiniuUtils.getAddressFile(App.mContext).length() > 0);
    }

    /** The device's one task, from base to top. */
    private static void task(Class<?> base, Class<?> top) {
        // One RunningTaskInfo replaces the shadow's task list, giving the screens base and top
        // activities to inspect.
        ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
        t.baseActivity = new ComponentName(App.mContext, base);
        t.topActivity = new ComponentName(App.mContext, top);
        shadowOf((ActivityManager) App.mContext.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(t));
    }

    @Test
    public void pushTrampolineOpensTheSplashOnlyAsTaskRoot() {
        // With the trampoline as the task root, it finishes and launches WelcomeActivity.
        task(MiddlewareActivity.class, MiddlewareActivity.class);
        assertTrue(open(MiddlewareActivity.class, new Intent()).isFinishing());
        assertEquals(WelcomeActivity.class.getName(), next().getComponent().getClassName());
        // With another screen beneath it, it finishes and launches nothing.
        task(AboutActivity.class, MiddlewareActivity.class);
        assertTrue(open(MiddlewareActivity.class, new Intent()).isFinishing());
        assertNull(next());
    }

    /** A call answered "session expired" logs the top screen out: the account goes, the screens close, the login opens. */
    @Test
    public void expiredSessionLogsTheTopScreenOut() throws Exception {
        signIn("13800000001");
        task(AboutActivity.class, AboutActivity.class);
        AboutActivity about = open(AboutActivity.class, new Intent());
        while (next() != null) ;
        // The next request goes out with the sid "expired".
        App.myAccount.data.sid = "expired";
        // execute runs the call synchronously on the test thread.
        about.getApi().getRelationState("10001", "follow").execute();
        // Logout clears the account, shows the "login invalid, sign in again" toast, finishes the
        // top screen and opens LoginActivity.
        waitFor(() -> App.myAccount == null);
        assertEquals("登录失效,请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(about.isFinishing());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * A null info means no active network; the broadcast lets the app's receiver react, then 300
     * ms pass.
     */
    private static void network(NetworkInfo info) {
        shadowOf((ConnectivityManager) App.mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        App.mContext.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> false, 300);
    }

    @Test
    public void lostNetworkShowsTheNoticeAndImReconnectsWhenItReturns() throws Exception {
        // The IM server takes any free port, and the client is pointed at it through
        // IMClient.PORT.
        IMClient.PORT = ImServer.start(0);
        // a fresh process: the client (made by the first screen) listens on this test's app
        java.lang.reflect.Field ins = IMClient.class.getDeclaredField("instance");
        // setAccessible lets the reflective write reach the field; set(null, null) clears it as a
        // static field.
        ins.setAccessible(true);
        ins.set(null, null);
        try {
            signIn("13800000001");
            task(AboutActivity.class, AboutActivity.class);
            open(AboutActivity.class, new Intent());
            // The current network info is kept so it can be restored later.
            NetworkInfo up = ((ConnectivityManager) App.mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            network(null);
            assertEquals("网络开了点小差,请检查网络", ShadowToast.getTextOfLatestToast());
            // Starting IM while offline must not bring the user online on the server.
            IMClient.getIns().start(Account.curSid());
            idleUntil(() -> false, 500);
            assertFalse(ImServer.isOnline("10001"));
            // Restoring the network makes the client reconnect, which shows as user 10001 online.
            network(up);
            waitFor(() -> ImServer.isOnline("10001"));
        } finally {
            // Disconnecting the client and stopping ImServer in finally frees the port and the
            // connection even when an assertion fails.
            IMClient.getIns().disconnect();
            ImServer.stop();
        }
    }
}
