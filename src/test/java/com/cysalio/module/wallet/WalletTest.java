/*
 * Drives the wallet screens against the user and wallet records held by ApiServer: balance and
 * bill display, setting and changing the pay password, the lock after wrong entries with an SMS
 * reset, and withdrawal with or without an Alipay binding. Screens are chained through the
 * helpers: started waits for the next launched intent, openNext checks its target class and opens
 * it, and keys taps digits on the custom pay keyboard. Tests write fields onto the user record
 * through me() before signIn and read that record afterwards to check what the app changed on the
 * server side.
 */
package com.cysalio.module.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cysalio.module.FeedTestBase;
import com.cysalio.module.base.App;
import com.cysalio.module.dialog.MessageDialog;
import com.cysalio.module.dialog.PayPasswordDialog;
import com.google.gson.JsonObject;
import com.leyi.chaoting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.api.ApiServer;

/** Balance, bills, pay password and withdrawal against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends FeedTestBase {

    /**
     * Tests both seed fields on this record and read back what the app changed, so they rely on
     * getting the same live object on each call.
     */
    private static JsonObject me() {
        return ApiServer.user("10001");
    }

    private static Intent started() {
        // A one-element array lets the lambda keep the intent it found, because a lambda can only
        // capture effectively final locals.
        Intent[] i = {null};
        // The first check stops next() from being called again once an intent is held; the tests
        // drain intents with next(), so a second call would take a further one.
        idleUntil(() -> i[0] != null || (i[0] = next()) != null, 5000);
        // Fails the test when no screen has been launched within the 5000 ms limit.
        assertTrue(i[0] != null);
        return i[0];
    }

    private <T extends Activity> T openNext(Class<T> cls) {
        Intent i = started();
        // A launch to the wrong screen fails here, on its class name, rather than later through a
        // missing view.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return open(cls, i);
    }

    /** Types the digits on the pay keyboard inside root. */
    private static void keys(View root, int keyboard, String digits) {
        // The keyboard is a container whose digit keys sit in a RecyclerView, while zero is a
        // separate view, tv_zero.
        View k = root.findViewById(keyboard);
        RecyclerView grid = k.findViewById(R.id.rv_keyboard);
        for (char c : digits.toCharArray()) {
            // Each key's position is found from its label, so the taps don't depend on the order
            // of the keys; for '0' this index is never used.
            int i = texts(grid, R.id.btn_keys).indexOf(String.valueOf(c));
            (c == '0' ? k.findViewById(R.id.tv_zero) : grid.getChildAt(i)).performClick();
        }
        // The condition never holds, so this waits the whole 100 ms and lets the app react to the
        // last key before the caller goes on.
        idleUntil(() -> false, 100);
    }

    /**
     * Waits until the activity's fragment manager holds a fragment of the class, then returns the
     * first one; the dialogs are located this way.
     */
    private static <F extends Fragment> F shown(FragmentActivity a, Class<F> cls) {
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(cls::isInstance));
        return cls.cast(a.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get());
    }

    /** Enters a new password twice from a step-1 screen and saves it. */
    private void newPassword(SetPayPasswordActivity step1, String pw) {
        keys(step1.getWindow().getDecorView(), R.id.pp_set_psw_keyboard, pw);
        // A full first entry moves on to a second SetPayPasswordActivity, where the same digits
        // are entered to confirm them.
        SetPayPasswordActivity step2 = openNext(SetPayPasswordActivity.class);
        keys(step2.getWindow().getDecorView(), R.id.pp_set_psw_keyboard, pw);
        click(step2, R.id.bn_save);
        // Success is judged on the server: the user record must end up holding the typed password.
        waitFor(() -> pw.equals(ApiServer.str(me(), "payPassword")));
    }

    private SetPayPasswordActivity changeScreen() {
        // Step 3, titled "change pay password", first asks for the current password before the new
        // one can be set.
        return open(SetPayPasswordActivity.class, new Intent().putExtra("step", 3).putExtra("title", "修改支付密码"));
    }

    @Test
    public void walletShowsBalanceAndBillsOpenTheirDetail() {
        signIn("13800000001");
        WalletActivity w = open(WalletActivity.class, new Intent());
        // The balance is loaded asynchronously, so the test waits until it shows the server's
        // 128.50 for this user.
        waitFor(() -> "128.50".equals(text(w, R.id.tv_rmb_num)));
        assertEquals("在途收益  ¥30.00  >", text(w, R.id.tv_get_rmb));
        click(w, R.id.bn_detail);
        BlilsDetailActivity bills = openNext(BlilsDetailActivity.class);
        RecyclerView rv = bills.findViewById(R.id.recycle);
        // Two bills are expected, the 70.50 debit before the 199.00 credit, each with its sign in
        // the text.
        waitFor(() -> texts(rv, R.id.tv_price).equals(Arrays.asList("-70.50", "+199.00")));
        rv.getChildAt(0).performClick();
        PayDetailActivity d = openNext(PayDetailActivity.class);
        waitFor(() -> "-70.50".equals(text(d, R.id.tv_rmb_num)));
        // The payee is the signed-in number 13800000001 masked to its first three and last four
        // digits.
        assertEquals("138****0001", text(d, R.id.tv_take_to));
        assertEquals(View.GONE, d.findViewById(R.id.rl_order_root).getVisibility());
    }

    @Test
    public void payPasswordIsSetThenChangedAfterTheCurrentOne() {
        signIn("13800000001");
        // Step 1 is the first-time setup screen, used while the user has no pay password yet.
        newPassword(open(SetPayPasswordActivity.class, new Intent().putExtra("step", 1)), "123456");
        // After the save, the local account flag must also report that a pay password exists.
        assertTrue(App.myAccount.data.isPayPassword);
        SetPayPasswordActivity check = changeScreen();
        // Entering the current 123456 on the check screen is what opens the next step, where the
        // new password is entered twice.
        keys(check.getWindow().getDecorView(), R.id.pp_set_psw_keyboard, "123456");
        newPassword(openNext(SetPayPasswordActivity.class), "654321");
    }

    @Test
    public void wrongPayPasswordsAreRefusedTheFifthLocksAndSmsResetsIt() {
        // Seeding the stored password before signIn gives the check screen 123456 to compare
        // against.
        me().addProperty("payPassword", "123456");
        signIn("13800000001");
        SetPayPasswordActivity check = changeScreen();
        // Each of the first four wrong entries raises a toast with the tries left, counting 4, 3,
        // 2, 1.
        for (int left = 4; left > 0; left--) {
            keys(check.getWindow().getDecorView(), R.id.pp_set_psw_keyboard, "000000");
            String msg = "支付密码错误,还可以输入" + left + "次";
            waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
        }
        // The fifth wrong entry shows a MessageDialog instead of a toast.
        keys(check.getWindow().getDecorView(), R.id.pp_set_psw_keyboard, "000000");
        MessageDialog locked = shown(check, MessageDialog.class);
        assertEquals("取消", ((TextView) locked.getView().findViewById(R.id.tv_left)).getText().toString());
        // The left button is cancel; the right one leads to the SMS reset screen.
        locked.getView().findViewById(R.id.tv_right).performClick();

        ForgetPswActivity forget = openNext(ForgetPswActivity.class);
        assertEquals("138****0001", text(forget, R.id.tv_phone));
        click(forget, R.id.tv_code);
        // The test waits until ApiServer has issued a code for this number, then types that code
        // into et_phone.
        waitFor(() -> ApiServer.smsCode("13800000001") != null);
        ((TextView) forget.findViewById(R.id.et_phone)).setText(ApiServer.smsCode("13800000001"));
        click(forget, R.id.tv_btn_next);
        newPassword(openNext(SetPayPasswordActivity.class), "111111");
        // A completed reset sets the server's wrong-entry counter for the user back to 0.
        assertEquals(0, me().get("payErrors").getAsInt());
    }

    private TakeMoneyActivity takeMoney() {
        // Every withdrawal test starts with the password 123456 stored, a signed-in user and the
        // wallet balance shown; bn_save on the wallet opens the withdrawal screen.
        me().addProperty("payPassword", "123456");
        signIn("13800000001");
        WalletActivity w = open(WalletActivity.class, new Intent());
        waitFor(() -> "128.50".equals(text(w, R.id.tv_rmb_num)));
        click(w, R.id.bn_save);
        return openNext(TakeMoneyActivity.class);
    }

    /** Types the amount, submits and enters the pay password in the dialog. */
    private static void withdraw(TakeMoneyActivity t, String amount) {
        ((TextView) t.findViewById(R.id.et_rmb_num)).setText(amount);
        click(t, R.id.bn_save);
        // The password dialog holds its own keyboard, psw_view, not the one on the set-password
        // screens.
        keys(shown(t, PayPasswordDialog.class).getView(), R.id.psw_view, "123456");
    }

    @Test
    public void withdrawalWithoutAlipayTakesTheBindPathAndIsRefused() {
        TakeMoneyActivity t = takeMoney();
        // Without aliAuth on the user record the button offers to bind an account.
        assertEquals("+绑定", text(t, R.id.tv_set_pay_psw_btn));
        ((TextView) t.findViewById(R.id.et_rmb_num)).setText("200");
        // 200 exceeds the 128.50 balance, and the tip shows at once after the text is set, without
        // waiting.
        assertEquals("提现金额超过余额", text(t, R.id.tv_cant_take_tips));
        click(t, R.id.tv_set_pay_psw_btn);
        // The bind attempt fails with an authorization-failed toast and adds no aliAuth to the
        // user record.
        waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(me().has("aliAuth"));
        withdraw(t, "28.50");
        // After the password is entered, no screen is launched within 500 ms and the server
        // balance stays 128.50.
        idleUntil(() -> false, 500);
        assertEquals(null, next());
        assertEquals("128.50", ApiServer.str(ApiServer.find("wallets", "userId", "10001"), "balance"));
    }

    @Test
    public void aLoneDotCountsAsAZeroAmount() {
        TakeMoneyActivity t = takeMoney();
        ((TextView) t.findViewById(R.id.et_rmb_num)).setText(".");
        // A lone "." is treated as 0: the zero-amount tip shows and the submit button stops being
        // clickable.
        assertEquals("提现金额不可为0", text(t, R.id.tv_cant_take_tips));
        assertFalse(t.findViewById(R.id.bn_save).isClickable());
    }

    @Test
    public void withdrawalToABoundAccountMovesTheAmount() {
        // Adding aliAuth to the user record before signIn makes the account appear bound.
        JsonObject ali = new JsonObject();
        ali.addProperty("userPayAuthId", "2088001");
        ali.addProperty("thirdNick", "138****0001");
        me().add("aliAuth", ali);
        TakeMoneyActivity t = takeMoney();
        assertEquals("已绑定", text(t, R.id.tv_set_pay_psw_btn));
        withdraw(t, "28.50");
        openNext(TakeMoneySuccessActivity.class);
        // 128.50 minus the withdrawn 28.50 leaves 100.00 on the server.
        assertEquals("100.00", ApiServer.str(ApiServer.find("wallets", "userId", "10001"), "balance"));
        // The withdrawal is recorded as a bill, stored under id 703, with amount -28.50.
        assertEquals("-28.50", ApiServer.str(ApiServer.find("bills", "id", "703"), "amount"));
    }
}
