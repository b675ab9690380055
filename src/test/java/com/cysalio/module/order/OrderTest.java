/*
 * Drives the app's cart, order confirmation, payment, buyer and seller order lists, order detail
 * actions, logistics, refunds and goods requests under Robolectric, checking results both on
 * screen and in the rows ApiServer records. Tests act through views, move the main looper forward
 * with tick or idleUntil, then take the next started intent with opened or next and open that
 * activity themselves. Shared helpers chain into one purchase path: detail opens product 503 and
 * confirms its spec sheet, buyNow carries on to the order page and submits it, and wxAnswers plays
 * back WeChat's answer. Tests that upload start UploadServer through upload, and stopUpload runs
 * after each test.
 */
package com.cysalio.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cysalio.bean.MyConstants;
import com.cysalio.bean.order.OrderInfo;
import com.cysalio.module.FeedTestBase;
import com.cysalio.module.base.App;
import com.cysalio.module.dialog.DrawbackCauseDialog;
import com.cysalio.module.dialog.MessageDialog;
import com.cysalio.module.message.ChatActivity;
import com.cysalio.module.pay.WebPayAgent;
import com.cysalio.module.shopMall.OrderOutOfStockDialog;
import com.cysalio.module.shopMall.OrderPayActivity;
import com.cysalio.module.shopMall.OrderPaySuccessActivity;
import com.cysalio.module.shopMall.ShopCarActivity;
import com.cysalio.module.shopMall.ShopDetailActivity;
import com.cysalio.module.shopMall.ShopSpecificDialog;
import com.cysalio.bean.mall.ShopCarListInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.leyi.chaoting.R;
import com.leyi.chaoting.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import stubs.api.ApiServer;
import stubs.api.OrderRoutes;
import stubs.upload.UploadServer;

/** Cart, order confirmation and payment, buyer orders, logistics, refunds and goods requests against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends FeedTestBase {

    /**
     * Moves the main looper's clock forward 600 ms so delayed main-thread work queued by the last
     * action runs before the next step.
     */
    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The view of the last shown dialog of this class. */
    private static View dialog(FragmentActivity a, Class<?> cls) {
        // DialogFragment.show commits a fragment transaction, so the dialog may not be attached
        // yet when this is called.
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(cls::isInstance));
        // reduce keeps the last match in fragment order, so if the same dialog class was shown
        // twice the newer one is used.
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).reduce((x, y) -> y).get();
        // The dialog's views live in the dialog's own window, not in the activity's view tree, so
        // the search starts from that window's decor view.
        return d.getDialog().getWindow().getDecorView();
    }

    private static void confirm(FragmentActivity a) {
        // The right-hand button of the newest MessageDialog is the one the tests use to accept
        // cancel, delete, receipt, repeal and agree prompts.
        dialog(a, MessageDialog.class).findViewById(R.id.tv_right).performClick();
    }

    private <T extends Activity> T opened(Class<T> cls) {
        Intent i = next();
        // Fails the test if the app started a different screen than expected.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // The same intent is reused so the screen receives the extras the app put on it.
        return open(cls, i);
    }

    /** On the detail page of the one-sku figure (299.00, 3 in stock), taps the button and confirms the spec sheet. */
    private ShopDetailActivity detail(int button) {
        // The id extra is a long, so 503L is required rather than an int.
        ShopDetailActivity d = open(ShopDetailActivity.class, new Intent().putExtra("id", 503L));
        d.findViewById(button).performClick();
        // Confirming the sheet carries out the button's action with the sheet's current choice.
        dialog(d, ShopSpecificDialog.class).findViewById(R.id.tv_sure).performClick();
        return d;
    }

    /** Buys the figure at once and submits the order page with Alipay or WeChat. */
    private OrderPayActivity buyNow(boolean wx) {
        // The buyer here is the user the later assertions know as 10001.
        signIn("13800000001");
        detail(R.id.tv_buy);
        // An always-false condition means nothing ends this wait early; it gives the order page
        // time to start.
        idleUntil(() -> false, 300);
        OrderPayActivity pay = opened(OrderPayActivity.class);
        // The name 张三 appears only after the address block has loaded, and paying before that
        // would have no address.
        waitFor(() -> "张三".equals(text(pay, R.id.tv_name)));
        // Alipay stays selected unless iv_wx is tapped; the tests then find the request under
        // payFrom 1 after WeChat and under payFrom 2 otherwise.
        if (wx) pay.findViewById(R.id.iv_wx).performClick();
        // Lets the payment choice settle before the pay tap.
        tick();
        pay.findViewById(R.id.tv_pay).performClick();
        return pay;
    }

    private static JsonObject payRequest(int payFrom) {
        // Returns the first payRequests row whose payFrom matches, or null when none does yet,
        // which lets waitFor poll it.
        for (JsonElement e : ApiServer.arr("payRequests")) if (e.getAsJsonObject().get("payFrom").getAsInt() == payFrom) return e.getAsJsonObject();
        return null;
    }

    /** WeChat hands its pay answer to the app's entry activity, as the SDK's own channel sends it. */
    private void wxAnswers(int errCode) {
        // Gives the pay request time to reach the WeChat path before the answer is delivered.
        idleUntil(() -> false, 500);
        PayResp resp = new PayResp();
        // Only errCode is set, because ERR_OK versus ERR_USER_CANCEL is the only thing the tests
        // vary.
        resp.errCode = errCode;
        wechatAnswers(WXPayEntryActivity.class, resp);
    }

    @After
    public void stopUpload() {
        // Runs after each test, so a server started by upload does not outlive its test.
        UploadServer.stop();
    }

    private static void upload() throws Exception {
        // Port 0 lets start pick a free port, and the returned port goes into qiniu.upload.url so
        // uploads reach this server; call it before opening a screen that uploads.
        System.setProperty("qiniu.upload.url", "http://127.0.0.1:" + UploadServer.start(0));
    }

    private static OrderInfo order(String no) {
        JsonObject o = row("orders", "orderNo", no);
        // Stamps createTime with the current time before the row becomes an OrderInfo.
        o.addProperty("createTime", System.currentTimeMillis());
        return ApiServer.GSON.fromJson(o, OrderInfo.class);
    }

    private static int status(String no) {
        // In these tests -1 is a new unpaid order, 3 is after receipt, and 7 is after a cancel or
        // an agreed refund.
        return row("orders", "orderNo", no).get("status").getAsInt();
    }

    private static void cause(FragmentActivity a, int i) {
        RecyclerView rv = dialog(a, DrawbackCauseDialog.class).findViewById(R.id.recycleView);
        // The returned texts are unused. The call is made before a row is chosen by position, and
        // in these tests index 0 is 不想要了 and index 1 is 商品破损.
        texts(rv, R.id.tv_cause);
        rv.getChildAt(i).performClick();
    }

    private static Intent picked() throws Exception {
        // A real 40x30 PNG is written so that code decoding or uploading the picked image has a
        // valid file to work on.
        File f = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Shaped like a picker's result, with the file Uri as data; the tests pass it to
        // receiveResult.
        return new Intent().setData(Uri.fromFile(f));
    }

    @Test
    public void cartListsWhatTheDetailAddedAndItsChangesReachTheStandIn() {
        signIn("13800000001");
        // Adds sku 604, the one-sku figure, to the cart with quantity 1.
        ShopDetailActivity d = detail(R.id.tv_add_car);
        waitFor(() -> row("carts", "skuId", "604") != null);
        d.findViewById(R.id.iv_shop_car).performClick();
        ShopCarActivity cart = opened(ShopCarActivity.class);
        RecyclerView rows = cart.findViewById(R.id.rv_top);
        waitFor(() -> texts(rows, R.id.tv_name).equals(Collections.singletonList("机甲手办")));
        rows.getChildAt(0).findViewById(R.id.iv_add).performClick();
        // One plus tap takes the row from 1 to 2.
        waitFor(() -> row("carts", "skuId", "604").get("num").getAsInt() == 2);
        tick();
        cart.findViewById(R.id.tv_settlement).performClick();
        idleUntil(() -> false, 500);
        Intent settle = next();
        assertEquals(OrderPayActivity.class.getName(), settle.getComponent().getClassName());
        // 598.00 is 2 × 299.00, the doubled quantity at the figure's price.
        assertEquals("598.00", ((ShopCarListInfo) settle.getParcelableExtra("list")).allAmount);
        tick();
        // The title's right text must be tapped before the row's select box and the delete button
        // are used.
        cart.findViewById(R.id.rightText).performClick();
        tick();
        rows.getChildAt(0).findViewById(R.id.iv_select).performClick();
        tick();
        cart.findViewById(R.id.tv_delete).performClick();
        confirm(cart);
        // An empty carts table shows that the confirmed delete reached ApiServer.
        waitFor(() -> ApiServer.arr("carts").size() == 0);
    }

    @Test
    public void confirmingCreatesTheOrderAndBothPaymentsLeaveItUnpaidAndReportTheCancel() {
        // Adds a town to address 801, which the detail's location line must include.
        row("addresses", "addressId", "801").addProperty("town", "外滩街道");
        OrderPayActivity pay = buyNow(false);
        // Alipay's request is flagged cancelled once the payment is given up.
        waitFor(() -> payRequest(2) != null && payRequest(2).has("cancelled"));
        String no = ApiServer.str(payRequest(2), "orderNo");
        // -1 means the order was created but is still unpaid.
        assertEquals(-1, status(no));
        assertEquals("289.00", ApiServer.str(row("orders", "orderNo", no), "sumRmb"));
        // The left button of the payment prompt opens the order's detail.
        dialog(pay, MessageDialog.class).findViewById(R.id.tv_left).performClick();
        OrderDetailActivity detail = opened(OrderDetailActivity.class);
        waitFor(() -> "需付款：¥289.00".equals(text(detail, R.id.tv_pay_price)));
        // Province, city, district, town and street are joined with no separators.
        assertEquals("上海市上海市黄浦区外滩街道人民路1号", text(detail, R.id.tv_locate));
        detail.findViewById(R.id.bn_use_wx).performClick();
        tick();
        // Paying again from the detail with WeChat sends a second request, this time with payFrom
        // 1.
        detail.findViewById(R.id.bn_pay).performClick();
        waitFor(() -> payRequest(1) != null);
        wxAnswers(PayResp.ErrCode.ERR_USER_CANCEL);
        waitFor(() -> payRequest(1).has("cancelled"));
        // A WeChat cancel also leaves the order unpaid.
        assertEquals(-1, status(no));
    }

    @Test
    public void paidOrderShowsTheSuccessPageAndThePaidState() {
        buyNow(true);
        waitFor(() -> payRequest(1) != null);
        String no = ApiServer.str(payRequest(1), "orderNo");
        // Marks the order paid on the ApiServer side before WeChat's OK arrives, so the order is
        // already paid when the app reacts to the answer.
        OrderRoutes.markPaid(no, 1);
        wxAnswers(PayResp.ErrCode.ERR_OK);
        idleUntil(() -> false, 300);
        OrderPaySuccessActivity ok = opened(OrderPaySuccessActivity.class);
        assertEquals("微信支付", text(ok, R.id.tv_pay_method));
        ok.findViewById(R.id.tv_look_order).performClick();
        OrderDetailActivity detail = opened(OrderDetailActivity.class);
        // 待发货 is the state the detail shows for this paid order.
        waitFor(() -> "待发货".equals(text(detail, R.id.tv_status)));
        assertEquals("微信支付", text(detail, R.id.tv_pay_type));
    }

    @Test
    public void buyersListFiltersByState() {
        signIn("13800000002");
        // Opens the buyer's orders at tab 1.
        OrderActivity a = open(OrderActivity.class, new Intent().putExtra("type", OrderActivity.BUYER_ORDER).putExtra("pos", 1));
        ViewPager pager = a.findViewById(R.id.viewpager);
        for (int tab : new int[]{1, 3}) {
            pager.setCurrentItem(tab);
            idleUntil(() -> false, 300);
            RecyclerView rv = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recycle);
            // Each tab holds a single order: 等待付款 on tab 1 and 待收货 on tab 3.
            waitFor(() -> texts(rv, R.id.tv_status).equals(Collections.singletonList(tab == 1 ? "等待付款" : "待收货")));
            // These buttons belong to seller actions and must stay hidden on a buyer's row.
            for (int seller : new int[]{R.id.bn_close_order, R.id.bn_modify_price, R.id.bn_send_goods, R.id.bn_check_express})
                assertFalse(rv.getChildAt(0).findViewById(seller).isShown());
        }
    }

    /** Opens the order lists of this type at tab pos and returns that tab's list. */
    private RecyclerView list(int type, int pos) {
        OrderActivity a = open(OrderActivity.class, new Intent().putExtra("type", type).putExtra("pos", pos));
        return ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter()).getItem(pos).getView().findViewById(R.id.recycle);
    }

    /** The seller's list words a shipped order its own way, and the buyer's list still says 待收货. */
    @Test
    public void theSellersWordForAStateStaysOnTheSellersList() {
        // Status 1 on order 0002 makes it show under the seller's tab 2 as 已发货.
        row("orders", "orderNo", "O202512060002").addProperty("status", 1);
        signIn("13800000001");
        RecyclerView shipped = list(OrderActivity.SELLER_ORDER, 2);
        waitFor(() -> texts(shipped, R.id.tv_status).equals(Collections.singletonList("已发货")));
        signIn("13800000002");
        RecyclerView rv = list(OrderActivity.BUYER_ORDER, 3);
        // The buyer now sees two 待收货 rows, order 0002 and order 0003.
        idleUntil(() -> texts(rv, R.id.tv_status).equals(Arrays.asList("待收货", "待收货")), 5000);
        assertEquals(Arrays.asList("待收货", "待收货"), texts(rv, R.id.tv_status));
    }

    @Test
    public void cancelConfirmReceiptAndDeleteChangeTheOrder() {
        signIn("13800000002");
        // Type 1 opens the detail as the buyer; type 0 opens it as the seller.
        OrderDetailActivity unpaid = open(OrderDetailActivity.class, new Intent().putExtra("data", order("O202512060001")).putExtra("type", 1));
        unpaid.findViewById(R.id.bn_cancel_order).performClick();
        confirm(unpaid);
        // After cancelling, the order's status becomes 7 and the screen closes itself.
        waitFor(() -> status("O202512060001") == 7 && unpaid.isFinishing());

        OrderDetailActivity sent = open(OrderDetailActivity.class, new Intent().putExtra("data", order("O202512060003")).putExtra("type", 1));
        sent.findViewById(R.id.bn_receive).performClick();
        confirm(sent);
        waitFor(() -> "已完成".equals(text(sent, R.id.tv_status)));
        // Confirming receipt sets status 3, shown as 已完成.
        assertEquals(3, status("O202512060003"));

        // order reads the row again, so the detail receives the cancelled status set above.
        OrderDetailActivity cancelled = open(OrderDetailActivity.class, new Intent().putExtra("data", order("O202512060001")).putExtra("type", 1));
        // The delete button appears only for the cancelled order.
        waitFor(() -> cancelled.findViewById(R.id.bn_delete_order).getVisibility() == View.VISIBLE);
        cancelled.findViewById(R.id.bn_delete_order).performClick();
        confirm(cancelled);
        // Deleting marks the row with buyerDel.
        waitFor(() -> row("orders", "orderNo", "O202512060001").has("buyerDel"));
    }

    @Test
    public void logisticsShowTheStandInsTrack() {
        signIn("13800000002");
        OrderDetailActivity d = open(OrderDetailActivity.class, new Intent().putExtra("data", order("O202512060003")).putExtra("type", 1));
        d.findViewById(R.id.bn_logistic).performClick();
        LogisterActivity l = opened(LogisterActivity.class);
        // The carrier title and the two track lines come from ApiServer.
        waitFor(() -> "顺丰速运".equals(text(l, R.id.logister_title)));
        assertEquals(Arrays.asList("已揽收", "运输中"), texts(l.findViewById(R.id.rv_express), R.id.tv_express));
    }

    @Test
    public void refundWithAReasonAndAPhotoIsReappliedThenCancelled() throws Exception {
        // The refund uploads a photo, so the upload server must be running first.
        upload();
        signIn("13800000002");
        OrderInfo paid = order("O202512060002");
        DrawbackApplyActivity apply = open(DrawbackApplyActivity.class, new Intent().putExtra("orderNo", paid.orderNo).putExtra("order", paid));
        // The refundable amount of order 0002 is shown as ¥199.0.
        waitFor(() -> text(apply, R.id.tv_money).equals("¥199.0"));
        apply.findViewById(R.id.rl_sale_cause).performClick();
        // Index 1 picks 商品破损.
        cause(apply, 1);
        RecyclerView photos = apply.findViewById(R.id.rv_picture);
        texts(photos, View.NO_ID);
        // The first photo slot opens the picker, whose intent next returns.
        photos.getChildAt(0).findViewById(R.id.iv_iamge).performClick();
        // Answers the picker with the temp PNG, as if the user had chosen it.
        shadowOf(apply).receiveResult(next(), Activity.RESULT_OK, picked());
        apply.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> ApiServer.arr("refunds").size() == 1);
        JsonObject refund = ApiServer.arr("refunds").get(0).getAsJsonObject();
        assertEquals("商品破损", ApiServer.str(refund, "refundReasonDesc"));
        assertEquals(1, UploadServer.FILES.size());
        // descImage ends with the key of the single uploaded file, so the upload result is what
        // the request carries.
        assertTrue(ApiServer.str(refund, "descImage").endsWith(UploadServer.FILES.keySet().iterator().next()));

        DrawBackDetailActivity d = open(DrawBackDetailActivity.class, new Intent().putExtra("orderNo", paid.orderNo).putExtra("type", 1).putExtra("order", paid));
        waitFor(() -> "商品破损".equals(text(d, R.id.tv_drawback_cause)));
        d.findViewById(R.id.bn_modify_apply).performClick();
        // The edit intent is kept so its result can be returned to the detail later.
        Intent edit = next();
        DrawbackApplyActivity again = open(DrawbackApplyActivity.class, edit);
        waitFor(() -> "商品破损".equals(text(again, R.id.tv_drawback_cause)));
        again.findViewById(R.id.rl_sale_cause).performClick();
        cause(again, 0);
        again.findViewById(R.id.tv_commit).performClick();
        // refund is the same JsonObject taken from the table earlier, so a change seen here was
        // made to that row.
        waitFor(() -> "不想要了".equals(ApiServer.str(refund, "refundReasonDesc")));
        // Modifying updates the existing refund and does not add a second one.
        assertEquals(1, ApiServer.arr("refunds").size());
        // Returning OK from the edit screen makes the detail show the changed cause.
        shadowOf(d).receiveResult(edit, Activity.RESULT_OK, null);
        waitFor(() -> "不想要了".equals(text(d, R.id.tv_drawback_cause)));

        d.findViewById(R.id.bn_repeal_apply).performClick();
        confirm(d);
        // Repealing sets the refund's status to 2 and closes the detail.
        waitFor(() -> refund.get("status").getAsInt() == 2 && d.isFinishing());
        // The order's refundStatus goes back to 0 after the repeal.
        assertEquals(0, row("orders", "orderNo", paid.orderNo).get("refundStatus").getAsInt());
    }

    @Test
    public void requestForMissingGoodsReachesTheStandIn() throws Exception {
        upload();
        // The image check URL is set under DISPATCH_ADDRESS before the screen opens.
        MyConstants.TENCENT_SEQING_AI_URL = MyConstants.DISPATCH_ADDRESS + "vision/vision_porn";
        signIn("13800000001");
        AddGoodsActivity a = open(AddGoodsActivity.class, new Intent());
        ((TextView) a.findViewById(R.id.tv_name)).setText("限定款机甲手办");
        ((TextView) a.findViewById(R.id.tv_phone)).setText("1:12");
        ((TextView) a.findViewById(R.id.tv_address1)).setText("潮玩社");
        a.findViewById(R.id.iv_choice_img).performClick();
        shadowOf(a).receiveResult(next(), Activity.RESULT_OK, picked());
        // The delete icon appears only once a picture has been chosen.
        waitFor(() -> a.findViewById(R.id.iv_choice_delete).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> ApiServer.arr("wantGoods").size() == 1);
        JsonObject w = ApiServer.arr("wantGoods").get(0).getAsJsonObject();
        // userId 10001 is the signed-in user 13800000001.
        assertEquals(Arrays.asList("10001", "限定款机甲手办", "1:12", "潮玩社"), Arrays.asList(ApiServer.str(w, "userId"),
                ApiServer.str(w, "goodName"), ApiServer.str(w, "format"), ApiServer.str(w, "brand")));
        assertTrue(ApiServer.str(w, "image").endsWith(UploadServer.FILES.keySet().iterator().next()));
    }

    @Test
    public void outOfStockAnswerShowsTheOutOfStockDialog() {
        signIn("13800000001");
        detail(R.id.tv_buy);
        idleUntil(() -> false, 300);
        OrderPayActivity pay = opened(OrderPayActivity.class);
        waitFor(() -> "张三".equals(text(pay, R.id.tv_name)));
        // Stock for sku 604 drops to 0 only after the order page has loaded, so the check at
        // submission fails.
        for (JsonElement p : ApiServer.arr("products")) {
            for (JsonElement s : p.getAsJsonObject().getAsJsonArray("skus")) {
                if ("604".equals(ApiServer.str(s.getAsJsonObject(), "goodsId"))) s.getAsJsonObject().addProperty("stock", 0);
            }
        }
        pay.findViewById(R.id.tv_pay).performClick();
        RecyclerView goods = dialog(pay, OrderOutOfStockDialog.class).findViewById(R.id.rv_list);
        assertEquals(Collections.singletonList("机甲手办"), texts(goods, R.id.tv_name));
        // No order row for buyer 10001 may exist after the refused submission.
        assertFalse(ApiServer.db.get("orders").toString().contains("\"buyer\":10001"));
    }

    @Test
    public void buyerRemindsOnceContactsTheSellerAndBuysAgain() {
        signIn("13800000002");
        OrderDetailActivity paid = open(OrderDetailActivity.class, new Intent().putExtra("data", order("O202512060002")).putExtra("type", 1));
        paid.findViewById(R.id.bn_remind).performClick();
        // The first reminder is recorded on the row as remindSendStatus.
        waitFor(() -> row("orders", "orderNo", "O202512060002").has("remindSendStatus"));
        tick();
        paid.findViewById(R.id.bn_contact).performClick();
        assertEquals(ChatActivity.class.getName(), next().getComponent().getClassName());
        // A fresh detail for the same order refuses a second reminder that day with a toast.
        open(OrderDetailActivity.class, new Intent().putExtra("data", order("O202512060002")).putExtra("type", 1)).findViewById(R.id.bn_remind).performClick();
        assertEquals("今天已提醒过，请勿重复提醒", ShadowToast.getTextOfLatestToast());

        // Status 3 is the completed state in which the buy-again button is used here.
        row("orders", "orderNo", "O202512060003").addProperty("status", 3);
        open(OrderDetailActivity.class, new Intent().putExtra("data", order("O202512060003")).putExtra("type", 1)).findViewById(R.id.bn_buy_again).performClick();
        // Buying again puts sku 605 of order 0003 into the cart.
        waitFor(() -> row("carts", "skuId", "605") != null);
        idleUntil(() -> false, 300);
        assertEquals(ShopCarActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void sellerAgreesToTheBuyersRefund() {
        signIn("13800000002");
        OrderInfo paid = order("O202512060002");
        DrawbackApplyActivity apply = open(DrawbackApplyActivity.class, new Intent().putExtra("orderNo", paid.orderNo).putExtra("order", paid));
        apply.findViewById(R.id.rl_sale_cause).performClick();
        cause(apply, 0);
        // The buyer files a refund with cause 0 before the seller acts on it.
        apply.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> ApiServer.arr("refunds").size() == 1);
        signIn("13800000001");
        // Waits until App reports 10001 as the user, so the detail below opens as the seller.
        waitFor(() -> "10001".equals(App.getUserId_2()));
        OrderDetailActivity d = open(OrderDetailActivity.class, new Intent().putExtra("data", paid).putExtra("type", 0));
        // While a refund is pending the seller sees the refund button and not the send button.
        waitFor(() -> d.findViewById(R.id.bn_deal_refund).isShown() && !d.findViewById(R.id.bn_send_goods).isShown());
        d.findViewById(R.id.bn_deal_refund).performClick();
        // Kept so the detail can receive the refund screen's result.
        Intent i = next();
        DrawBackDetailActivity b = open(DrawBackDetailActivity.class, i);
        waitFor(() -> b.findViewById(R.id.bn_agree_drawback).isShown());
        b.findViewById(R.id.bn_agree_drawback).performClick();
        confirm(b);
        // Agreeing sets the order's status to 7 and closes the refund screen.
        waitFor(() -> status(paid.orderNo) == 7 && b.isFinishing());
        shadowOf(d).receiveResult(i, Activity.RESULT_OK, null);
        // After the result arrives, the detail's button reads 退款完成.
        waitFor(() -> "退款完成".equals(text(d, R.id.bn_deal_refund)));
    }

    @Test
    public void postagePaymentReachesTheStandIn() {
        signIn("13800000001");
        // Pays postage with Alipay for address 801 and capsules 71 and 72.
        new WebPayAgent(open(OrderActivity.class, new Intent())).payExpressAli("801", "71,72", null);
        waitFor(() -> ApiServer.arr("payRequests").size() == 1);
        // The capsule ids reach the pay request unchanged, still joined by a comma.
        assertEquals("71,72", ApiServer.str(ApiServer.arr("payRequests").get(0).getAsJsonObject(), "capsuleIds"));
    }
}
