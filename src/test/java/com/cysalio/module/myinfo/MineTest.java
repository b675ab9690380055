/*
 * Covers the signed-in user's own screens against the local API server: editing nick, signature,
 * sex, birthday and avatar, settings and log-out, WeChat and QQ binding, changing the phone, the
 * about page, addresses and coupons. Most tests sign in with a seed phone and open a screen
 * directly or follow the intent the previous screen started via openNext. They tap with click, and
 * tick first where a double-tap guard applies, then check both the UI text and user 10001's server
 * record through me. Dialog fragments are found by type in the fragment manager, and the static
 * SAVE_PIC_PATH a test changes is restored in a finally.
 */
package com.cysalio.module.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cysalio.bean.MyConstants;
import com.cysalio.bean.address.Address;
import com.cysalio.bean.myinfo.MyInfoBean;
import com.cysalio.module.address.AddressDialog;
import com.cysalio.module.address.AddressListActivity;
import com.cysalio.module.address.EditAddressActivity;
import com.cysalio.module.FeedTestBase;
import com.cysalio.module.base.App;
import com.cysalio.module.dialog.MessageDialog;
import com.cysalio.module.dialog.UpdateDialog;
import com.cysalio.module.home.HomeActivity;
import com.cysalio.module.login.LoginActivity;
import com.cysalio.module.login.PhoneLoginActivityPerson;
import com.cysalio.utils.SPUtils;
import com.cysalio.utils.SensitiveWordsUtils;
import com.google.gson.JsonObject;
import com.leyi.chaoting.R;
import com.talrera.common.register.RegisterByQQActivity;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import stubs.api.ApiServer;
import stubs.upload.UploadServer;

/** The own profile, settings, account binding, about, addresses and coupons against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends FeedTestBase {

    /**
     * Used after each save to read what the server holds for user 10001.
     */
    private static JsonObject me() {
        return ApiServer.user("10001");
    }

    /** Opens the screen the last started intent names. */
    private <T extends Activity> T openNext(Class<T> cls) {
        // next pops the most recently started intent, and checking its class first gives a clear
        // failure when the screen started something else.
        Intent i = next();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return open(cls, i);
    }

    static void tapRight(FragmentActivity a) {
        // Idles for 100 ms so the dialog fragment is attached and has a view.
        idleUntil(() -> false, 100);
        // reduce keeps the last MessageDialog in the fragment list, so the newest one is tapped if
        // older ones remain; get throws when none is shown.
        MessageDialog d = (MessageDialog) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageDialog).reduce((x, y) -> y).get();
        d.getView().findViewById(R.id.tv_right).performClick();
    }

    /** Lets the clock pass the app's double-tap guard. */
    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private EditUserInfoActivity editProfile() {
        // Only userId and the nick are filled in; every other field keeps its default.
        MyInfoBean.UserInfo info = new MyInfoBean.UserInfo();
        info.userId = "10001";
        info.userNick = "潮玩小铺";
        return open(EditUserInfoActivity.class, new Intent().putExtra("info", info));
    }

    @Test
    public void nickIsRefusedEmptyMaskedWhenSensitiveAndShownOnTheUserPage() {
        signIn("13800000001");
        SensitiveWordsUtils.init(Collections.singletonList("坏蛋"));
        EditUserInfoActivity edit = editProfile();
        click(edit, R.id.rl_nick);
        NickActivity nick = openNext(NickActivity.class);
        ((TextView) nick.findViewById(R.id.et_name)).setText("  ");
        // A blank nick of two spaces must be refused with the toast string eu.
        click(nick, R.id.tv_save);
        assertEquals(nick.getString(R.string.eu), ShadowToast.getTextOfLatestToast());
        ((TextView) nick.findViewById(R.id.et_name)).setText("小坏蛋");
        click(nick, R.id.tv_save);
        waitFor(nick::isFinishing);
        // The sensitive-word list was set to one word, so each character of that word is masked
        // with an asterisk: the three-character nick keeps its first character and masks the other
        // two.
        assertEquals("小**", ApiServer.str(me(), "nick"));
        // The nick screen's result intent is handed to the edit screen through receiveResult, so
        // the edit screen can show the new nick.
        shadowOf(edit).receiveResult(new Intent(edit, NickActivity.class), Activity.RESULT_OK, shadowOf(nick).getResultIntent());
        assertEquals("小**", text(edit, R.id.tv_nick));
        UserHomePageActivity page = open(UserHomePageActivity.class, new Intent().putExtra("id", "10001"));
        waitFor(() -> "小**".equals(text(page, R.id.tv_nick)));
    }

    @Test
    public void signatureSexAndBirthdayAreSaved() {
        signIn("13800000001");
        EditUserInfoActivity edit = editProfile();
        click(edit, R.id.rl_sign);
        SignatureActivity sign = openNext(SignatureActivity.class);
        ((TextView) sign.findViewById(R.id.et_signature)).setText("只收隐藏款");
        click(sign, R.id.tv_save);
        waitFor(sign::isFinishing);
        assertEquals("只收隐藏款", ApiServer.str(me(), "signature"));

        click(edit, R.id.rl_sex);
        Dialog d = ShadowDialog.getLatestDialog();
        // Picker value 1 must show as the male label on screen and be stored as male on the
        // server.
        find(d.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        d.findViewById(R.id.tv_finish).performClick();
        waitFor(() -> "男性".equals(text(edit, R.id.tv_sex)));
        assertEquals("male", ApiServer.str(me(), "sex"));

        click(edit, R.id.rl_birthday);
        // Finishes the date dialog without changing it, so the saved value is expected to be
        // today's date in yyyy-MM-dd.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        waitFor(() -> today.equals(text(edit, R.id.tv_birthday)));
        assertEquals(today, ApiServer.str(me(), "birthday"));
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View v, Class<V> cls) {
        // Depth-first search that returns the first view of the class, or null; for a view that is
        // not a ViewGroup the loop ends at once.
        if (cls.isInstance(v)) return (V) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V f = find(((ViewGroup) v).getChildAt(i), cls);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void aPickedAvatarIsCheckedUploadedAndSaved() throws Exception {
        // Uploads go to a local UploadServer, and the vision check URL is pointed under the
        // dispatch address, so both requests stay local.
        System.setProperty("qiniu.upload.url", "http://127.0.0.1:" + UploadServer.start(0));
        MyConstants.TENCENT_SEQING_AI_URL = MyConstants.DISPATCH_ADDRESS + "vision/vision_porn";
        signIn("13800000001");
        EditUserInfoActivity edit = editProfile();
        click(edit, R.id.iv_avatar);
        File f = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes a 40x30 PNG to a temp file and hands it back as the picker's result for the
            // intent the avatar tap started.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(next(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // Waits until the account's avatar holds an uploaded key starting with client/; the assert
        // then needs exactly one stored file, under the key the server saved.
        waitFor(() -> App.myAccount.data.avatar.startsWith("client/"));
        assertEquals(Collections.singleton(ApiServer.str(me(), "avatar")), UploadServer.FILES.keySet());
        UploadServer.stop();
    }

    @Test
    public void aNewerVersionShowsTheUpdateRowWhichOpensTheUpdateDialog() {
        // With latest_ver set in preferences, the settings screen is expected to show the check
        // row and to pass V1.4.0 on to the dialog.
        SPUtils.put(App.mContext, "latest_ver", "V1.4.0");
        SettingActivity s = open(SettingActivity.class, new Intent());
        assertEquals(View.VISIBLE, s.findViewById(R.id.set_check_rl).getVisibility());
        click(s, R.id.set_check_rl);
        idleUntil(() -> false, 100);
        UpdateDialog d = (UpdateDialog) s.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof UpdateDialog).findFirst().get();
        assertEquals("V1.4.0", ((TextView) d.getView().findViewById(R.id.bn_version_num)).getText().toString());
    }

    @Test
    public void logOutEndsTheSessionClearsTheAccountAndOpensLogin() {
        signIn("13800000001");
        String sid = App.myAccount.data.sid;
        SettingActivity s = open(SettingActivity.class, new Intent());
        click(s, R.id.tv_logOut);
        // tick lets the guard pass before the confirm button on the log-out dialog is tapped.
        tick();
        tapRight(s);
        // The account is already cleared once the confirm tap returns, while removal of the server
        // session is polled afterwards.
        assertNull(App.myAccount);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        waitFor(() -> ApiServer.uidOf(sid) == null);
    }

    @Test
    public void accountScreenUnbindsWeChatAndCannotBindQqWithoutTheApp() {
        signIn("13800000001");
        BindSaveActivity b = open(BindSaveActivity.class, new Intent());
        assertEquals("13800000001", text(b, R.id.tv_bind_phone_num));
        tick();
        click(b, R.id.tv_bind_vx_btn);
        // The unbind confirmation is a plain Dialog, so it is reached through ShadowDialog rather
        // than the fragment manager.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(() -> "绑定".equals(text(b, R.id.tv_bind_vx_btn)));
        assertFalse(me().has("weChat"));
        tick();
        click(b, R.id.tv_bind_qq_btn);
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        // Only a toast is shown; a null next confirms no activity was started.
        assertNull(next());
    }

    @Test
    public void qqIsBoundFromItsSignInAndTheBoundPhoneIsChanged() throws Exception {
        signIn("13800000001");
        BindSaveActivity b = open(BindSaveActivity.class, new Intent());
        // Calls onComplete directly on a separately built RegisterByQQActivity with a QQ-style
        // JSON result; the bind screen opened earlier is then expected to show the bound label.
        Robolectric.buildActivity(RegisterByQQActivity.class).create().get()
                .onComplete(new JSONObject("{\"unionid\":\"qq-b\",\"openid\":\"o1\",\"access_token\":\"t1\"}"));
        waitFor(() -> "已绑定".equals(text(b, R.id.tv_bind_qq_btn)));
        assertEquals("qq-b", ApiServer.str(me(), "qq"));
        click(open(ConfirmBindPhoneActivity.class, new Intent()), R.id.tv_change);
        PhoneLoginActivityPerson p = openNext(PhoneLoginActivityPerson.class);
        // The change button opens the phone login screen with a different title, which is checked
        // before the new number is entered.
        assertEquals("更换手机号", text(p, R.id.title));
        type(p, R.id.et_phone, "13900000077");
        click(p, R.id.tv_code);
        waitFor(() -> ApiServer.smsCode("13900000077") != null);
        type(p, R.id.et_code, ApiServer.smsCode("13900000077"));
        // Advances the clock past the double-tap guard after the code is typed, so the login tap
        // counts.
        tick();
        click(p, R.id.tv_login);
        waitFor(p::isFinishing);
        assertEquals("13900000077", ApiServer.str(me(), "phone"));
    }

    @Test
    public void aboutOpensTheQrCodeWhichSavesOnLongPress() {
        signIn("13800000001");
        AboutActivity about = open(AboutActivity.class, new Intent());
        click(about, R.id.rl_wx_num);
        VXGongZhongHaoActivity qr = openNext(VXGongZhongHaoActivity.class);
        assertTrue(qr.findViewById(R.id.iv_erweima).performLongClick());
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** With nowhere to write the picture, the long press says the save failed. */
    @Test
    public void aQrCodeThatCannotBeSavedSaysSo() throws Exception {
        // Saves the original path so the finally block can restore the static field for later
        // tests.
        String pictures = App.SAVE_PIC_PATH;
        File blocked = File.createTempFile("pictures", null);
        // A path under a regular file cannot be created as a directory, so writing the picture
        // must fail.
        App.SAVE_PIC_PATH = new File(blocked, "sub").getPath();
        try {
            VXGongZhongHaoActivity qr = open(VXGongZhongHaoActivity.class, new Intent());
            qr.findViewById(R.id.iv_erweima).performLongClick();
            waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            App.SAVE_PIC_PATH = pictures;
        }
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    @Test
    public void addressesAreAddedWithTheRegionPickerEditedMadeDefaultAndDeleted() {
        signIn("13800000001");
        AddressListActivity list = open(AddressListActivity.class, new Intent());
        RecyclerView rv = list.findViewById(R.id.recycle);
        // Starts from the single seeded address.
        waitFor(() -> texts(rv, R.id.tv_name).equals(Arrays.asList("张三")));
        click(list, R.id.bn_add_address);
        EditAddressActivity add = openNext(EditAddressActivity.class);
        type(add, R.id.tv_name, "李四");
        type(add, R.id.tv_phone, "13900000000");
        type(add, R.id.tv_address2, "中山路2号");
        click(add, R.id.tv_address1);
        tick();
        // The region picker is an AddressDialog fragment holding a ViewPager with one list per
        // level.
        AddressDialog d = (AddressDialog) add.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddressDialog).findFirst().get();
        ViewPager pager = d.getView().findViewById(R.id.viewpager);
        // Each level's list appears only after the previous pick, so each round ticks, waits for
        // the page that contains the name, then taps the row at that name's index.
        for (String name : new String[]{"广东省", "深圳市", "南山区", "南头街道"}) {
            tick();
            waitFor(() -> page(pager, name) != null);
            RecyclerView p = page(pager, name);
            p.getChildAt(texts(p, R.id.tv_area).indexOf(name)).performClick();
        }
        waitFor(() -> "广东省深圳市南山区南头街道".equals(text(add, R.id.tv_address1)));
        click(add, R.id.bn_save);
        waitFor(add::isFinishing);
        // The new address is appended after the seeded one, and the server stores the last picked
        // level as its town.
        waitFor(() -> texts(rv, R.id.tv_name).equals(Arrays.asList("张三", "李四")));
        assertEquals("南头街道", ApiServer.str(row("addresses", "name", "李四"), "town"));

        rv.getChildAt(1).findViewById(R.id.bn_edit).performClick();
        EditAddressActivity edit = openNext(EditAddressActivity.class);
        type(edit, R.id.tv_name, "李五");
        ((android.widget.Switch) edit.findViewById(R.id.switch_default)).setChecked(true);
        // Saving the edited address as default moves it to the top of the list and sets isDefault
        // to 0 on the other address.
        click(edit, R.id.bn_save);
        waitFor(() -> texts(rv, R.id.tv_name).equals(Arrays.asList("李五", "张三")));
        assertEquals(0, row("addresses", "name", "张三").get("isDefault").getAsInt());

        // Row 1 is now the former default; once it is deleted, row returns null for it.
        rv.getChildAt(1).findViewById(R.id.bn_delete).performClick();
        waitFor(() -> texts(rv, R.id.tv_name).equals(Arrays.asList("李五")));
        assertNull(row("addresses", "name", "张三"));
    }

    /** The region page listing this name (each level's names differ here). */
    private static RecyclerView page(ViewPager pager, String name) {
        // Returns the first page whose bound rows contain the name, or null while no page does
        // yet.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView p = (RecyclerView) pager.getChildAt(i);
            if (texts(p, R.id.tv_area).contains(name)) return p;
        }
        return null;
    }

    @Test
    public void anAddressWithAShortPhoneIsNotSent() {
        signIn("13800000001");
        EditAddressActivity add = open(EditAddressActivity.class, new Intent());
        type(add, R.id.tv_name, "李四");
        // A seven-digit phone is refused with the toast string gc, and the addresses table keeps
        // its single seeded row.
        type(add, R.id.tv_phone, "1390000");
        click(add, R.id.bn_save);
        assertEquals(add.getString(R.string.gc), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ApiServer.arr("addresses").size());
    }

    @Test
    public void pickingAnAddressReturnsIt() {
        signIn("13800000001");
        // In ACTION_PICK mode, tapping a row finishes with RESULT_OK and the Address in the data
        // extra; 801 is the seeded address id.
        AddressListActivity list = open(AddressListActivity.class, new Intent(Intent.ACTION_PICK));
        RecyclerView rv = list.findViewById(R.id.recycle);
        waitFor(() -> texts(rv, R.id.tv_name).size() == 1);
        rv.getChildAt(0).findViewById(R.id.cl_item).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("801", ((Address) shadowOf(list).getResultIntent().getSerializableExtra("data")).addressId);
    }

    @Test
    public void couponsAreListedByStateAndUseOpensTheMall() {
        signIn("13800000001");
        CouponActivity c = open(CouponActivity.class, new Intent());
        ViewPager pager = c.findViewById(R.id.view_pager);
        String[] names = {"新人券", "满减券", "无门槛券"};
        // For each tab it selects the page, ticks, then waits until that tab's fragment has a view
        // listing exactly one coupon with the expected name.
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            tick();
            // k copies i because the lambda needs an effectively final value.
            int k = i;
            waitFor(() -> coupons(pager, k) != null && texts(coupons(pager, k), R.id.tv_coupon_name).equals(Arrays.asList(names[k])));
        }
        assertEquals("无门槛减5元", texts(coupons(pager, 2), R.id.tv_use_tip).get(0));
        // Tapping use on the third tab's coupon starts HomeActivity with TABHOST_POS 1.
        coupons(pager, 2).getChildAt(0).findViewById(R.id.tv_use_state).performClick();
        Intent home = next();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra(HomeActivity.TABHOST_POS, 0));
    }

    private static RecyclerView coupons(ViewPager pager, int i) {
        // Returns null until the fragment's view exists, so the wait in the loop can retry.
        View v = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
        return v == null ? null : v.findViewById(R.id.rv);
    }

    @Test
    public void nickWeightCountsWideCharactersTwice() {
        // Weighs "ab" plus one wide character: a and b count 1 each and the wide character counts
        // 2, so 1 + 1 + 2 = 4, and an empty string gives 0.
        assertEquals(4, NickActivity.logout("ab中"));
        assertEquals(0, NickActivity.logout(""));
    }
}
