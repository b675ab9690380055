/*
 * Drives app start-up in Robolectric: the welcome screen's consent dialog and splash ad, the guide
 * pager, and the login screen's consent gate. It also covers the phone, WeChat, QQ and hidden
 * environment logins, the home tabs a guest sees, and the forced update dialog. Each test seeds or
 * reads ApiServer data, opens a screen with the inherited open helper, clicks views, then advances
 * the main looper until a screen is started or server data changes. The helpers wrap that looper
 * control: login creates the login screen with its background halted, started polls started
 * intents for a class, and shown waits for a fragment of a type. Some tests set static state such
 * as MyConstants fields or App.myAccount before opening a screen, so the order of those lines
 * matters.
 */
package com.cysalio.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cysalio.bean.MyConstants;
import com.cysalio.bean.account.Account;
import com.cysalio.module.FeedTestBase;
import com.cysalio.module.base.App;
import com.cysalio.module.dialog.UpdateDialog;
import com.cysalio.module.home.welcome.GuideActivity;
import com.cysalio.module.home.welcome.PrivacyPolicyDialog;
import com.cysalio.module.home.welcome.WelcomeActivity;
import com.cysalio.module.login.LoginActivity;
import com.cysalio.module.login.PhoneLoginActivityPerson;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.Preferences;
import com.cysalio.utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.leyi.chaoting.R;
import com.leyi.chaoting.wxapi.WXEntryActivity;
import com.talrera.common.register.RegisterByQQActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.stream.IntStream;

import stubs.api.ApiServer;

/** Splash, guide, sign-in and the main screen's tabs and update dialog, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends FeedTestBase {

    /** The login screen with its background stopped: it scrolls without end, so the looper would never idle. */
    private LoginActivity login(Intent intent) {
        // Frames are held before the activity is created so the background's scroll cannot
        // reschedule itself before stopScroll ends it; unpausing first would let it post frames
        // without end.
        ShadowChoreographer.setPaused(true);
        LoginActivity a = open(LoginActivity.class, intent);
        ((RecyclerView) a.findViewById(R.id.login_bg)).stopScroll();
        ShadowChoreographer.setPaused(false);
        // the held frame lifts the layout's sync barrier, behind which the stand-in's answers wait
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    /** Runs the main looper, its clock included, until an activity is started; returns its intent. */
    private static Intent started(Class<?> cls) {
        // Up to 100 rounds of 200 ms of looper time, about 20 s of test clock, before the
        // AssertionError below.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = next();
            // An intent for another class is not returned and the loop keeps polling, so only a
            // start of cls ends it early.
            if (next != null && next.getComponent().getClassName().equals(cls.getName())) return next;
            // The condition is never true, so idleUntil always runs to its bound of 20, giving
            // queued work a turn between polls.
            idleUntil(() -> false, 20);
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    /**
     * Waits until the activity's fragment manager holds an instance of cls, then looks it up
     * again, because the wait's stream keeps no match; the first instance found is returned.
     */
    private static <T extends Fragment> T shown(FragmentActivity a, Class<T> cls) {
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(cls::isInstance));
        return cls.cast(a.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get());
    }

    /** A splash without an ad to show. */
    private WelcomeActivity splash() {
        // Replacing the covers list must happen before open, so the splash's request already finds
        // no ad.
        ApiServer.db.getAsJsonObject("covers").add("list", new JsonArray());
        return open(WelcomeActivity.class, new Intent());
    }

    /** Types the phone and the code the stand-in sent (or a wrong one) and taps login. */
    private static void phoneLogin(PhoneLoginActivityPerson p, String phone, boolean rightCode) {
        ((TextView) p.findViewById(R.id.et_phone)).setText(phone);
        // Tapping tv_code asks for a code, and the wait polls until ApiServer.smsCode has one for
        // this phone.
        p.findViewById(R.id.tv_code).performClick();
        waitFor(() -> ApiServer.smsCode(phone) != null);
        ((TextView) p.findViewById(R.id.et_code)).setText(rightCode ? ApiServer.smsCode(phone) : "x" + ApiServer.smsCode(phone));
        // The same one-second step HomeFeedTest's later() uses to pass the double-tap guard, taken
        // before the login tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        p.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void firstRunShowsTheGuideAfterConsentAndActivatesWithTheDeviceId() {
        // With MyConstants.IMEI cleared, the test expects the activation to carry the ANDROID_ID
        // instead.
        MyConstants.IMEI = null;
        WelcomeActivity w = splash();
        // The id is written after the splash opens but before the agree tap, and the final wait
        // expects exactly this value in the activated row's imei column.
        Settings.Secure.putString(w.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        shown(w, PrivacyPolicyDialog.class).getView().findViewById(R.id.tv_agree).performClick();
        started(GuideActivity.class);
        assertTrue((boolean) SPUtils.get(w, "privacy_policy", false));
        // Both the server row and the local Preferences.enableActive flag must turn true for the
        // wait to end.
        waitFor(() -> row("activated", "imei", "9774d56d682e549c") != null && Preferences.enableActive());
    }

    @Test
    public void aRefusedConsentEndsTheSplash() {
        WelcomeActivity w = splash();
        shown(w, PrivacyPolicyDialog.class).getView().findViewById(R.id.tv_not_agree).performClick();
        // Refusing finishes the splash at once and leaves the consent flag unset.
        assertTrue(w.isFinishing());
        assertFalse((boolean) SPUtils.get(w, "privacy_policy", false));
    }

    @Test
    public void aReturningSignedInUserLandsOnTheFeedTab() {
        signIn("13800000001");
        // These three steps mark consent given and the guide already seen, the state of a
        // returning user, so the splash shows neither.
        SPUtils.put(App.mContext, "privacy_policy", true);
        Preferences.init(App.mContext);
        Preferences.saveIsShowGuide(false);
        // Nulled after signIn, so the splash has to reach HomeActivity without the in-memory
        // account.
        App.myAccount = null;
        splash();
        // started returns the HomeActivity intent the splash fired, and open launches it to check
        // the tab it lands on.
        HomeActivity home = open(HomeActivity.class, started(HomeActivity.class));
        assertTrue(home.findViewById(R.id.tab_home).isActivated());
        assertTrue(shown(home, HomeFragmentNew.class).isVisible());
    }

    @Test
    public void aReturningGuestSeesTheSplashAdAndSkipsItToLogin() {
        SPUtils.put(App.mContext, "privacy_policy", true);
        Preferences.init(App.mContext);
        Preferences.saveIsShowGuide(false);
        // splash() is not used here, so the seeded covers list stays and an ad is shown.
        WelcomeActivity w = open(WelcomeActivity.class, new Intent());
        View jump = w.findViewById(R.id.tv_jump);
        // the ad shows half a second after its list arrives, once its picture has loaded
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return jump.getVisibility() == View.VISIBLE;
        });
        // A non-null drawable shows the ad's picture was loaded before the skip control appeared.
        assertNotNull(((ImageView) w.findViewById(R.id.view_bg)).getDrawable());
        // The click goes to v_jump, while visibility was read from tv_jump.
        w.findViewById(R.id.v_jump).performClick();
        // The extra marks a login started from the welcome flow.
        assertTrue(started(LoginActivity.class).getBooleanExtra("ifStartFromWelcome", false));
    }

    @Test
    public void theGuidesLastPageLeadsAGuestToLogin() {
        GuideActivity g = open(GuideActivity.class, new Intent());
        ViewPager pager = g.findViewById(R.id.viewpager);
        // Index 3 is taken as the guide's last page.
        pager.setCurrentItem(3);
        // The condition is never true, so the full bound runs and the pager's page change settles.
        idleUntil(() -> false, 100);
        // The pager keeps more than one page as children, so btn_go is looked up in each and only
        // visible ones are kept; exactly one is expected.
        View[] go = IntStream.range(0, pager.getChildCount()).mapToObj(i -> pager.getChildAt(i).<View>findViewById(R.id.btn_go))
                .filter(b -> b.getVisibility() == View.VISIBLE).toArray(View[]::new);
        assertEquals(1, go.length);
        go[0].performClick();
        assertTrue(next().getBooleanExtra("ifStartFromWelcome", false));
        assertTrue(g.isFinishing());
    }

    @Test
    public void loginNeedsConsentWeChatAndQqNeedTheirAppsAndAGuestGoesHome() {
        LoginActivity l = login(new Intent().putExtra("ifStartFromWelcome", true));
        l.findViewById(R.id.tv_pass).performClick();
        // tv_pass before the consent box is ticked only shows this toast and starts nothing.
        assertEquals("请先阅读并同意隐私政策与用户协议!", ShadowToast.getTextOfLatestToast());
        // iv_check ticks consent, and every later tap in this test relies on it.
        l.findViewById(R.id.iv_check).performClick();
        l.findViewById(R.id.iv_login).performClick();
        // WeChat is not installed under Robolectric, so the WeChat button only toasts.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // A second passes between taps so the QQ tap is not swallowed as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        l.findViewById(R.id.iv_qq_login).performClick();
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        l.findViewById(R.id.tv_pass).performClick();
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(l.isFinishing());
        // checkLogin(null) being false shows the user went home as a guest.
        assertFalse(APPUtils.checkLogin(null));
    }

    @Test
    public void theHiddenTestLoginSignsInWithATypedWeChatIdOnceAnEnvironmentIsPicked() {
        LoginActivity l = login(new Intent().putExtra("ifStartFromWelcome", true));
        l.findViewById(R.id.iv_check).performClick();
        ((TextView) l.findViewById(R.id.et_login)).setText("wx-union-10001");
        l.findViewById(R.id.tv_send).performClick();
        // Without an environment picked, tv_send only toasts.
        assertEquals("大哥,请选择一个环境!", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) l.findViewById(R.id.rg)).check(R.id.rb2);
        // A second passes before the second tap so it is not dropped as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        l.findViewById(R.id.tv_send).performClick();
        // The pslogin extra marks the home screen as opened after a sign-in.
        assertTrue(started(HomeActivity.class).getBooleanExtra("pslogin", false));
        assertEquals("10001", Account.curUid());
    }

    @Test
    public void phoneLoginWithTheSmsCodeSignsInAndOpensHomeAndAWrongCodeIsRefused() {
        LoginActivity login = login(new Intent().putExtra("ifStartFromWelcome", true));
        login.findViewById(R.id.iv_check).performClick();
        login.findViewById(R.id.tv_phone).performClick();
        PhoneLoginActivityPerson p = open(PhoneLoginActivityPerson.class, started(PhoneLoginActivityPerson.class));
        // The wrong code comes first, so the refusal can be checked while the account is still
        // signed out.
        phoneLogin(p, "13800000009", false);
        waitFor(() -> "请输入正确的短信验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(APPUtils.checkLogin(null));
        phoneLogin(p, "13800000009", true);
        assertTrue(started(HomeActivity.class).getBooleanExtra("pslogin", false));
        assertTrue(APPUtils.checkLogin(null));
        // A successful phone login finishes both the phone screen and the login screen behind it.
        assertTrue(p.isFinishing() && login.isFinishing());
    }

    @Test
    public void aThirdPartyLoginAnswered314LeadsToBindingAPhone() throws Exception {
        // Only the login screen's setup matters here; its result is not used.
        login(new Intent());
        // The QQ SDK's answer for a QQ account the server does not know yet.
        Robolectric.buildActivity(RegisterByQQActivity.class).create().get()
                .onComplete(new JSONObject("{\"unionid\":\"qq-new\",\"openid\":\"o1\",\"access_token\":\"t1\"}"));
        // The binding screen is expected because the server does not yet know qq-new.
        PhoneLoginActivityPerson p = open(PhoneLoginActivityPerson.class, started(PhoneLoginActivityPerson.class));
        assertEquals("绑定手机号", ((TextView) p.findViewById(R.id.title)).getText().toString());
        phoneLogin(p, "13800000009", true);
        waitFor(() -> APPUtils.checkLogin(null));
        // The bound phone is checked in the users row whose qq column is qq-new.
        assertEquals("13800000009", ApiServer.str(row("users", "qq", "qq-new"), "phone"));
    }

    /** WeChat's sign-in answer with this code. */
    private static SendAuth.Resp auth(String code) {
        // Only code is set, the single field the WeChat entry is expected to read from a sign-in
        // answer.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        return resp;
    }

    @Test
    public void aWeChatAnswerSignsInAKnownUserAndSendsANewOneToBindAPhone() {
        // Points WeChat's API requests at the dispatch address plus sns/, so token and user-info
        // calls reach ApiServer; it must be set before any answer is handled.
        MyConstants.WECHAT_API_URL = MyConstants.DISPATCH_ADDRESS + "sns/";
        login(new Intent().putExtra("ifStartFromWelcome", true));
        // The code wx-code-new is expected to resolve to union id wx-union-new with a nick, and
        // since no account matches, the phone-binding screen is started.
        wechatAnswers(WXEntryActivity.class, auth("wx-code-new"));
        Intent bind = started(PhoneLoginActivityPerson.class);
        assertEquals("wx-union-new", bind.getStringExtra("unionId"));
        assertEquals("新藏家", bind.getStringExtra("nick"));
        // A second answer whose code belongs to user 10001 signs in directly and opens home.
        wechatAnswers(WXEntryActivity.class, auth("wx-code-10001"));
        assertTrue(started(HomeActivity.class).getBooleanExtra("pslogin", false));
        assertEquals("10001", Account.curUid());
    }

    @Test
    public void aGuestTappingPublishMessagesOrMineIsSentToLogin() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        // Each guarded tab is tapped in turn, and each tap must start LoginActivity.
        for (int tab : new int[]{R.id.tab_publish, R.id.tab_message, R.id.tab_mine}) {
            home.findViewById(tab).performClick();
            assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        }
        // Home stays the active tab, because a guest's tap never switches tabs.
        assertTrue(home.findViewById(R.id.tab_home).isActivated());
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogForcedWhenMustUpdateIs2() {
        JsonObject version = ApiServer.db.getAsJsonObject("version");
        // A newer version than the app's, with mustUpdate 2 marking the update as forced.
        version.addProperty("newestVersion", "V1.4.0");
        version.addProperty("mustUpdate", 2);
        // The debug environment switch asks the dispatcher again, which answers the version.
        login(new Intent()).onCheckedChanged(null, R.id.rb3);
        UpdateDialog dialog = shown(open(HomeActivity.class, new Intent()), UpdateDialog.class);
        // A non-null dialog means the fragment is actually showing, not just added.
        assertNotNull(dialog.getDialog());
        assertEquals("V1.4.0", ((TextView) dialog.getView().findViewById(R.id.bn_version_num)).getText().toString());
        // A forced update hides the negative button and cannot be cancelled, so the user cannot
        // dismiss it.
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.negative).getVisibility());
        assertFalse(dialog.isCancelable());
    }
}
