/*
 * Application subclass that sets up process-wide state at start: screen size, picture folder,
 * channel, environment and the Retrofit clients, all built on one OkHttp client. Every call passes
 * through withSession, which signs the common headers and watches for session errors, then through
 * toBase, which points it at whatever address setBases last stored, so addresses can change after
 * the clients are built. Network work that needs consent waits for onAfterHandler, and
 * onDispatched then loads icons, words and addresses. Static helpers keep the list of open screens
 * for a forced return to login, and AdReplay brings the splash ad back after a long absence.
 */
package com.cysalio.module.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cysalio.bean.ErrorCode;
import com.cysalio.bean.AddressMeta;
import com.cysalio.bean.BadWordBean;
import com.cysalio.bean.MyConstants;
import com.cysalio.bean.SysIcon;
import com.cysalio.bean.account.Account;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.base.PageWrap;
import com.cysalio.bean.home.AdInfo;
import com.cysalio.egggame.BuildConfig;
import com.cysalio.im.Tcallback;
import com.cysalio.module.home.welcome.WelcomeActivity;
import com.cysalio.module.login.LoginActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.upload.QiniuUtils;
import com.cysalio.utils.SPUtils;
import com.cysalio.utils.SensitiveWordsUtils;
import com.leyi.chaoting.R;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.localservices.CoreService;
import com.talrera.lib.utils.SignUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Application: global account and state, the Retrofit clients and the start-up.
 */
public class App extends Application {

    /**
     * Set first thing in onCreate; static code that runs before that sees null.
     */
    public static App app;
    public static Context mContext;
    public static Account myAccount;

    public static Retrofit retrofit;
    public static Retrofit adRetrofit;
    public static Retrofit economicRetrofit;
    public static Retrofit dispatchRetrofit;

    public static String LOADIMAGE_URL;
    /**
     * Starts as the build channel; onCreate replaces it with the channel read from the package.
     * withSession sends it as downFrom on every call.
     */
    public static String Distribution = BuildConfig.CHANNEL;
    public static List<SysIcon> sysIconList;
    public static Queue<AdInfo> adInfoQueue = new LinkedList<>();
    /** Seconds in the background after which the splash ad is shown again; -1 never. */
    public static long adTimeInterval = -1;
    public static QrInfo qrInfo;
    public static long shopRecommendId;
    public static boolean isFullScreenPhone;
    public static int screen_width;
    public static int screen_height;
    public static String SAVE_PIC_PATH;
    public static boolean isSwicthAccount;

    public static class QrInfo {
        public String pic;
    }

    /**
     * Every screen passed to addActivity stays here until remove or cleanAndKick; this plain
     * LinkedList has no locking.
     */
    private static final List<Activity> activities = new LinkedList<>();
    /**
     * Written by setBases and read by the interceptors on OkHttp's threads for each call; volatile
     * lets the next call see a new address.
     */
    private static volatile HttpUrl dispatchBase, apiBase, adBase;
    private boolean afterHandled;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        mContext = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screen_width = dm.widthPixels;
        screen_height = dm.heightPixels;
        // Example: 1080x2340 gives 2340 > 2008.8, so true; 1080x1920 gives 1920 < 2008.8, so
        // false.
        isFullScreenPhone = screen_height > screen_width * 1.86f;
        File pics = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Uses the pictures folder on external storage, or files/pictures in internal storage when
        // that folder is unavailable.
        SAVE_PIC_PATH = (pics != null ? pics : new File(getFilesDir(), "pictures")).getAbsolutePath();
        AppConfig.appname = getString(R.string.app_name);
        Distribution = com.meituan.android.walle.WalleChannelReader.getChannel(this, BuildConfig.CHANNEL);
        // A stored name that matches no Environment constant falls back to OPERATION instead of
        // failing start-up.
        try {
            AppConfig.environment = AppConfig.Environment.valueOf((String) SPUtils.get(this, "environment_selecet", "OPERATION"));
        } catch (IllegalArgumentException e) {
            AppConfig.environment = AppConfig.Environment.OPERATION;
        }
        AppConfig.switchEnvironment();
        TalreraHttp.init(this, BuildConfig.DEBUG);

        // Interceptors run in the order they are added, so on every derived client withSession
        // signs the call before toBase rewrites its host.
        OkHttpClient http = new OkHttpClient.Builder().addInterceptor(App::withSession).build();
        // The three bases must already be set at this point, since toString is called on each of
        // them.
        dispatchRetrofit = build(http.newBuilder().addInterceptor(c -> toBase(c, dispatchBase)).build(), dispatchBase.toString());
        retrofit = build(http.newBuilder().addInterceptor(c -> toBase(c, apiBase)).build(), apiBase.toString());
        // The same instance as retrofit, so economy calls go to the API base.
        economicRetrofit = retrofit;
        adRetrofit = build(http.newBuilder().addInterceptor(c -> toBase(c, adBase)).build(), adBase.toString());

        APPUtils.checkAccount();
        registerActivityLifecycleCallbacks(new AdReplay());
        // Nothing goes out before the privacy policy is agreed; WelcomeActivity calls
        // onAfterHandler once it is.
        if ((boolean) SPUtils.get(this, "privacy_policy", false)) {
            onAfterHandler();
        }
    }

    private static Retrofit build(OkHttpClient client, String base) {
        // The session is taken when the call is made (enqueue), not when OkHttp sends it.
        return new Retrofit.Builder().baseUrl(base).callFactory(r -> client.newCall(r.newBuilder().header("sessionId", Account.curSid()).header("userId", Account.curUid()).build()))
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    /** Start-up work that needs the user's consent: the dispatch lookup and the local server. Runs once. */
    public void onAfterHandler() {
        // A second call, from WelcomeActivity or from onCreate, does nothing.
        if (afterHandled) return;
        afterHandled = true;
        AppConfig.getDispatchAddress(this);
        startService(new Intent(this, CoreService.class));
    }

    /** Called once the dispatch answer has set the addresses. */
    void onDispatched() {
        ApiService api = retrofit.create(ApiService.class);
        api.getSysIcons().enqueue(new Tcallback<BaseEntity<PageWrap<SysIcon>>>() {
            @Override
            public void onCallback(BaseEntity<PageWrap<SysIcon>> entity, int code) {
                // The icon list changes only on a positive code and otherwise keeps its previous
                // value.
                if (code > 0) sysIconList = entity.data.getList();
            }
        }.showToast(false));
        // The word list is kept in memory only, so the whole list is asked for each start.
        api.getBadWords("").enqueue(new retrofit2.Callback<BadWordBean>() {
            @Override
            public void onResponse(retrofit2.Call<BadWordBean> call, retrofit2.Response<BadWordBean> response) {
                BadWordBean body = response.body();
                // Only a 200 code with data loads the words; any other answer or a failure leaves
                // SensitiveWordsUtils as it was.
                if (body != null && body.code == 200 && body.data != null) SensitiveWordsUtils.init(body.data.words);
            }

            @Override
            public void onFailure(retrofit2.Call<BadWordBean> call, Throwable t) {
            }
        });
        // "" on first start, so any non-empty version in the reply differs and triggers the
        // download.
        String addressVersion = (String) SPUtils.get(this, QiniuUtils.AddressKey, "");
        api.getAllAddresses(addressVersion).enqueue(new Tcallback<BaseEntity<AddressMeta>>() {
            @Override
            public void onCallback(BaseEntity<AddressMeta> entity, int code) {
                // When the versions match, nothing is downloaded.
                if (code > 0 && !TextUtils.equals(addressVersion, entity.data.getVersion())) QiniuUtils.downAddress(App.this, entity.data);
            }
        }.showToast(false));
    }

    /**
     * Where the dispatch, API (and economy) and ad clients send their calls from now on; a null or
     * malformed address keeps the one in force.
     */
    static void setBases(String dispatch, String api, String ad) {
        dispatchBase = parse(dispatch, dispatchBase);
        apiBase = parse(api, apiBase);
        adBase = parse(ad, adBase);
    }

    private static HttpUrl parse(String url, HttpUrl old) {
        // HttpUrl.parse returns null for an address it cannot read, so that case also keeps old.
        HttpUrl u = url == null ? null : HttpUrl.parse(AppConfig.slash(url));
        return u == null ? old : u;
    }

    private static Response toBase(Interceptor.Chain chain, HttpUrl base) throws java.io.IOException {
        Request r = chain.request();
        // Only scheme, host and port come from the base; the path and query stay as Retrofit built
        // them against the first base.
        HttpUrl url = r.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        return chain.proceed(r.newBuilder().url(url).build());
    }

    /**
     * Sends the common parameters and the session taken when the call was made as headers, signed like the ones
     * WebViewActivity sends. A signed-in call answered with code 300 or 303-306 and no data posts
     * an ErrorCode, which BaseActivity turns into a toast or a logout.
     */
    private static Response withSession(Interceptor.Chain chain) throws java.io.IOException {
        // A TreeMap, so the signed string lists the keys in alphabetical order no matter the order
        // of the puts.
        Map<String, String> p = new TreeMap<>();
        // requestId and requestTime share the same millisecond value.
        String now = String.valueOf(System.currentTimeMillis());
        p.put("appName", app.getString(R.string.ca));
        p.put("downFrom", Distribution);
        p.put("os", "Android");
        p.put("version", "V1.3.1");
        p.put("mac", APPUtils.getMacAddress());
        p.put("model", Build.MODEL);
        p.put("requestId", now);
        p.put("requestTime", now);
        // Read from the headers the call factory added, then removed below, so each goes out once,
        // encoded and signed.
        p.put("sessionId", chain.request().header("sessionId"));
        p.put("userId", chain.request().header("userId"));
        p.put("imei", MyConstants.IMEI);
        Request.Builder rb = chain.request().newBuilder().removeHeader("sessionId").removeHeader("userId");
        StringBuilder token = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            // Null or empty values are left out of both the signed string and the headers.
            if (TextUtils.isEmpty(e.getValue())) continue;
            // The encoded value is what is both signed and sent, so a receiver checking the sign
            // sees the same bytes.
            String v = Uri.encode(e.getValue());
            token.append(e.getKey()).append('=').append(v).append('&');
            rb.header(e.getKey(), v);
        }
        // The signed string is the sorted key=value pairs, each ending in &, followed by the key
        // pair; only the pairs themselves go out as headers.
        rb.header("sign", SignUtils.sign(token.append("key=YOUR_SIGN_KEY").toString()));
        Response res = chain.proceed(rb.build());
        // Only checked while signed in; signed-out calls return untouched.
        if (!TextUtils.isEmpty(Account.curSid())) {
            try {
                // peekBody copies up to 1 << 20 (1,048,576) bytes without consuming the body, so
                // the caller still reads the whole response.
                String body = res.peekBody(1 << 20).string();
                JSONObject o = body.startsWith("{") ? JSON.parseObject(body) : null;
                int code = o == null ? 0 : o.getIntValue("code");
                // Example: code 305 with no data posts an ErrorCode; 302 or 307 does not, and
                // neither does any code that comes with data.
                if (o != null && o.get("data") == null && (code == 300 || code > 302 && code < 307)) {
                    ErrorCode error = new ErrorCode();
                    error.code = code;
                    error.msg = o.getString("msg");
                    EventBus.getDefault().post(error);
                }
            } catch (RuntimeException ignored) {
            }
        }
        return res;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Closes every screen and opens login as after a first start. */
    public static void cleanAndKick(Context context) {
        // A copy is walked so that a remove made while screens are finishing cannot disturb the
        // loop.
        for (Activity a : new ArrayList<>(activities)) {
            a.finish();
        }
        activities.clear();
        Intent intent = new Intent(context, LoginActivity.class)
                .putExtra("ifStartFromWelcome", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * getCurrentUserId, getUserId_2 and getUserIdStr all return the same Account.curUid().
     */
    public static String getCurrentUserId() {
        return Account.curUid();
    }

    public static String getUserId_2() {
        return Account.curUid();
    }

    public static String getUserIdStr() {
        return Account.curUid();
    }

    public static int dip2px(float dp) {
        // Rounds to the nearest pixel for positive dp: density 2.75 and 3dp give 8.25 + 0.5 =
        // 8.75, so 8.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shows the splash ad again (WelcomeActivity with its back flag) when the app returns after
     * more than adTimeInterval seconds in the background.
     */
    private static class AdReplay implements ActivityLifecycleCallbacks {
        /**
         * started counts activities that are started but not yet stopped; 0 means the app is in
         * the background. stoppedAt is when it last went there.
         */
        private int started;
        private long stoppedAt;

        @Override
        public void onActivityStarted(Activity activity) {
            // started++ is the first operand, so it always runs. stoppedAt > 0 skips the first
            // launch, and adTimeInterval of -1 or 0 turns the replay off. Example: with an
            // interval of 30, 45 s away gives 45000 ≥ 30000, so the ad shows, unless the screen
            // starting is WelcomeActivity itself.
            if (started++ == 0 && stoppedAt > 0 && adTimeInterval > 0
                    && SystemClock.elapsedRealtime() - stoppedAt >= adTimeInterval * 1000
                    && !(activity instanceof WelcomeActivity)) {
                activity.startActivity(new Intent(activity, WelcomeActivity.class).putExtra("back", true));
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // elapsedRealtime keeps counting through sleep, so time spent with the screen off
            // counts toward the interval.
            if (--started == 0) stoppedAt = SystemClock.elapsedRealtime();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
