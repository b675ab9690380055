package com.cysalio.module;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysalio.bean.account.Account;
import com.cysalio.module.base.App;
import com.cysalio.module.base.AppConfig;
import com.cysalio.module.login.PhoneLoginActivityPerson;
import com.cysalio.utils.APPUtils;
import com.google.gson.JsonObject;
import com.leyi.chaoting.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.api.ApiServer;

/** Runs the app against the API stand-in: a fresh server and a guest before each test. */
public abstract class FeedTestBase {
    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        System.setProperty("dispatch.address", "http://127.0.0.1:" + ApiServer.start(0) + "/");
        AppConfig.switchEnvironment();
        App.myAccount = null;
        APPUtils.checkAccount();
        // the double-tap guards and the SMS countdown keep their state across tests, while the test clock starts afresh
        PhoneLoginActivityPerson.tempTime = null;
        java.lang.reflect.Field on = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        on.setAccessible(true);
        on.setBoolean(null, true);
        for (String f : new String[]{"lastClick", "lastFClick"}) {
            java.lang.reflect.Field g = APPUtils.class.getDeclaredField(f);
            g.setAccessible(true);
            g.setLong(null, Long.MIN_VALUE / 2);
        }
    }

    @After
    public void stopServer() {
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        ApiServer.stop();
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls));
        controllers.add(c);
        T a = c.setup().get();
        idleUntil(() -> false, 300);
        return a;
    }

    /** Lets the main looper run the answers of the stand-in until cond holds or ms pass. */
    protected static void idleUntil(BooleanSupplier cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    protected static void waitFor(BooleanSupplier cond) {
        idleUntil(cond, 5000);
        assertTrue("condition not reached", cond.getAsBoolean());
    }

    /** Signs in through the app's phone login with the SMS code the stand-in sent, and waits for its new session. */
    protected void signIn(String phone) {
        String before = Account.curSid();
        PhoneLoginActivityPerson login = open(PhoneLoginActivityPerson.class, new Intent().putExtra("type", 0));
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_code).performClick();
        waitFor(() -> ApiServer.smsCode(phone) != null);
        ((TextView) login.findViewById(R.id.et_code)).setText(ApiServer.smsCode(phone));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> APPUtils.checkLogin(null) && !before.equals(Account.curSid()));
    }

    protected static JsonObject row(String table, String field, String value) {
        return ApiServer.find(table, field, value);
    }

    protected static boolean has(JsonObject o, String field, String value) {
        return o.getAsJsonArray(field).toString().contains("\"" + value + "\"");
    }

    /** The texts of the views with this id in the list's bound rows. */
    protected static List<String> texts(RecyclerView rv, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            if (t != null) l.add(t.getText().toString());
        }
        return l;
    }

    /** Taps a view after the looper has run what is pending (ButterKnife re-enables taps there). */
    protected static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** WeChat hands its answer to the app's entry activity, as the SDK's own channel sends it. */
    protected <T extends Activity> T wechatAnswers(Class<T> entry, BaseResp resp) {
        Bundle b = new Bundle();
        resp.toBundle(b);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = b;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return open(entry, next().putExtra("wx_token_key", "com.tencent.mm.openapi.token"));
    }
}
