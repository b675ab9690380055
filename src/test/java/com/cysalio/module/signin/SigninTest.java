/*
 * Checks the daily sign-in screen against ApiServer.db's signs and coupons arrays. signToday sets
 * a fixed device id, signs in, opens the screen and taps the sign button. The tests then read the
 * streak count and the award dialogs, and dialog tells the daily dialog from the bonus one by its
 * bool argument.
 */
package com.cysalio.module.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cysalio.bean.MyConstants;
import com.cysalio.module.FeedTestBase;
import com.google.gson.JsonObject;
import com.leyi.chaoting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubs.api.ApiServer;

/** The daily sign-in calendar against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SigninTest extends FeedTestBase {

    private SigninActivity signToday() {
        // Set before signing in; the sign rows seeded in the thirty-day test carry the same value
        // as uuid.
        MyConstants.IMEI = "860000000000001";
        signIn("13800000001");
        SigninActivity a = open(SigninActivity.class, new Intent());
        a.findViewById(R.id.bn_sign).performClick();
        return a;
    }

    private static String count(SigninActivity a) {
        return ((TextView) a.findViewById(R.id.tv_sign_count)).getText().toString();
    }

    /** The shown daily (or bonus) award dialog. */
    private static SignRetDialog dialog(SigninActivity a, boolean bonus) {
        // get() throws when the wanted dialog is not attached yet, so callers wait on the count
        // first.
        return (SignRetDialog) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SignRetDialog && f.getArguments().getBoolean("bool") == bonus).findFirst().get();
    }

    private static String dialogText(SigninActivity a, boolean bonus) {
        return ((TextView) dialog(a, bonus).getView().findViewById(R.id.tv_sign_days)).getText().toString();
    }

    @Test
    public void signingInMarksTodayAndASecondSignInTheSameDayIsRefused() {
        SigninActivity a = signToday();
        waitFor(() -> "1".equals(count(a)));
        assertFalse(a.findViewById(R.id.bn_sign).isEnabled());
        assertEquals("已连续签到1天", dialogText(a, false));
        // A fresh screen on the same day opens with the button disabled. Even a click on it leaves
        // exactly one signs row.
        SigninActivity again = open(SigninActivity.class, new Intent());
        assertFalse(again.findViewById(R.id.bn_sign).isEnabled());
        again.findViewById(R.id.bn_sign).performClick();
        idleUntil(() -> false, 500);
        assertEquals(1, ApiServer.db.getAsJsonArray("signs").size());
    }

    @Test
    public void theThirtiethDayInARowEarnsTheThirtyDayCoupon() {
        // Prior days d = 1 to 29 make 29 consecutive rows, so today's sign-in makes a streak of
        // 30.
        for (int d = 1; d < 30; d++) {
            JsonObject s = new JsonObject();
            s.addProperty("userId", "10001");
            s.addProperty("uuid", "860000000000001");
            s.addProperty("date", LocalDate.now().minusDays(d).toString());
            ApiServer.db.getAsJsonArray("signs").add(s);
        }
        SigninActivity a = signToday();
        waitFor(() -> "30".equals(count(a)));
        // Tapping bn_ok on the daily dialog is followed, within 200 ms, by the bonus dialog.
        dialog(a, false).getView().findViewById(R.id.bn_ok).performClick();
        idleUntil(() -> false, 200);
        assertEquals("已连续签到30天", dialogText(a, true));
        // The coupon row must carry condition 299, the 签到奖励 desc and extra 30, in that key order
        // in the serialized JSON.
        assertTrue(ApiServer.db.get("coupons").toString().contains("\"condition\":299,\"desc\":\"签到奖励\",\"extra\":\"30\""));
    }
}
