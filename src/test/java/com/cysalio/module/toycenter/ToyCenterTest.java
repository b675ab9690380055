package com.cysalio.module.toycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cysalio.module.FeedTestBase;
import com.cysalio.module.dialog.MessageDialog;
import com.cysalio.module.order.ChiocePostActivity;
import com.cysalio.module.order.ModifyPriceActivity;
import com.cysalio.module.order.OrderActivity;
import com.cysalio.module.order.OrderFragment;
import com.cysalio.module.order.PostActivity;
import com.cysalio.bean.order.OrderInfo;
import com.cysalio.utils.FileUtil;
import com.google.gson.JsonObject;
import com.leyi.chaoting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import stubs.api.ApiServer;

/** The toy centre: seller centre, seller orders, listings, market, toy box and wish list, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ToyCenterTest extends FeedTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static OrderInfo order(String no) {
        return ApiServer.GSON.fromJson(row("orders", "orderNo", no), OrderInfo.class);
    }

    @Test
    public void sellerCentreShowsTheCountsOfTheStandIn() {
        signIn("13800000001");
        MySaleActivity a = open(MySaleActivity.class, new Intent());
        waitFor(() -> "1".equals(text(a, R.id.tv_unpay_count)));
        assertEquals(Arrays.asList("1", "1", "0", "0"), Arrays.asList(text(a, R.id.tv_mysale_num), text(a, R.id.tv_unpost_count),
                text(a, R.id.tv_posted_count), text(a, R.id.tv_success_count)));
    }

    @Test
    public void shippingMovesTheOrderToShippedAndAPriceChangeReachesTheOrder() {
        signIn("13800000001");
        open(MySaleActivity.class, new Intent()).findViewById(R.id.ll_unpost).performClick();
        OrderActivity orders = open(OrderActivity.class, next());
        tick();
        RecyclerView list = orders.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof OrderFragment && f.getArguments().getInt("pos") == 1)
                .findFirst().get().getView().findViewById(R.id.recycle);
        waitFor(() -> texts(list, R.id.tv_status).equals(Collections.singletonList("待发货")));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bn_send_goods).performClick();
        PostActivity post = open(PostActivity.class, next());
        post.findViewById(R.id.rl_choice_wl).performClick();
        Intent request = next();
        ChiocePostActivity choose = open(ChiocePostActivity.class, request);
        RecyclerView rv = choose.findViewById(R.id.rcyc_chioce_post);
        waitFor(() -> texts(rv, R.id.tv_post).size() == 2);
        rv.getChildAt(0).performClick();
        shadowOf(post).receiveResult(request, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        ((TextView) post.findViewById(R.id.et_wl_order)).setText("SF1001");
        post.findViewById(R.id.bn_save).performClick();
        waitFor(() -> row("orders", "orderNo", "O202512060002").get("status").getAsInt() == 1);
        assertEquals("SF", ApiServer.str(row("orders", "orderNo", "O202512060002"), "sendId"));

        ModifyPriceActivity price = open(ModifyPriceActivity.class, new Intent().putExtra("data", order("O202512060001")));
        ((TextView) price.findViewById(R.id.et_price)).setText("150");
        ((TextView) price.findViewById(R.id.et_express)).setText("5");
        price.findViewById(R.id.bn_confirm).performClick();
        waitFor(() -> order("O202512060001").sumRmb == 155f);
        waitFor(price::isFinishing);
    }

    @Test
    public void listingPutsTheToyOnSale() {
        signIn("13800000001");
        SaleGoodsActivity.start(open(MySaleActivity.class, new Intent()), "603", null, SaleGoodsActivity.SaleType.Add.name());
        waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return i != null && i.hasExtra("info");
        });
        SaleGoodsActivity add = open(SaleGoodsActivity.class, next());
        ((TextView) add.findViewById(R.id.et_price)).setText("88");
        tick();
        add.findViewById(R.id.tv_submit).performClick();
        idleUntil(() -> row("userSales", "skuId", "603") != null, 3000);
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), row("userSales", "skuId", "603") != null);
        assertEquals("88.00", ApiServer.str(row("userSales", "skuId", "603"), "price"));
    }

    @Test
    public void catalogueAddsToTheToyBoxAndTheWishList() {
        signIn("13800000001");
        for (String type : new String[]{"ToyBox", "HopeList"}) {
            ToyMarketActivity a = open(ToyMarketActivity.class, new Intent().putExtra("type", type));
            RecyclerView groups = a.findViewById(R.id.rv_right);
            waitFor(() -> texts(groups, R.id.tv_name).equals(Collections.singletonList("小熊系列")));
            RecyclerView skus = groups.getChildAt(0).findViewById(R.id.rv_list);
            waitFor(() -> texts(skus, R.id.tv_name).equals(Arrays.asList("隐藏款小熊", "粉色小熊")));
            tick();
            texts(skus, R.id.tv_name);
            skus.getChildAt(0).performClick();
            waitFor(a::isFinishing);
        }
        assertEquals("10001", ApiServer.str(row("userToys", "skuId", "601"), "userId"));
        assertEquals("10001", ApiServer.str(row("wishes", "skuId", "601"), "userId"));
    }

    @Test
    public void deletingFromTheToyBoxAndMovingAWishToTheCabinet() {
        signIn("13800000001");
        WishDialog wish = WishDialog.newInstance("603", "星空少女", "1765000000000");
        wish.show(open(HopeListActivity.class, new Intent()).getSupportFragmentManager(), null);
        idleUntil(() -> false, 100);
        wish.getView().findViewById(R.id.iv_add).performClick();
        waitFor(() -> row("userToys", "skuId", "603") != null);
        ToyBoxActivity box = open(ToyBoxActivity.class, new Intent());
        assertNull(row("wishes", "skuId", "603"));
        RecyclerView rv = box.findViewById(R.id.rv_list);
        waitFor(() -> texts(rv, R.id.ll_toy1_name).size() == 1);
        box.findViewById(R.id.tv_preview).performClick();
        tick();
        texts(rv, R.id.ll_toy1_name);
        rv.getChildAt(0).findViewById(R.id.iv_toy1).performClick();
        box.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> row("userToys", "skuId", "602") == null);
        assertFalse(row("userToys", "skuId", "603") == null);
    }

    private RecyclerView selling() {
        signIn("13800000001");
        RecyclerView rv = open(SellingActivity.class, new Intent()).findViewById(R.id.rv_list);
        tick();
        waitFor(() -> texts(rv, R.id.tv_name).equals(Collections.singletonList("隐藏款小熊")));
        return rv;
    }

    @Test
    public void editingAListingChangesItsPrice() {
        selling().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_edit).performClick();
        SaleGoodsActivity edit = open(SaleGoodsActivity.class, next());
        waitFor(() -> "199".equals(text(edit, R.id.et_price)));
        ((TextView) edit.findViewById(R.id.et_price)).setText("150");
        edit.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "150.00".equals(ApiServer.str(row("userSales", "userSaleId", "301"), "price")));
    }

    @Test
    public void takingAnItemDown() {
        RecyclerView rv = selling();
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cancel).performClick();
        idleUntil(() -> false, 100);
        ((MessageDialog) ((FragmentActivity) rv.getContext()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageDialog).findFirst().get()).getView().findViewById(R.id.tv_right).performClick();
        waitFor(() -> "0".equals(ApiServer.str(row("userSales", "userSaleId", "301"), "onSale")));
        waitFor(() -> texts(rv, R.id.tv_empty).equals(Collections.singletonList("还没有出售过任何玩具")));
    }

    /** Saves the long image once it is made; true when it landed in the picture folder. */
    private static boolean saved(Activity a, String prefix) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntil(() -> {
            a.findViewById(R.id.bn_save).performClick();
            return FileUtil.getOutputPath(Environment.DIRECTORY_PICTURES).listFiles((d, n) -> n.startsWith(prefix)).length > 0;
        }, 5000);
        File[] f = FileUtil.getOutputPath(Environment.DIRECTORY_PICTURES).listFiles((d, n) -> n.startsWith(prefix));
        return f.length == 1 && f[0].length() > 0;
    }

    @Test
    public void theSaleListImageIsMadeAndSaved() {
        signIn("13800000001");
        ShareSaleEditActivity edit = open(ShareSaleEditActivity.class, new Intent());
        RecyclerView rv = edit.findViewById(R.id.rv_list);
        waitFor(() -> texts(rv, R.id.tv_name).equals(Collections.singletonList("隐藏款小熊")));
        edit.findViewById(R.id.tv_next).performClick();
        assertTrue(saved(open(ShareSaleNextActivity.class, next()), "share_selling"));
    }

    @Test
    public void theToyBoxImageIsMade() {
        signIn("13800000001");
        ToyBoxActivity box = open(ToyBoxActivity.class, new Intent());
        waitFor(() -> texts(box.findViewById(R.id.rv_list), R.id.ll_toy1_name).size() == 1);
        box.findViewById(R.id.v_share).performClick();
        ShareToyBoxEditActivity edit = open(ShareToyBoxEditActivity.class, next());
        assertEquals(Collections.singletonList("粉色小熊"), texts(edit.findViewById(R.id.rv_list), R.id.tv_name));
        edit.findViewById(R.id.tv_next).performClick();
        assertTrue(saved(open(ShareToyboxNextActivity.class, next()), "share_toybox"));
    }

    @Test
    public void theCabinetShowsMyToys() {
        signIn("13800000001");
        RecyclerView rv = open(WanjuguiActivity.class, new Intent()).findViewById(R.id.rv_list);
        waitFor(() -> texts(rv, R.id.ll_toy1_name).equals(Collections.singletonList("粉色小熊")));
    }
}
