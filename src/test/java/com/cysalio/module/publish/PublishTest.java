/*
 * Drives posting pictures under Robolectric with native graphics, so picked pictures are real
 * bitmaps whose pixels can be checked after upload. @Before starts a local upload server, routes
 * the picture check to ApiServer, sets the location the nearby-places screen reads and grants
 * permissions; @After stops the server. openPublish starts from the home feed, pick answers the
 * system picker and finishes the sticker editor, and started pulls the next matching Intent from
 * the queue, so the helpers must run in the order the app launches screens.
 */
package com.cysalio.module.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cysalio.bean.LocationInfoBean;
import com.cysalio.bean.MyConstants;
import com.cysalio.bean.topic.Topic;
import com.cysalio.module.FeedTestBase;
import com.cysalio.module.home.HomeActivity;
import com.google.gson.JsonObject;
import com.leyi.chaoting.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubs.api.ApiServer;
import stubs.upload.UploadServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest extends FeedTestBase {
    /**
     * Opaque solid colours for test pictures; the tests expect a SKIN picture to be refused by the
     * picture check and the others to pass.
     */
    private static final int SKIN = 0xFFE0AC8C, SKY = 0xFF3070D0, GRASS = 0xFF40A040;
    /**
     * When set, pick adds a sticker before saving; one test sets it before picking.
     */
    private boolean sticker;

    @Before
    public void startUpload() throws Exception {
        // Port 0 lets the server take a free port.
        System.setProperty("qiniu.upload.url", "http://127.0.0.1:" + UploadServer.start(0));
        MyConstants.TENCENT_SEQING_AI_URL = MyConstants.DISPATCH_ADDRESS + "vision/vision_porn";
        // A coordinate pair and city, then two places split by ';', each with its district after
        // '|'; the nearby list shows these two.
        System.setProperty("baidu.location", "31.23,121.47,上海;南京路步行街|黄浦区;静安咖啡馆|静安区");
        // Granted up front so the app's storage and location checks pass without prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    }

    @After
    public void stopUpload() {
        UploadServer.stop();
    }

    /** Signs in, taps publish on the home feed and returns the home and publish screens. */
    private PublishActivity openPublish(HomeActivity[] home) {
        signIn("13800000001");
        home[0] = open(HomeActivity.class, new Intent());
        home[0].findViewById(R.id.iv_publish).performClick();
        // started skips other queued Intents until it finds PublishActivity.
        return open(PublishActivity.class, started(PublishActivity.class.getName()));
    }

    private Intent started(String what) {
        // Idles first so Intents started by posted callbacks are queued; earlier non-matching
        // Intents are discarded, and an AssertionError follows when the queue runs dry.
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent i; (i = next()) != null; ) {
            // Intents without a component, such as the picker's ACTION_GET_CONTENT, are matched by
            // their action.
            if (what.equals(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName())) return i;
        }
        throw new AssertionError("not started: " + what);
    }

    /** Picks pictures of these colours in the open picker and saves them unchanged in the sticker editor. */
    private void pick(PublishActivity p, int... colors) throws Exception {
        ClipData clip = null;
        for (int c : colors) {
            File f = File.createTempFile("pick", ".png");
            Bitmap b = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
            b.eraseColor(c);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The first file creates the ClipData and later ones are added as items, as a
            // multi-select picker returns them; with no colours clip stays null.
            if (clip == null) clip = ClipData.newRawUri("", Uri.fromFile(f));
            else clip.addItem(new ClipData.Item(Uri.fromFile(f)));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // Answers the picker request; the app then starts the editor with the picked files.
        shadowOf(p).receiveResult(started(Intent.ACTION_GET_CONTENT), Activity.RESULT_OK, picked);
        PictureHandleActivity edit = open(PictureHandleActivity.class, started(PictureHandleActivity.class.getName()));
        // Waits until one overlay per picture has a width, meaning every picture has loaded.
        waitFor(() -> sized(edit.getWindow().getDecorView()) == colors.length);
        // Ten simulated minutes run any delayed loading before editing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        if (sticker) { // the stand-in's first sticker (light blue) goes in the middle of the picture
            edit.findViewById(R.id.rl_wallpaper).performClick();
            RecyclerView rv = edit.findViewById(R.id.recycleView);
            // Binds the sticker rows so child 1 exists.
            texts(rv, R.id.tv_name);
            rv.getChildAt(1).performClick();
            idleUntil(() -> false, 500);
        }
        edit.findViewById(R.id.tv_next).performClick();
        // Waiting for the editor to finish keeps its result ahead of the next step.
        waitFor(edit::isFinishing);
    }

    /** The sticker overlays laid out over a loaded picture. */
    private static int sized(View v) {
        // Counts views with the overlay id and a nonzero width, recursing through every ViewGroup
        // child; two loaded pictures give 2.
        int n = v.getId() == R.id.drawable_overlay && v.getWidth() > 0 ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) n += sized(((ViewGroup) v).getChildAt(i));
        return n;
    }

    private static void clickDialog(FragmentActivity a, int id) {
        // Waits only for some fragment, then takes the last DialogFragment; with only non-dialog
        // fragments attached get() would throw.
        waitFor(() -> !a.getSupportFragmentManager().getFragments().isEmpty());
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof DialogFragment).reduce((x, y) -> y).get();
        d.getDialog().findViewById(id).performClick();
        // Runs the looper briefly so the tapped action completes.
        idleUntil(() -> false, 100);
    }

    @Test
    public void flaggedPictureBlocksPublishingAndCleanPicturesArePublishedToTheFeed() throws Exception {
        HomeActivity[] home = new HomeActivity[1];
        PublishActivity p = openPublish(home);
        pick(p, SKIN);
        p.findViewById(R.id.tv_publish).performClick();
        // The SKIN picture is refused and nothing is uploaded.
        waitFor(() -> "内容存在违规信息，请检查后再发布".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(UploadServer.FILES.isEmpty());

        RecyclerView pics = p.findViewById(R.id.rv_picture);
        texts(pics, R.id.tv_title);
        // After one picture, child 1 is the add cell; two more make three pictures, and deleting
        // the first leaves 3 cells, two pictures plus the add cell.
        pics.getChildAt(1).findViewById(R.id.iv_iamge).performClick();
        pick(p, SKY, GRASS);
        texts(pics, R.id.tv_title);
        pics.getChildAt(0).findViewById(R.id.rl_image_layout).performClick();
        clickDialog(p, R.id.tv_delete);
        assertEquals(3, pics.getAdapter().getItemCount());

        RecyclerView topics = p.findViewById(R.id.rv_topic);
        waitFor(() -> texts(topics, R.id.tv_topic_content).contains("手办摄影"));
        // The second topic chip gives topicIds ["2"] below.
        topics.getChildAt(1).performClick();
        ((TextView) p.findViewById(R.id.et_content)).setText("新到的两只");
        p.findViewById(R.id.tv_publish).performClick();
        // ApiServer holds four posts before this one, so the new post is at index 4.
        waitFor(() -> ApiServer.arr("posts").size() == 5);
        JsonObject post = ApiServer.arr("posts").get(4).getAsJsonObject();
        assertEquals("10001", post.get("userId").getAsString());
        assertEquals("[\"2\"]", post.get("topicIds").toString());
        assertEquals(2, post.getAsJsonArray("pictures").size());
        assertEquals(2, UploadServer.FILES.size());
        // Each upload key matches client/photo, word characters or dashes, optional '=' padding
        // and .jpg.
        assertTrue(UploadServer.FILES.keySet().stream().allMatch(k -> k.matches("client/photo[\\w-]+=*\\.jpg")));
        waitFor(p::isFinishing);
        ViewPager pager = home[0].findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem()); // publishing refreshes the followed feed; the newest one waits for a re-tap of the home tab
        // Selecting the newest tab and re-tapping home reloads that page so the new post appears.
        pager.setCurrentItem(2);
        home[0].findViewById(R.id.tab_home).performClick();
        RecyclerView newest = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.recycle);
        waitFor(() -> texts(newest, R.id.tv_presale_text).contains("新到的两只"));
    }

    @Test
    public void closingAsksFirst() {
        PublishActivity p = openPublish(new HomeActivity[1]);
        p.findViewById(R.id.iv_close).performClick();
        // Cancel keeps the screen open; back shows the same dialog, where delete closes it.
        clickDialog(p, R.id.tv_cancel);
        assertFalse(p.isFinishing());
        p.onBackPressed();
        clickDialog(p, R.id.tv_delete);
        assertTrue(p.isFinishing());
    }

    @Test
    public void aStickerAPlaceAndAnItemOnSaleReachThePublishedPost() throws Exception {
        PublishActivity p = openPublish(new HomeActivity[1]);
        // Must be set before pick for the editor to add the sticker.
        sticker = true;
        pick(p, SKY);
        p.findViewById(R.id.rl_select_topic).performClick();
        Intent ask = started(SelectTopicActivity.class.getName());
        SelectTopicActivity topics = open(SelectTopicActivity.class, ask);
        RecyclerView rv = topics.findViewById(R.id.recycleView);
        waitFor(() -> texts(rv, R.id.tv_name).size() == 2);
        ((TextView) topics.findViewById(R.id.et_search)).setText("摄影");
        waitFor(() -> texts(rv, R.id.tv_name).equals(java.util.Collections.singletonList("#手办摄影")));
        rv.getChildAt(0).performClick();
        // The chosen topic reaches the publish screen by answering its request with the topic
        // screen's result Intent.
        shadowOf(p).receiveResult(ask, Activity.RESULT_OK, shadowOf(topics).getResultIntent());
        assertEquals("手办摄影", ((TextView) p.findViewById(R.id.tv_topic_content)).getText().toString());

        p.findViewById(R.id.rl_location).performClick();
        ask = started(NearbyAddressActivity.class.getName());
        NearbyAddressActivity places = open(NearbyAddressActivity.class, ask);
        RecyclerView pl = places.findViewById(R.id.recycleView);
        waitFor(() -> texts(pl, R.id.tv_address).size() == 2);
        // The second place from the location property set in @Before.
        pl.getChildAt(1).performClick();
        shadowOf(p).receiveResult(ask, Activity.RESULT_OK, shadowOf(places).getResultIntent());
        assertEquals("静安咖啡馆", ((TextView) p.findViewById(R.id.tv_location)).getText().toString());

        p.findViewById(R.id.rl_my_shop).performClick();
        ask = started(ShopSellingActivity.class.getName());
        ShopSellingActivity items = open(ShopSellingActivity.class, ask);
        RecyclerView il = items.findViewById(R.id.rv_list);
        waitFor(() -> texts(il, R.id.tv_title).contains("隐藏款小熊"));
        il.getChildAt(0).performClick();
        shadowOf(p).receiveResult(ask, Activity.RESULT_OK, shadowOf(items).getResultIntent());
        assertEquals("隐藏款小熊", ((TextView) p.findViewById(R.id.tv_title)).getText().toString());
        // The description joins the item's attributes, each followed by a space.
        assertEquals("粉色 全新 ", ((TextView) p.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(View.VISIBLE, p.findViewById(R.id.rl_my_choose_shop).getVisibility());
        p.findViewById(R.id.tv_publish).performClick();
        waitFor(() -> ApiServer.arr("posts").size() == 5);
        JsonObject post = ApiServer.arr("posts").get(4).getAsJsonObject();
        assertEquals("[\"2\"]", post.get("topicIds").toString());
        assertEquals("静安咖啡馆", post.get("location").getAsString());
        assertEquals(401, post.get("ownSkuId").getAsInt());
        byte[] up = UploadServer.FILES.values().iterator().next();
        Bitmap b = android.graphics.BitmapFactory.decodeByteArray(up, 0, up.length);
        // Masking with 0xF0F0F0 drops alpha and the low four bits of each channel, absorbing JPEG
        // drift; the centre must not be SKY, which masks to 0x3070D0, but the sticker's colour.
        assertEquals(0x70A0F0, b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xF0F0F0);
    }

    /** Types a word that leaves one row, then one that matches nothing, and taps the row still shown. */
    private static void tapRowLeftAfterNoMatch(Activity a, int textId, String word) {
        // Waits for both rows, narrows to one, then types a word with no match and taps the row
        // still shown.
        RecyclerView rv = a.findViewById(R.id.recycleView);
        waitFor(() -> texts(rv, textId).size() == 2);
        ((TextView) a.findViewById(R.id.et_search)).setText(word);
        waitFor(() -> texts(rv, textId).size() == 1);
        ((TextView) a.findViewById(R.id.et_search)).setText("无此结果");
        rv.getChildAt(0).performClick();
    }

    @Test
    public void aSearchMatchingNothingLeavesTheLastMatchTappable() {
        signIn("13800000001");
        SelectTopicActivity topics = open(SelectTopicActivity.class, new Intent());
        tapRowLeftAfterNoMatch(topics, R.id.tv_name, "摄影");
        // The result carries the tapped topic, so the no-match search left the last match in
        // place.
        assertEquals("手办摄影", ((Topic) shadowOf(topics).getResultIntent().getSerializableExtra("topic")).getTopicName());
        NearbyAddressActivity places = open(NearbyAddressActivity.class, new Intent());
        tapRowLeftAfterNoMatch(places, R.id.tv_address, "咖啡");
        assertEquals("静安咖啡馆", ((LocationInfoBean) shadowOf(places).getResultIntent().getParcelableExtra("address")).getPoi().getName());
    }
}
