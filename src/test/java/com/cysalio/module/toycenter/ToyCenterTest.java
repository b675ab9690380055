/*
 * Drives the toy-centre screens of the app end to end: each test signs in a user, opens activities
 * with the base class's open helper, and takes the started intents that taps produce through next
 * to open the following screen. It then checks the effect in the JSON rows of ApiServer that the
 * screens read and write. The rows are read with row and can be edited before a screen opens,
 * which is how some tests set up an order's status or an empty catalogue. The main looper is
 * advanced by tick, waitFor and idleUntil, so that queued UI work and replies to requests can run
 * before the next tap or check.
 */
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
import androidx.viewpager.widget.ViewPager;

import com.cysalio.module.FeedTestBase;
import com.cysalio.module.dialog.MessageDialog;
import com.cysalio.module.gashapon.ShareDialog;
import com.cysalio.module.home.HomeActivity;
import com.cysalio.module.order.ChiocePostActivity;
import com.cysalio.module.order.ModifyPriceActivity;
import com.cysalio.module.order.OrderActivity;
import com.cysalio.module.order.OrderDetailActivity;
import com.cysalio.module.order.OrderFragment;
import com.cysalio.module.order.PostActivity;
import com.cysalio.bean.order.OrderInfo;
import com.cysalio.utils.FileUtil;
import com.google.gson.JsonArray;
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

    /**
     * Moves the main looper's clock forward by 600 ms, so that runnables posted with a delay
     * inside that window run before the caller goes on.
     */
    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Parses the current orders row into an OrderInfo on each call, so a polling condition such as
     * order(no).sumRmb == 155f sees each change the screen makes.
     */
    private static OrderInfo order(String no) {
        return ApiServer.GSON.fromJson(row("orders", "orderNo", no), OrderInfo.class);
    }

    /**
     * The pager is switched without a smooth scroll, and the tick gives it time to create and
     * attach the page's fragment. The lookup matches on the fragment's "pos" argument, and get()
     * throws if no fragment for that page exists yet.
     */
    private static OrderFragment tab(OrderActivity a, int pos) {
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(pos, false);
        // Lets the pager finish creating the fragment of the page just selected.
        tick();
        return (OrderFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderFragment && f.getArguments().getInt("pos") == pos).findFirst().get();
    }

    /** Taps the button of the tab's one order, then the right button of the dialog it opens. */
    private static void confirm(OrderFragment f, int button) {
        // The wait for exactly one status row means the tab's list has loaded before its first
        // holder is tapped.
        RecyclerView rv = f.getView().findViewById(R.id.recycle);
        waitFor(() -> texts(rv, R.id.tv_status).size() == 1);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(button).performClick();
        // Lets the MessageDialog attach. The next line takes the fragment's first child fragment,
        // so it relies on the dialog being the only child.
        tick();
        ((MessageDialog) f.getChildFragmentManager().getFragments().get(0)).getView().findViewById(R.id.tv_right).performClick();
    }

    /** Picks the carrier at index carrier and enters the waybill number, then saves. */
    private void ship(PostActivity post, int carrier, String no) {
        post.findViewById(R.id.rl_choice_wl).performClick();
        // The tap started ChiocePostActivity; next takes that intent so it can be opened here and
        // matched to the result below.
        Intent request = next();
        ChiocePostActivity choose = open(ChiocePostActivity.class, request);
        RecyclerView rv = choose.findViewById(R.id.rcyc_chioce_post);
        // Index carrier counts over the two carriers listed, so the waybill tests pick 0 for the
        // one saved as "SF" and 1 for "YTO".
        waitFor(() -> texts(rv, R.id.tv_post).size() == 2);
        rv.getChildAt(carrier).performClick();
        // The chooser and the post form are separate activities here, so the chooser's result is
        // delivered to the form by hand, using the same request intent.
        shadowOf(post).receiveResult(request, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        ((TextView) post.findViewById(R.id.et_wl_order)).setText(no);
        // Lets the text change be handled before save is tapped.
        tick();
        post.findViewById(R.id.bn_save).performClick();
    }

    /** The sale form the last tap opens once its sale info is fetched. */
    private static Intent saleForm() {
        // Peeks at the next started intent without taking it, and only passes once that intent
        // carries the "info" extra. This means the form's sale info has been fetched; next then
        // takes the intent.
        waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return i != null && i.hasExtra("info");
        });
        return next();
    }

    @Test
    public void sellerCentreShowsTheCountsOfTheStandIn() {
        signIn("13800000001");
        MySaleActivity a = open(MySaleActivity.class, new Intent());
        // The unpaid count turning "1" shows the counts have loaded, so the other counts are read
        // only after that.
        waitFor(() -> "1".equals(text(a, R.id.tv_unpay_count)));
        assertEquals(Arrays.asList("1", "1", "0", "0"), Arrays.asList(text(a, R.id.tv_mysale_num), text(a, R.id.tv_unpost_count),
                text(a, R.id.tv_posted_count), text(a, R.id.tv_success_count)));
        // The announcement text and the two image lists check that the seller centre shows the
        // notice and the pictures its data gives.
        assertEquals("发货请在48小时内完成", text(a, R.id.tv_announce));
        assertEquals(Arrays.asList(Collections.singletonList("avatar.png"), Collections.singletonList("splash.png")), Arrays.asList(
                ((ImageListAdapter) ((RecyclerView) a.findViewById(R.id.rv_logister)).getAdapter()).getData(),
                ((ImageListAdapter) ((RecyclerView) a.findViewById(R.id.rv_hope)).getAdapter()).getData()));
    }

    @Test
    public void shippingMovesTheOrderToShippedAndAPriceChangeReachesTheOrder() {
        signIn("13800000001");
        // The to-ship entry opens the order list; the fragment with pos 1 is the to-ship tab, and
        // its one order is shipped.
        open(MySaleActivity.class, new Intent()).findViewById(R.id.ll_unpost).performClick();
        OrderActivity orders = open(OrderActivity.class, next());
        tick();
        RecyclerView list = orders.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof OrderFragment && f.getArguments().getInt("pos") == 1)
                .findFirst().get().getView().findViewById(R.id.recycle);
        waitFor(() -> texts(list, R.id.tv_status).equals(Collections.singletonList("待发货")));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bn_send_goods).performClick();
        // Carrier 0 with waybill SF1001 should move order O202512060002 to status 1, with "SF"
        // saved as its sendId.
        ship(open(PostActivity.class, next()), 0, "SF1001");
        waitFor(() -> row("orders", "orderNo", "O202512060002").get("status").getAsInt() == 1);
        assertEquals("SF", ApiServer.str(row("orders", "orderNo", "O202512060002"), "sendId"));

        // The price form takes the order as the "data" extra. A price of 150 plus postage of 5
        // should make the order's sumRmb 155.
        ModifyPriceActivity price = open(ModifyPriceActivity.class, new Intent().putExtra("data", order("O202512060001")));
        ((TextView) price.findViewById(R.id.et_price)).setText("150");
        ((TextView) price.findViewById(R.id.et_express)).setText("5");
        price.findViewById(R.id.bn_confirm).performClick();
        waitFor(() -> order("O202512060001").sumRmb == 155f);
        // The form closes itself once the change is accepted, so the wait ends when it is
        // finishing.
        waitFor(price::isFinishing);
    }

    @Test
    public void aFractionalPriceIsShownAndConfirmedUncut() {
        signIn("13800000001");
        // Sets a fractional fee on the row before the form opens, so the form must show 12.5
        // rather than a cut-down 12.
        row("orders", "orderNo", "O202512060001").addProperty("orderTotalFee", 12.5);
        ModifyPriceActivity price = open(ModifyPriceActivity.class, new Intent().putExtra("data", order("O202512060001")));
        assertEquals("12.5", text(price, R.id.et_price));
        // Confirms without edits. sumRmb of 22.5 is the 12.5 fee plus the postage the form loaded
        // from the order, which here is 10.
        price.findViewById(R.id.bn_confirm).performClick();
        waitFor(price::isFinishing);
        assertEquals(12.5f, order("O202512060001").orderTotalFee, 0f);
        assertEquals(22.5f, order("O202512060001").sumRmb, 0f);
    }

    @Test
    public void changingTheWaybillOfAShippedOrder() {
        signIn("13800000001");
        JsonObject o = row("orders", "orderNo", "O202512060002");
        // Status 1 and canModifyOrderLogistics 1 place the order in the shipped tab (pos 2) and
        // should show the modify-waybill button in its detail.
        o.addProperty("status", 1);
        o.addProperty("canModifyOrderLogistics", 1);
        open(MySaleActivity.class, new Intent()).findViewById(R.id.ll_posted).performClick();
        RecyclerView list = tab(open(OrderActivity.class, next()), 2).getView().findViewById(R.id.recycle);
        waitFor(() -> texts(list, R.id.tv_status).size() == 1);
        list.getChildAt(0).performClick();
        OrderDetailActivity detail = open(OrderDetailActivity.class, next());
        assertTrue(detail.findViewById(R.id.bn_modify_exp_no).isShown());
        detail.findViewById(R.id.bn_modify_exp_no).performClick();
        ship(open(PostActivity.class, next()), 1, "YT2002");
        // o is the same row object the screens change, so polling it sees carrier index 1 saved as
        // "YTO" together with the new waybill.
        waitFor(() -> "YTO".equals(ApiServer.str(o, "sendId")) && "YT2002".equals(ApiServer.str(o, "sendCode")));
    }

    @Test
    public void closingAnUnpaidOrderLetsTheSellerDeleteIt() {
        signIn("13800000001");
        open(MySaleActivity.class, new Intent()).findViewById(R.id.ll_unpay).performClick();
        OrderActivity orders = open(OrderActivity.class, next());
        // Tab 0 is the unpaid tab. Closing the order there sets its status to 7, after which it
        // appears in tab 4, where it can be deleted.
        confirm(tab(orders, 0), R.id.bn_close_order);
        waitFor(() -> row("orders", "orderNo", "O202512060001").get("status").getAsInt() == 7);
        OrderFragment failed = tab(orders, 4);
        confirm(failed, R.id.bn_delete);
        // Deleting marks the row with sellerDel rather than removing it, and the tab then shows
        // its empty text.
        waitFor(() -> row("orders", "orderNo", "O202512060001").has("sellerDel"));
        waitFor(() -> texts(failed.getView().findViewById(R.id.recycle), R.id.tv_empty).equals(Collections.singletonList("没有订单")));
    }

    @Test
    public void listingPutsTheToyOnSale() {
        signIn("13800000001");
        // Opens the add form for sku 603 from the seller centre; saleForm waits until the started
        // intent carries the fetched sale info.
        SaleGoodsActivity.start(open(MySaleActivity.class, new Intent()), "603", null, SaleGoodsActivity.SaleType.Add.name());
        SaleGoodsActivity add = open(SaleGoodsActivity.class, saleForm());
        ((TextView) add.findViewById(R.id.et_price)).setText("88");
        // Lets the price change be handled before the form reads it on submit.
        tick();
        add.findViewById(R.id.tv_submit).performClick();
        // Waits up to 3000 ms without failing at the timeout. The assert below then uses the
        // latest toast as its message, so a refused submit shows why.
        idleUntil(() -> row("userSales", "skuId", "603") != null, 3000);
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), row("userSales", "skuId", "603") != null);
        // The price entered as 88 is stored with two decimals as "88.00".
        assertEquals("88.00", ApiServer.str(row("userSales", "skuId", "603"), "price"));
    }

    @Test
    public void aLoneDotAsThePriceIsRefusedAsZero() {
        signIn("13800000001");
        SaleGoodsActivity.start(open(MySaleActivity.class, new Intent()), "603", null, SaleGoodsActivity.SaleType.Add.name());
        SaleGoodsActivity add = open(SaleGoodsActivity.class, saleForm());
        ((TextView) add.findViewById(R.id.et_price)).setText(".");
        tick();
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals("出售价格不能为0!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(row("userSales", "skuId", "603"));
    }

    /** The open sale form, handed a new intent, loads and lists the new item. */
    @Test
    public void aNewIntentOpensTheSaleFormForItsOwnItem() {
        signIn("13800000001");
        MySaleActivity from = open(MySaleActivity.class, new Intent());
        SaleGoodsActivity.start(from, "603", null, SaleGoodsActivity.SaleType.Add.name());
        SaleGoodsActivity form = open(SaleGoodsActivity.class, saleForm());
        SaleGoodsActivity.start(from, "602", null, SaleGoodsActivity.SaleType.Add.name());
        // The second start, for sku 602, is handed to the last activity opened (the form for 603)
        // as a new intent. The form must then submit 602, and no row for 603 may appear.
        controllers.get(controllers.size() - 1).newIntent(saleForm());
        tick();
        ((TextView) form.findViewById(R.id.et_price)).setText("88");
        tick();
        form.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> row("userSales", "skuId", "602") != null);
        assertNull(row("userSales", "skuId", "603"));
    }

    /** Opens the catalogue in this mode and taps the sku at index i of its first series. */
    private ToyMarketActivity tapSku(String type, int i) {
        ToyMarketActivity a = open(ToyMarketActivity.class, new Intent().putExtra("type", type));
        RecyclerView groups = a.findViewById(R.id.rv_right);
        // Waits for the one series, then for its two skus in this order. Index 0 is 隐藏款小熊 (sku
        // 601) and index 1 is 粉色小熊 (sku 602), as the tests that call this show.
        waitFor(() -> texts(groups, R.id.tv_name).equals(Collections.singletonList("小熊系列")));
        RecyclerView skus = groups.getChildAt(0).findViewById(R.id.rv_list);
        waitFor(() -> texts(skus, R.id.tv_name).equals(Arrays.asList("隐藏款小熊", "粉色小熊")));
        tick();
        texts(skus, R.id.tv_name);
        skus.getChildAt(i).performClick();
        return a;
    }

    @Test
    public void catalogueAddsToTheToyBoxAndTheWishList() {
        signIn("13800000001");
        // In the ToyBox and HopeList modes a tap adds the sku and closes the catalogue, so each
        // pass waits for finishing. Both rows are then checked against user 10001, the user signed
        // in by phone.
        for (String type : new String[]{"ToyBox", "HopeList"}) {
            ToyMarketActivity a = tapSku(type, 0);
            waitFor(a::isFinishing);
        }
        assertEquals("10001", ApiServer.str(row("userToys", "skuId", "601"), "userId"));
        assertEquals("10001", ApiServer.str(row("wishes", "skuId", "601"), "userId"));
    }

    @Test
    public void anEmptyCatalogueOpensWithNoCategories() {
        signIn("13800000001");
        // Replaces the categories with an empty array before the catalogue opens.
        ApiServer.db.add("marketCategories", new JsonArray());
        ToyMarketActivity a = open(ToyMarketActivity.class, new Intent().putExtra("type", "Normal"));
        // An empty catalogue shows one empty row on the left and no series on the right, and the
        // screen stays open.
        waitFor(() -> texts(a.findViewById(R.id.rv_left), R.id.tv_empty).size() == 1);
        assertTrue(texts(a.findViewById(R.id.rv_right), R.id.tv_name).isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void sellingFromTheCatalogueTheToyBoxAndAWishOpensTheSaleForm() {
        signIn("13800000001");
        // In Normal mode tapping index 1 (sku 602) opens the sale form for that sku, as the toy
        // box's one toy and the wish for 603 also do below.
        tapSku("Normal", 1);
        assertEquals("602", saleForm().getStringExtra("skuId"));
        RecyclerView box = open(ToyBoxActivity.class, new Intent()).findViewById(R.id.rv_list);
        waitFor(() -> texts(box, R.id.ll_toy1_name).size() == 1);
        box.getChildAt(0).findViewById(R.id.iv_toy1).performClick();
        assertEquals("602", saleForm().getStringExtra("skuId"));
        // The dialog is made directly with sku 603 and shown over the wish list, and the tick lets
        // its view be created before its sale button is tapped.
        WishDialog wish = WishDialog.newInstance("603", "星空少女", "1765000000000");
        wish.show(open(HopeListActivity.class, new Intent()).getSupportFragmentManager(), null);
        tick();
        wish.getView().findViewById(R.id.iv_sale).performClick();
        assertEquals("603", saleForm().getStringExtra("skuId"));
    }

    @Test
    public void theWishListIsSharedAndAWishDeleted() {
        signIn("13800000001");
        HopeListActivity hope = open(HopeListActivity.class, new Intent());
        RecyclerView rv = hope.findViewById(R.id.rv_list);
        waitFor(() -> texts(rv, R.id.tv_name).equals(Collections.singletonList("星空少女")));
        // Sharing the wish list opens the share editor, which lists the same single wish.
        hope.findViewById(R.id.v_share).performClick();
        assertEquals(Collections.singletonList("星空少女"), texts(open(ShareToyBoxEditActivity.class, next()).findViewById(R.id.rv_list), R.id.tv_name));
        // The wish is selected and deleted, which removes its row and leaves the list showing its
        // empty text.
        hope.findViewById(R.id.tv_preview).performClick();
        texts(rv, R.id.tv_name);
        rv.getChildAt(0).findViewById(R.id.iv_img).performClick();
        tick();
        hope.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> row("wishes", "skuId", "603") == null);
        waitFor(() -> texts(rv, R.id.tv_empty).equals(Collections.singletonList("还没有任何玩具")));
    }

    @Test
    public void deletingFromTheToyBoxAndMovingAWishToTheCabinet() {
        signIn("13800000001");
        WishDialog wish = WishDialog.newInstance("603", "星空少女", "1765000000000");
        wish.show(open(HopeListActivity.class, new Intent()).getSupportFragmentManager(), null);
        // A condition that never holds makes idleUntil a plain 100 ms wait, so the dialog's view
        // exists before its add button is tapped.
        idleUntil(() -> false, 100);
        // Adding the wish to the toy box writes a toys row for 603 and removes the wish row, as
        // the next checks show.
        wish.getView().findViewById(R.id.iv_add).performClick();
        waitFor(() -> row("userToys", "skuId", "603") != null);
        ToyBoxActivity box = open(ToyBoxActivity.class, new Intent());
        assertNull(row("wishes", "skuId", "603"));
        RecyclerView rv = box.findViewById(R.id.rv_list);
        // Waits until the toy box lists its toys; the check counts one list row.
        waitFor(() -> texts(rv, R.id.ll_toy1_name).size() == 1);
        box.findViewById(R.id.tv_preview).performClick();
        tick();
        texts(rv, R.id.ll_toy1_name);
        // The first toy of the first row is sku 602. Deleting it must leave 603, which was just
        // added, in place.
        rv.getChildAt(0).findViewById(R.id.iv_toy1).performClick();
        box.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> row("userToys", "skuId", "602") == null);
        assertFalse(row("userToys", "skuId", "603") == null);
    }

    /**
     * Signs in, opens the selling list, and returns it once its one listing, 隐藏款小熊 (sale 301), is
     * shown.
     */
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
        // The edit form shows the stored price 199 once it has loaded; typing earlier would be
        // overwritten.
        waitFor(() -> "199".equals(text(edit, R.id.et_price)));
        ((TextView) edit.findViewById(R.id.et_price)).setText("150");
        edit.findViewById(R.id.tv_submit).performClick();
        // The new price is stored with two decimals as "150.00" on listing 301.
        waitFor(() -> "150.00".equals(ApiServer.str(row("userSales", "userSaleId", "301"), "price")));
    }

    @Test
    public void takingAnItemDown() {
        RecyclerView rv = selling();
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cancel).performClick();
        // Waits 100 ms so the confirmation dialog is attached to the activity that holds the list.
        idleUntil(() -> false, 100);
        ((MessageDialog) ((FragmentActivity) rv.getContext()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageDialog).findFirst().get()).getView().findViewById(R.id.tv_right).performClick();
        // Taking the item down sets onSale to "0" rather than deleting the row, and the list then
        // shows its empty text.
        waitFor(() -> "0".equals(ApiServer.str(row("userSales", "userSaleId", "301"), "onSale")));
        waitFor(() -> texts(rv, R.id.tv_empty).equals(Collections.singletonList("还没有出售过任何玩具")));
    }

    @Test
    public void sharingAPosterOfAnItemOnSale() {
        RecyclerView rv = selling();
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_share).performClick();
        androidx.fragment.app.FragmentManager fm = ((FragmentActivity) rv.getContext()).getSupportFragmentManager();
        // The share dialog is added after the tap, so the code waits for it and then ticks so its
        // content is filled in before being read.
        waitFor(() -> fm.getFragments().stream().anyMatch(f -> f instanceof ShareDialog));
        tick();
        ShareDialog d = (ShareDialog) fm.getFragments().stream().filter(f -> f instanceof ShareDialog).findFirst().get();
        assertEquals("隐藏款小熊", ((TextView) d.getDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    /** Saves the long image once it is made; true when it landed in the picture folder. */
    private static boolean saved(Activity a, String prefix) {
        // Grants the write permission up front and idles 2 s, so the long image can be drawn
        // before saving.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Taps save again on each poll, for up to 5000 ms, until a file named with the prefix
        // exists in the pictures folder.
        idleUntil(() -> {
            a.findViewById(R.id.bn_save).performClick();
            return FileUtil.getOutputPath(Environment.DIRECTORY_PICTURES).listFiles((d, n) -> n.startsWith(prefix)).length > 0;
        }, 5000);
        File[] f = FileUtil.getOutputPath(Environment.DIRECTORY_PICTURES).listFiles((d, n) -> n.startsWith(prefix));
        // The result is true only when exactly one such file exists and it is not empty.
        return f.length == 1 && f[0].length() > 0;
    }

    @Test
    public void theSaleListImageIsMadeAndSaved() {
        signIn("13800000001");
        ShareSaleEditActivity edit = open(ShareSaleEditActivity.class, new Intent());
        RecyclerView rv = edit.findViewById(R.id.rv_list);
        waitFor(() -> texts(rv, R.id.tv_name).equals(Collections.singletonList("隐藏款小熊")));
        edit.findViewById(R.id.tv_next).performClick();
        // The one listing moves from the editor to the next screen, whose image is saved under the
        // "share_selling" prefix.
        assertTrue(saved(open(ShareSaleNextActivity.class, next()), "share_selling"));
    }

    @Test
    public void theToyBoxImageIsMade() {
        signIn("13800000001");
        ToyBoxActivity box = open(ToyBoxActivity.class, new Intent());
        waitFor(() -> texts(box.findViewById(R.id.rv_list), R.id.ll_toy1_name).size() == 1);
        box.findViewById(R.id.v_share).performClick();
        ShareToyBoxEditActivity edit = open(ShareToyBoxEditActivity.class, next());
        // The share editor lists the one toy in the box, 粉色小熊, before its image is made and saved
        // with the "share_toybox" prefix.
        assertEquals(Collections.singletonList("粉色小熊"), texts(edit.findViewById(R.id.rv_list), R.id.tv_name));
        edit.findViewById(R.id.tv_next).performClick();
        assertTrue(saved(open(ShareToyboxNextActivity.class, next()), "share_toybox"));
    }

    @Test
    public void theMineTabsToyBoxShowsMyToysAndAddsFromTheMarket() {
        signIn("13800000001");
        HomeActivity home = open(HomeActivity.class, new Intent());
        // The mine tab is selected and ticked before its toy-box entry is tapped, so the tab's
        // view is in place.
        home.findViewById(R.id.tab_mine).performClick();
        tick();
        home.findViewById(R.id.mine_toybox).performClick();
        ToyBoxActivity box = open(ToyBoxActivity.class, next());
        RecyclerView rv = box.findViewById(R.id.rv_list);
        waitFor(() -> texts(rv, R.id.ll_toy1_name).equals(Collections.singletonList("粉色小熊")));
        // The sale button of the toy box starts the catalogue in ToyBox mode; only the started
        // intent is checked, and the catalogue is not opened.
        box.findViewById(R.id.v_sale).performClick();
        Intent market = next();
        assertEquals(ToyMarketActivity.class.getName(), market.getComponent().getClassName());
        assertEquals(ToyMarketActivity.EnterType.ToyBox.name(), market.getStringExtra("type"));
    }
}
