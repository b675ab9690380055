/*
 * Static helpers used across the app. All screen starts pass through go, which adds the new-task
 * flag when the context is not an Activity. jumpUrl builds an Intent from a link and starts it
 * only when some screen was chosen. checkLogin and checkAccount work on the shared App.myAccount,
 * and checkAccount restores it from ACache; the two click guards keep their last accepted time in
 * static fields shared by all callers.
 */
package com.cysalio.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.cysalio.bean.account.Account;
import com.cysalio.bean.account.Data;
import com.cysalio.bean.order.OrderInfo;
import com.cysalio.bean.topic.PostCover;
import com.cysalio.bean.topic.Topic;
import com.cysalio.egggame.BuildConfig;
import com.cysalio.module.base.App;
import com.cysalio.module.base.AppConfig;
import com.cysalio.module.base.WebViewActivity;
import com.cysalio.module.detail.PostDetailActivity;
import com.cysalio.module.login.LoginActivity;
import com.cysalio.module.myinfo.UserHomePageActivity;
import com.cysalio.module.order.OrderDetailActivity;
import com.cysalio.module.shopMall.ShopDetailActivity;
import com.cysalio.module.topic.TopicActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.Serializable;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * App-wide helpers: screen starts, login check, app:// links, sizes, time and device values.
 */
public class APPUtils {

    /**
     * SystemClock.elapsedRealtime of the last click that isFastClick, and isFFastClick, each let
     * through; each has its own timer.
     */
    private static long lastClick, lastFClick;

    // ---------------------------------------------------------------- starting screens

    public static void start(Context context, Class<?> cls) {
        go(context, new Intent(context, cls));
    }

    public static void start(Context context, Class<?> cls, Bundle bundle) {
        go(context, new Intent(context, cls).putExtras(bundle));
    }

    public static void startData(Context context, Class<?> cls, Serializable data) {
        go(context, new Intent(context, cls).putExtra("data", data));
    }

    public static void startId(Context context, Class<?> cls, Object id) {
        // The id travels as a String; a null id becomes the text null.
        go(context, new Intent(context, cls).putExtra("id", String.valueOf(id)));
    }

    public static void startAssert(Context context, Class<?> cls, boolean isAssert) {
        go(context, new Intent(context, cls).putExtra("assert", isAssert));
    }

    private static void go(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** True for a signed-in user; a guest is sent to login (when a context is given). */
    public static boolean checkLogin(Context context) {
        // Signed in means a non-empty token on the account's data; a null account or null data
        // counts as a guest.
        if (App.myAccount != null && App.myAccount.data != null && !TextUtils.isEmpty(App.myAccount.data.token)) {
            return true;
        }
        if (context != null) {
            // A null context lets a caller test login without opening the login screen.
            go(context, new Intent(context, LoginActivity.class));
        }
        return false;
    }

    /** Puts the cached account in place when none is signed in; never leaves it null. */
    public static void checkAccount() {
        if (App.myAccount == null || App.myAccount.data == null || TextUtils.isEmpty(App.myAccount.data.token)) {
            String json = ACache.get(App.mContext).getAsString("save_my_account_data");
            // A cached account whose data is null is discarded, and the current account stays in
            // place.
            Account cached = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, Account.class);
            if (cached != null && cached.data != null) {
                App.myAccount = cached;
            }
        }
        // After this, App.myAccount and its data are never null, though the token may still be
        // empty.
        if (App.myAccount == null) App.myAccount = new Account();
        if (App.myAccount.data == null) App.myAccount.data = new Data();
    }

    /**
     * Opens a link: http(s) in the web page; app://orderDetail?orderNo= and
     * app://sellerOrderDetail?orderNo= the buyer's and seller's order, app://shopDetail?id= a
     * product, app://userHome?id= a user, app://topic?id= a topic, app://postDetail?id= a post.
     * Anything else opens nothing.
     */
    public static void jumpUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent();
        // Any link starting with http, including https, opens in WebViewActivity.
        if (url.startsWith("http")) {
            intent.setClass(context, WebViewActivity.class).putExtra("url", url);
        } else if (url.startsWith("app://")) {
            Uri uri = Uri.parse(url);
            String id = uri.getQueryParameter("id");
            // String.valueOf turns a missing host into the text null, which matches no case.
            String host = String.valueOf(uri.getHost());
            switch (host) {
                case "orderDetail":
                case "sellerOrderDetail":
                    OrderInfo order = new OrderInfo();
                    order.orderNo = uri.getQueryParameter("orderNo");
                    intent.setClass(context, OrderDetailActivity.class)
                            .putExtra("data", order).putExtra("type", host.equals("orderDetail") ? 1 : 0);
                    break;
                case "shopDetail":
                    long shopId;
                    try {
                        // A missing id opens product 0. An id that is not a number breaks out
                        // before setClass, so nothing opens.
                        shopId = id == null ? 0 : Long.parseLong(id);
                    } catch (NumberFormatException e) {
                        break;
                    }
                    intent.setClass(context, ShopDetailActivity.class)
                            .putExtra("id", shopId);
                    break;
                case "userHome":
                    intent.setClass(context, UserHomePageActivity.class).putExtra("id", id);
                    break;
                case "topic":
                    Topic topic = new Topic();
                    topic.setTopicId(id);
                    intent.setClass(context, TopicActivity.class).putExtra("data", topic);
                    break;
                case "postDetail":
                    PostCover post = new PostCover();
                    post.setTitleId(id);
                    intent.setClass(context, PostDetailActivity.class).putExtra("data", post);
                    break;
            }
        }
        // Only a case that called setClass gives the Intent a component, so unknown hosts and
        // other schemes open nothing.
        if (intent.getComponent() != null) go(context, intent);
    }

    /** The value of name in the link's query, or null. */
    public static String getValueByName(String url, String name) {
        // The name is quoted, so its characters match literally. The value runs to the next & or #
        // and is not URL-decoded, and the first match wins: for a?x=1&y=2#z and name y the result
        // is 2, while a bare ?y= gives an empty string.
        Matcher m = Pattern.compile("[?&]" + Pattern.quote(name) + "=([^&#]*)").matcher(url);
        return m.find() ? m.group(1) : null;
    }

    public static String getImgUrl(String url) {
        // Null, empty and http(s) links come back unchanged; any other path gets App.LOADIMAGE_URL
        // in front.
        return TextUtils.isEmpty(url) || url.startsWith("http") ? url : App.LOADIMAGE_URL + url;
    }

    /** The share page for a page of the app, carrying the inviting user. */
    public static String getShareUrl(String userId, String page, Object id) {
        // A null userId becomes empty, and the values go in without URL encoding. For userId 7,
        // page post and id 3, the query ends with fromPage=post&id=3.
        String url = AppConfig.wap + "share.html" + String.format("?invite_user=%s&from_type=android&version=v%s&fromPage=%s",
                userId == null ? "" : userId, BuildConfig.VERSION_NAME, page);
        // A null id, or one whose text is empty, adds no id parameter.
        return id == null || TextUtils.isEmpty(id.toString()) ? url : url + "&id=" + id;
    }

    public static boolean supportKefu() {
        return !TextUtils.isEmpty(Account.curUid());
    }

    // ---------------------------------------------------------------- clicks, lists, text

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A rejected click does not move lastClick, so the 500 ms window counts from the last
        // accepted click: clicks 300 and 600 ms after an accepted one fail and pass.
        if (now - lastClick < 500) return true;
        lastClick = now;
        return false;
    }

    public static synchronized boolean isFFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Same rule as isFastClick, with a 1000 ms window and its own timer.
        if (now - lastFClick < 1000) return true;
        lastFClick = now;
        return false;
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** Full-width characters to half-width. */
    public static String toDBC(String input) {
        if (input == null) return null;
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // U+3000, the ideographic space, becomes an ASCII space. U+FF01 to U+FF5E shift down
            // by 65248 (0xFEE0) onto ! to ~; for example, full-width A U+FF21 becomes U+0041.
            if (c[i] == '\u3000') c[i] = ' ';
            else if (c[i] > '\uFF00' && c[i] < '\uFF5F') c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /** "12.50" to "12.5", "12.00" to "12". */
    public static String subZeroAndDot(String s) {
        // Strings without a dot come back unchanged, so 100 keeps its zeros. 10.0 loses its zero
        // and then the dot, giving 10.
        if (s == null || s.indexOf('.') < 0) return s;
        return s.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    public static int countChineseChar(CharSequence s) {
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            // Counts only CJK Unified Ideographs from U+4E00 to U+9FA5; punctuation and other
            // scripts are not counted.
            if (s.charAt(i) >= '\u4e00' && s.charAt(i) <= '\u9fa5') n++;
        }
        return n;
    }

    public static String getRandomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        // Each character is drawn on its own from 62 letters and digits with java.util.Random; a
        // length of 0 or less gives an empty string.
        for (int i = 0; i < length; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    public static String getStringRandom(int length) {
        return getRandomString(length);
    }

    // ---------------------------------------------------------------- time

    /** Seconds or milliseconds to milliseconds. */
    public static long getTimeMillis(long time) {
        // Values below 10,000,000,000 are read as seconds, so 1,600,000,000 becomes
        // 1,600,000,000,000 ms. A millisecond value is already above the bound and passes through.
        return time < 10000000000L ? time * 1000 : time;
    }

    public static String fmDate(long time) {
        return fmDate(new Date(getTimeMillis(time)));
    }

    public static String fmDate(Date date) {
        // A new formatter on each call, using the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    public static String getPassedTime(long time) {
        long diff = System.currentTimeMillis() - getTimeMillis(time);
        // Whole units come from integer division: a diff of 150000 ms gives 2 minutes. A time in
        // the future makes diff negative and lands in this first branch.
        if (diff < 60000L) return "刚刚";
        if (diff < 3600000L) return diff / 60000L + "分钟前";
        if (diff < 86400000L) return diff / 3600000L + "小时前";
        if (diff < 30 * 86400000L) return diff / 86400000L + "天前";
        // From 30 days on, the calendar date replaces the relative text.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(getTimeMillis(time)));
    }

    // ---------------------------------------------------------------- device, version

    public static boolean sdk(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    public static String getVersion(Context context, boolean withV) {
        String name = BuildConfig.VERSION_NAME;
        try {
            // If the package lookup fails, the build's VERSION_NAME is kept.
            name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        return withV ? "V" + name : name;
    }

    /** True when ver (e.g. "V1.3.2") is newer than this build. */
    public static boolean needUpdate(String ver) {
        if (TextUtils.isEmpty(ver)) return false;
        String[] a = ver.replaceAll("[^0-9.]", "").split("\\.");
        String[] b = BuildConfig.VERSION_NAME.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            // The first differing part decides; if all parts are equal, no update is needed.
            if (x != y) return x > y;
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service and no active network both mean unavailable.
        return info != null && info.isConnected();
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getIMEI() {
        try {
            // The result is an empty string without READ_PHONE_STATE, for a null id, or on any
            // runtime exception from the lookup.
            if (ContextCompat.checkSelfPermission(App.mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String id = ((TelephonyManager) App.mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                return id == null ? "" : id;
            }
        } catch (RuntimeException ignored) {
        }
        return "";
    }

    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Only the interface named wlan0 that has a hardware address is used.
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null) continue;
                StringBuilder sb = new StringBuilder();
                // %02X prints each byte unsigned as two upper-case hex digits, and the substring
                // drops the trailing colon. An empty address makes that substring throw, and the
                // catch then returns the fixed fallback.
                for (byte b : mac) sb.append(String.format("%02X:", b));
                return sb.substring(0, sb.length() - 1);
            }
        } catch (Exception ignored) {
        }
        return "02:00:00:00:00:00";
    }

    public static boolean isDestroy(Activity activity) {
        // A null activity counts as destroyed.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    // ---------------------------------------------------------------- sizes, views, input

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** percent of the screen width, in pixels. */
    public static int getWidth(Context context, float percent) {
        // A screen 1080 px wide with percent 50 gives 540; the cast truncates.
        return (int) (getWidth(context) * percent / 100f);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10.2 dp at density 3 is 30.6,
        // which gives 31.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getSatusBarHeight() {
        int id = App.mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no status_bar_height dimension.
        return id > 0 ? App.mContext.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setWindowStatusBarColor(Activity activity, int colorRes) {
        // The status bar color applies only while the window draws the system bar backgrounds, so
        // the flag is set first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /** Sets the width (type 0), height (1) or both (2) of view to percent of the screen width. */
    public static void setPercentSize(View view, int type, float percent) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view not yet given layout params is left untouched.
        if (lp == null) return;
        int size = getWidth(view.getContext(), percent);
        // type 0 sets only the width, 1 only the height, and any other value, 2 included, sets
        // both. Both sizes come from the screen width, so type 2 gives a square.
        if (type != 1) lp.width = size;
        if (type != 0) lp.height = size;
        view.setLayoutParams(lp);
    }

    /** As setPercentSize, also laying the view out again at once. */
    public static void setPercentSizeForTrue(View view, int type, float percent) {
        setPercentSize(view, type, percent);
        view.requestLayout();
    }

    public static Bitmap loadBitmapFromView(View view) {
        // An unmeasured view has size 0, which createBitmap rejects, so each side is at least 1
        // pixel.
        int w = Math.max(view.getWidth(), 1), h = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** {width, height} of the image file, without decoding it. */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds, only the out fields are filled and no pixels are allocated.
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /** A QR code of content; null when the size is not known yet or encoding fails. */
    public static Bitmap generQrcode(String content, int width, int height) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) return null;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Leaves a margin of 1 module around the code; UTF-8 lets non-ASCII content encode.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                // Pixels are stored row by row: pixel x 3, y 2 of a code 200 wide sits at index
                // 2*200+3 = 403. Set modules are black and the rest white.
                for (int x = 0; x < width; x++) pixels[y * width + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }

    public static void hideInputMethod(Activity activity) {
        hideInputMethod(activity, activity.getWindow().getDecorView());
    }

    public static void hideInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the token of the window that owns the keyboard, here the given view's
        // window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showInputMethod(Activity activity) {
        // Only sets the window's soft input mode; the keyboard shows once the window takes focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public static void showSoftInput(View view) {
        // The view takes focus first, since the keyboard is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
