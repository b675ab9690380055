/*
 * Drives the app end to end under Robolectric with native graphics. servers points the app's
 * endpoints at local API, upload and IM servers through system properties before any test runs.
 * start then walks consent, splash, guide, login, phone login and the home tabs, opening each
 * screen from the intent the previous one started. All waiting goes through idle, which advances
 * the main looper in 50 ms steps and sleeps real time between them so server replies from other
 * threads can land.
 */
package com.cysalio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.leyi.chaoting.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.api.ApiServer;
import stubs.im.ImServer;
import stubs.upload.UploadServer;

/**
 * Starts the stand-in servers and the app from its launcher as a user would: consent, guide, phone + SMS
 * login, then the main screen's tabs. Prints each screen's visible texts and saves it to target/screens/.
 * Kept out of the default test run by its name: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Fills the phone field and is also the number used to ask ApiServer for the code it
     * generated.
     */
    private static final String PHONE = "13800000001";
    /**
     * Counts saved screenshots, so file names sort in the order the screens were shown:
     * 01-consent, 02-splash and so on.
     */
    private int shot;

    /** Runs before the App is created, so it starts against the stand-ins. */
    @BeforeClass
    public static void servers() throws Exception {
        // Port 0 lets ApiServer pick a free port, which start returns; the next two URLs are built
        // from this base, so it must be set first.
        System.setProperty("dispatch.address", "http://127.0.0.1:" + ApiServer.start(0) + "/");
        System.setProperty("tencentai.url", System.getProperty("dispatch.address") + "vision/vision_porn");
        System.setProperty("wechat.api.url", System.getProperty("dispatch.address") + "sns/");
        System.setProperty("qiniu.upload.url", "http://127.0.0.1:" + UploadServer.start(0));
        ImServer.start(0);
    }

    /**
     * Runs after all tests and shuts down the three servers.
     */
    @AfterClass
    public static void stop() {
        UploadServer.stop();
        ImServer.stop();
        ApiServer.stop();
    }

    @Test
    public void start() {
        // a device has its own id; Robolectric has none
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        // Writes a fixed id only when none is set, so the app always sees a non-empty device id.
        if (TextUtils.isEmpty(Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID))) Settings.Secure.putString(cr, Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The launcher intent opens the same first activity a tap on the app icon would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        FragmentActivity welcome = (FragmentActivity) open(launch);
        // dialog polls up to 5 s of clock for the consent fragment to show.
        DialogFragment consent = dialog(welcome);
        // A dialog draws in its own window, so the snapshot takes the dialog's decor view, not the
        // activity's.
        show("consent", consent.getDialog().getWindow().getDecorView());
        consent.getView().findViewById(R.id.tv_agree).performClick();
        // Gives the splash screen time to react to the agreement before it is captured.
        idle(1500);
        show("splash", welcome);

        // next waits for the splash to start the guide, and the splash countdown only runs as idle
        // advances the clock.
        Activity guide = open(next());
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Jumps to the last page without animation, so 3 pages gives index 2.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle(300);
        show("guide", guide);
        // ViewPager keeps only nearby pages as children, not in page order, so every child's
        // button is checked and the visible one clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View go = pager.getChildAt(i).findViewById(R.id.btn_go);
            if (go.getVisibility() == View.VISIBLE) go.performClick();
        }

        Activity login = open(next());
        show("login", login);
        // Clicks iv_check, then tv_phone, which starts the phone login screen that next picks up.
        login.findViewById(R.id.iv_check).performClick();
        login.findViewById(R.id.tv_phone).performClick();

        Activity phone = open(next());
        ((TextView) phone.findViewById(R.id.et_phone)).setText(PHONE);
        phone.findViewById(R.id.tv_code).performClick();
        // Polls up to 100 times for 50 ms each, 5 s of clock, until ApiServer records a code for
        // PHONE after the tv_code request.
        for (int i = 0; i < 100 && ApiServer.smsCode(PHONE) == null; i++) idle(50);
        ((TextView) phone.findViewById(R.id.et_code)).setText(ApiServer.smsCode(PHONE));
        show("phone-login", phone);
        phone.findViewById(R.id.tv_login).performClick();

        Activity home = open(next());
        show("home-tab0", home);
        // Pairs the tab ids with the numbers in the screenshot names: mall 1, message 3, mine 4;
        // the first pass clicks tab_mall and saves home-tab1.
        int[] tabs = {R.id.tab_mall, R.id.tab_message, R.id.tab_mine};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            // A tab may load data, so 1.5 s of clock passes before the capture.
            idle(1500);
            show("home-tab" + new int[]{1, 3, 4}[i], home);
        }
    }

    /** Prints the screen's visible texts and saves it as target/screens/NN-name.png. */
    private void show(String name, Activity a) {
        show(name, a.getWindow().getDecorView());
    }

    private void show(String name, View root) {
        List<String> texts = new ArrayList<>();
        // Collects visible texts depth first, in child order.
        texts(root, texts);
        System.out.println("[screen " + name + "] " + String.join(" | ", texts));
        // Before layout a view measures 0 by 0, and a 0-sized bitmap cannot be created, so 1080 by
        // 1920 is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // ++shot numbers the file before the name, so the fourth capture, login, becomes
        // 04-login.png.
        File f = new File("target/screens", String.format("%02d-%s.png", ++shot, name));
        // Creates target/screens on the first capture; later calls find it already there.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            // A failed write stops the test rather than leaving a screen unsaved.
            throw new RuntimeException(e);
        }
    }

    private static void texts(View v, List<String> out) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!v.isShown()) return;
        // Empty texts are skipped, so the printout holds only visible words.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    private static DialogFragment dialog(FragmentActivity a) {
        // 50 tries of 100 ms give 5 s of clock; a fragment counts only once its Dialog exists.
        for (int i = 0; i < 50; i++) {
            for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments())
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) return (DialogFragment) f;
            idle(100);
        }
        throw new AssertionError("no dialog on " + a.getClass().getSimpleName());
    }

    /** Builds the activity; the login screen's background scrolls without end, so frames wait until it is stopped. */
    private static Activity open(Intent intent) {
        // Pausing frames keeps the endless scroll from starting while setup runs create, start,
        // resume and the first layout.
        ShadowChoreographer.setPaused(true);
        Activity a = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        // Only the login screen has login_bg; on other screens bg is null and nothing is stopped.
        RecyclerView bg = a.findViewById(R.id.login_bg);
        if (bg != null) bg.stopScroll();
        // Frames resume once the scroll is stopped, then 1.5 s passes so the screen's first data
        // can arrive.
        ShadowChoreographer.setPaused(false);
        idle(1500);
        return a;
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            // The intent must be explicit, since its component names the class to build.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app started, waiting up to 20 s for the stand-ins' answers and the splash countdown. */
    private static Intent next() {
        // 400 tries of 100 ms give the 20 s limit.
        for (int i = 0; i < 400; i++) {
            // getNextStartedActivity removes the intent it returns, so each call sees the next
            // start in order.
            Intent n = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (n != null) return n;
            idle(100);
        }
        throw new AssertionError("no next screen");
    }

    /** Moves the clock ms on, letting network answers arrive meanwhile. */
    private static void idle(long ms) {
        // Runs in 50 ms steps: idle(120) runs three steps, advancing 150 ms of clock and sleeping
        // 75 ms of real time.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep lets server threads answer, and the next looper step then handles
                // their replies.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interruption ends the run as an unchecked failure.
                throw new RuntimeException(e);
            }
        }
    }
}
