/*
 * Drives the mall screens under Robolectric and checks list texts and ApiServer rows: the mall
 * tab's three type pages, the category and full classify screens, search with its saved history,
 * product detail with its spec sheet, parameter dialogs, header fade and recommendation paging,
 * the second-hand seller list, and a seller's shop. mall opens HomeActivity once per test and
 * reuses it, tap finds a text and clicks its nearest clickable ancestor, and started and opened
 * take the next started intent so the test opens that screen itself. addAccessories adds extra
 * products before a test opens screens so that lists grow long enough to page.
 */
package com.cysalio.module.shopMall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cysalio.bean.mall.MarketGoodsCheckInfo;
import com.cysalio.bean.mall.ShopCarListInfo;
import com.cysalio.bean.mall.ShopMallInfo;
import com.cysalio.bean.myinfo.User;
import com.cysalio.module.FeedTestBase;
import com.cysalio.module.base.App;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.home.HomeActivity;
import com.cysalio.module.message.ChatActivity;
import com.cysalio.module.search.ShopSearchActivity;
import com.cysalio.utils.ACache;
import com.google.gson.JsonObject;
import com.cysalio.view.PriceView;
import com.leyi.chaoting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import de.greenrobot.event.EventBus;
import stubs.api.ApiServer;

/** The mall tab, categories, search, a product's detail, second-hand sellers and a seller's shop against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallTest extends FeedTestBase {
    /**
     * Set by the first mall call and reused by later calls in the same test; JUnit makes a new
     * test instance for each test, so it starts null.
     */
    private HomeActivity home;

    /** Shows the mall tab's type page index and returns its goods list. */
    private RecyclerView mall(int index) {
        if (home == null) {
            home = open(HomeActivity.class, new Intent());
            home.findViewById(R.id.tab_mall).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // The mall tab is the ShopMallFragment attached to HomeActivity.
        Fragment mall = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ShopMallFragment).findFirst().get();
        ViewPager pager = mall.getView().findViewById(R.id.viewpager);
        // The pager is filled only after the three type pages have loaded.
        waitFor(() -> pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(index);
        // Gives the chosen page's fragment time to create its view before getView is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.rv_list);
    }

    /** The clickable view holding the text, e.g. a sort tab or a spec tag. */
    private static View tap(View v, String text) {
        // Depth-first search: the first TextView whose text matches exactly is the one tapped, and
        // null comes back when nothing matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            v.performClick();
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = tap(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Waits for the list's texts with this id to be the given ones. */
    private static void see(RecyclerView rv, int id, String... expected) {
        // Waits up to 5000 ms, then asserts, so a mismatch reports both the expected and the
        // actual lists.
        idleUntil(() -> texts(rv, id).equals(Arrays.asList(expected)), 5000);
        assertEquals(Arrays.asList(expected), texts(rv, id));
    }

    private static View sheet(FragmentActivity a) {
        // The spec sheet is a fragment, so the test first gives its transaction time to commit.
        idleUntil(() -> false, 200);
        return a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ShopSpecificDialog).findFirst().get().getView();
    }

    /** The next screen the app starts, which must be cls. */
    private static Intent started(Class<?> cls) {
        // Waits until the shadow application has recorded a started activity before it is taken.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent i = next();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private <T extends FragmentActivity> T opened(Class<T> cls) {
        return open(cls, started(cls));
    }

    /** Adds twenty copies of product 506 to the stand-in, 配件0 to 配件19 with ids 520 to 539. */
    private static void addAccessories() {
        for (int i = 0; i < 20; i++) {
            // deepCopy keeps product 506 unchanged and makes each copy a separate row.
            JsonObject p = row("products", "productId", "506").deepCopy();
            // For example, i = 19 gives id 539 and the name 配件19.
            p.addProperty("productId", 520 + i);
            p.addProperty("name", "配件" + i);
            ApiServer.arr("products").add(p);
        }
    }

    @Test
    public void mallTabListsEachTypesGoodsAndPages() {
        addAccessories();
        RecyclerView all = mall(0);
        // 21 rows show on page 0 once the twenty accessories exist.
        waitFor(() -> texts(all, R.id.tv_name).size() == 21);
        // The unindented 盲盒 row is a type header; goods rows are indented by two spaces.
        assertEquals(Arrays.asList("盲盒", "  隐藏款小熊", "  星空盲盒", "  机甲手办"), texts(all, R.id.tv_name).subList(0, 4));
        see(mall(1), R.id.tv_name, "  隐藏款小熊", "  星空盲盒", "  森林盲盒", "  夏日盲盒");
        RecyclerView figures = mall(2);
        // The first page of the figure type holds 20 goods.
        waitFor(() -> texts(figures, R.id.tv_name).size() == 20);
        figures.scrollToPosition(figures.getAdapter().getItemCount() - 1);
        // Scrolling to the last row loads the next page: 2 figures plus 20 accessories make 22.
        waitFor(() -> texts(figures, R.id.tv_name).size() == 22);
        assertEquals(Arrays.asList("  机甲手办", "  机甲配件", "  配件0"), texts(figures, R.id.tv_name).subList(0, 3));
        assertEquals("  配件19", texts(figures, R.id.tv_name).get(21));
    }

    @Test
    public void categoryGoodsSortByPrice() {
        // Taps the 盲盒 header to open that category.
        tap(mall(0), "盲盒");
        ShopSecondClassifyActivity c = opened(ShopSecondClassifyActivity.class);
        RecyclerView rv = c.findViewById(R.id.rv_list);
        see(rv, R.id.tv_name, "  星空盲盒", "  森林盲盒");
        // The first tap on 价格 sorts by price.
        tap(c.findViewById(R.id.indicator), "价格");
        see(rv, R.id.tv_name, "  星空盲盒", "  夏日盲盒");
        // A second tap gives the other order.
        tap(c.findViewById(R.id.indicator), "价格");
        see(rv, R.id.tv_name, "  森林盲盒", "  夏日盲盒");
    }

    @Test
    public void allCategoriesListsEachTypeWithItsSubtypes() {
        tap(mall(0), "全部分类");
        ShopClassifyActivity c = opened(ShopClassifyActivity.class);
        see(c.findViewById(R.id.rv_left), R.id.tv_type, "盲盒", "手办");
        RecyclerView right = c.findViewById(R.id.rv_right);
        see(right, R.id.tv_type, "盲盒", "手办");
        // The second type's nested list shows its subtypes.
        see(right.getChildAt(1).findViewById(R.id.rv_list), R.id.tv_name, "手办", "配件");
    }

    @Test
    public void searchListsMatchingGoodsAndKeepsTheWord() {
        signIn("13800000001");
        // The search bar lies outside the list, so it is found from the root view.
        mall(0).getRootView().findViewById(R.id.rl_search).performClick();
        ShopSearchActivity s = opened(ShopSearchActivity.class);
        ((EditText) s.findViewById(R.id.et_search)).setText("机甲");
        s.findViewById(R.id.iv_search_tip).performClick();
        RecyclerView rv = opened(ShopSecondClassifyActivity.class).findViewById(R.id.rv_list);
        see(rv, R.id.tv_name, "  机甲手办", "  机甲配件");
        // String.valueOf turns a missing record into "null", so the wait keeps polling instead of
        // throwing.
        waitFor(() -> String.valueOf(ACache.get(App.mContext).getAsString("save_search_shop_record_list")).contains("机甲"));
        // A new search screen reads the saved record back into its history.
        ViewGroup history = open(ShopSearchActivity.class, new Intent()).findViewById(R.id.tfl_history);
        assertEquals("机甲", ((TextView) history.getChildAt(0).findViewById(R.id.tv_record_text)).getText().toString());
    }

    @Test
    public void detailAddsTheChosenSkuAndQuantityToTheCartUpToStock() {
        signIn("13800000001");
        RecyclerView rv = mall(0);
        // Page 0 has seven rows here, header rows included.
        waitFor(() -> texts(rv, R.id.tv_name).size() == 7);
        // Opens the detail of the third row.
        rv.getChildAt(2).performClick();
        ShopDetailActivity d = opened(ShopDetailActivity.class);
        d.findViewById(R.id.tv_add_car).performClick();
        View sheet = sheet(d);
        tap(sheet, "蓝色");
        sheet.findViewById(R.id.iv_add).performClick();
        // One plus tap reaches 2, the stock of the blue sku, so the plus button is disabled.
        assertFalse(sheet.findViewById(R.id.iv_add).isEnabled());
        tick();
        sheet.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> ApiServer.find("carts", "skuId", "603") != null);
        assertEquals(2, ApiServer.find("carts", "skuId", "603").get("num").getAsInt());
        // The cart badge shows the new total of 2.
        waitFor(() -> "2".contentEquals(((TextView) d.findViewById(R.id.tv_cart_count)).getText()));
        d.findViewById(R.id.tv_add_car).performClick();
        tap(sheet(d), "蓝色");
        // Another blue unit would exceed stock, so a toast refuses it and the row stays at 2.
        sheet(d).findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "库存不足,仅剩2件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, ApiServer.find("carts", "skuId", "603").get("num").getAsInt());
    }

    /** The parameter and guarantee sheets list the product's rows and close from their icon. */
    @Test
    public void parametersAndGuaranteesListTheirRowsAndCloseFromTheIcon() {
        signIn("13800000001");
        ShopDetailActivity d = open(ShopDetailActivity.class, new Intent().putExtra("id", 501L));
        waitFor(() -> d.findViewById(R.id.ll_canshu).isShown());
        for (int id : new int[]{R.id.ll_canshu, R.id.ll_baozhang}) {
            click(d, id);
            idleUntil(() -> false, 200);
            ShopGoodParameterDialog p = (ShopGoodParameterDialog) d.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof ShopGoodParameterDialog).findFirst().get();
            // The parameter sheet lists 材质 and 尺寸; the guarantee sheet lists one row.
            assertEquals(id == R.id.ll_canshu ? Arrays.asList("材质", "尺寸") : Arrays.asList("•正品保证"), texts(p.getView().findViewById(R.id.rv_list), R.id.tv_name));
            p.getView().findViewById(R.id.iv_close).performClick();
            idleUntil(() -> false, 200);
            // The close icon removes the dialog fragment.
            assertFalse(d.getSupportFragmentManager().getFragments().contains(p));
        }
    }

    /** The header fades in over the band past the banner, half shown halfway through it. */
    @Test
    public void detailHeaderFadesInPastTheBanner() {
        ShopDetailActivity d = open(ShopDetailActivity.class, new Intent().putExtra("id", 501L));
        View head = d.findViewById(R.id.cl_head), toolbar = d.findViewById(R.id.toolbar);
        waitFor(() -> toolbar.getHeight() > 0 && d.findViewById(R.id.ll_canshu).isShown());
        // Scrolls to the back button's bottom plus half the toolbar height, halfway through the
        // fade band.
        d.findViewById(R.id.scroll_view).scrollTo(0, d.findViewById(R.id.bn_back).getBottom() + toolbar.getHeight() / 2);
        // Halfway through the band gives an alpha of 0.5, within 0.02.
        assertEquals(0.5f, head.getAlpha(), 0.02f);
    }

    /** A reload after the recommendations were paged lists them from page 1 again, without repeats. */
    @Test
    public void reloadAfterPagingStartsTheRecommendationsAgain() {
        addAccessories();
        mall(0);
        ShopDetailActivity d = open(ShopDetailActivity.class, new Intent().putExtra("id", 501L));
        RecyclerView rv = d.findViewById(R.id.rv_list);
        // The first page holds at least 20 recommendations.
        waitFor(() -> rv.getAdapter().getItemCount() >= 20);
        ViewGroup scroll = d.findViewById(R.id.scroll_view);
        // Scrolling to the bottom of the content asks for the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        waitFor(() -> ((ShopAdapter) rv.getAdapter()).getData().size() > 20);
        // The paged list and its size are kept to tell when the reload has replaced or changed it.
        List<ShopMallInfo.ShopMallItemInfo> paged = ((ShopAdapter) rv.getAdapter()).getData();
        int size = paged.size();
        // Posts MsgEvent 3032 on the default EventBus; the list is then expected to change.
        EventBus.getDefault().post(MsgEvent.obtain(3032));
        waitFor(() -> ((ShopAdapter) rv.getAdapter()).getData() != paged || paged.size() != size);
        idleUntil(() -> false, 300);
        List<Long> ids = ((ShopAdapter) rv.getAdapter()).getData().stream().map(g -> g.productId).collect(Collectors.toList());
        // A set of the same size as the list means no productId repeats.
        assertEquals(ids.size(), new HashSet<>(ids).size());
    }

    @Test
    public void buyNowOpensTheOrderPage() {
        signIn("13800000001");
        ShopDetailActivity d = open(ShopDetailActivity.class, new Intent().putExtra("id", 503L));
        d.findViewById(R.id.tv_buy).performClick();
        sheet(d).findViewById(R.id.tv_sure).performClick();
        // The order page receives the cart list of the single chosen sku.
        ShopCarListInfo order = started(OrderPayActivity.class).getParcelableExtra("list");
        // One figure at 299.00.
        assertEquals("299.00", order.allAmount);
        assertEquals(Long.valueOf(604), order.cartList.get(0).skuId);
    }

    @Test
    public void choosingASellerAndTogglingOwnAndWantReachTheStandIn() {
        signIn("13800000002");
        ShopDetailActivity d = open(ShopDetailActivity.class, new Intent().putExtra("id", 501L));
        // Chooses a seller for the product through the spec sheet.
        d.findViewById(R.id.tv_sale_buy).performClick();
        sheet(d).findViewById(R.id.tv_sure).performClick();
        ChooseSellerActivity c = opened(ChooseSellerActivity.class);
        RecyclerView rv = c.findViewById(R.id.rv_list);
        see(rv, R.id.tv_name, "官方自营", "潮玩小铺");
        View own = rv.getRootView().findViewById(R.id.ll_toy_gui), want = rv.getRootView().findViewById(R.id.ll_wish);
        TextView owners = own.findViewById(R.id.tv_toy_count), wishers = want.findViewById(R.id.tv_wish_count);
        own.performClick();
        // Tapping own adds this user's row and raises the count to 1.
        waitFor(() -> "1".contentEquals(owners.getText()));
        want.performClick();
        waitFor(() -> "1".contentEquals(wishers.getText()));
        assertEquals("601", ApiServer.find("userToys", "userId", "10002").get("skuId").getAsString());
        assertEquals("601", ApiServer.find("wishes", "userId", "10002").get("skuId").getAsString());
        own.performClick();
        // A second tap removes the userToys row and sets the count back to 0.
        waitFor(() -> ApiServer.find("userToys", "userId", "10002") == null && "0".contentEquals(owners.getText()));
        see(rv, R.id.tv_name, "官方自营", "潮玩小铺");
        // Orders from the third child of the list.
        rv.getChildAt(2).findViewById(R.id.v_order).performClick();
        OrderPayActivity pay = opened(OrderPayActivity.class);
        MarketGoodsCheckInfo bill = (MarketGoodsCheckInfo) pay.getIntent().getSerializableExtra("info");
        assertEquals("10001", bill.sellId);
        assertEquals("199.00", bill.price);
        // The total shown is the price plus postage, added with BigDecimal so no floating rounding
        // changes the text.
        String total = new java.math.BigDecimal(bill.price).add(new java.math.BigDecimal(bill.postage)).toString();
        assertEquals(total, ((PriceView) pay.findViewById(R.id.price_view)).getPrice());
    }

    @Test
    public void sellersShopListsTheirGoodsAndFollowToggles() {
        signIn("13800000003");
        ShopHomepageActivity s = open(ShopHomepageActivity.class, new Intent().putExtra("userId", "10001").putExtra("goodsId", "301"));
        RecyclerView rv = s.findViewById(R.id.rv_goods);
        see(rv, R.id.tv_title, "隐藏款小熊");
        // The red badge shows 1.
        assertEquals("1", ((TextView) s.findViewById(R.id.view_red)).getText().toString());
        TextView follow = s.findViewById(R.id.tv_foucs);
        tick();
        // tick runs first so the follow tap is handled; two taps switch between 已关注 and 关注.
        follow.performClick();
        waitFor(() -> "已关注".contentEquals(follow.getText()));
        tick();
        follow.performClick();
        waitFor(() -> "关注".contentEquals(follow.getText()));
    }

    @Test
    public void sellersShopBuysSeveralGoodsAndOpensTheChat() {
        // Adds sale 302 as a copy of 301 at 99.00, so the shop has two goods.
        JsonObject u = row("userSales", "userSaleId", "301").deepCopy();
        u.addProperty("userSaleId", "302");
        u.addProperty("price", "99.00");
        ApiServer.arr("userSales").add(u);
        signIn("13800000003");
        ShopHomepageActivity s = open(ShopHomepageActivity.class, new Intent().putExtra("userId", "10001").putExtra("goodsId", "301"));
        RecyclerView rv = s.findViewById(R.id.rv_goods);
        // The good given by the goodsId extra starts at count 1, the other at 0.
        see(rv, R.id.tv_count, "1", "0");
        tick();
        rv.getChildAt(1).findViewById(R.id.iv_add).performClick();
        s.findViewById(R.id.tv_commit).performClick();
        MarketGoodsCheckInfo bill = (MarketGoodsCheckInfo) started(OrderPayActivity.class).getSerializableExtra("info");
        // 298.00 is 99.00 plus the other good's 199.00, with two goods on the bill.
        assertEquals(Arrays.asList("298.00", 2), Arrays.asList(bill.price, bill.goods.size()));
        s.findViewById(R.id.iv_kefu).performClick();
        // The chat opens with the shop's owner, 10001.
        assertEquals("10001", ((User) started(ChatActivity.class).getSerializableExtra("user")).getUserId());
    }
}
