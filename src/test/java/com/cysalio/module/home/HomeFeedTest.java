/*
 * Exercises the home screens end to end against the local API server: the followed, recommended
 * and newest feed pages, the topic strip and hot-topic list, app links and the update dialog.
 * Tests sign in through the base class when the server must know the user, open HomeActivity and
 * pick a ViewPager page with page. They then poll the rendered rows with texts and check both the
 * UI and the server's JSON tables through row and has. Some tests edit the server's posts array
 * before opening the screen, so the first load already sees the change.
 */
package com.cysalio.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cysalio.module.FeedTestBase;
import com.cysalio.module.base.AppConfig;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.dialog.UpdateDialog;
import com.cysalio.module.topic.TopicActivity;
import com.cysalio.utils.APPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.leyi.chaoting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;
import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends FeedTestBase {

    /** Shows home page index of the feed tab and returns its list. */
    private RecyclerView page(HomeActivity home, int index) {
        // Takes the first attached HomeFragmentNew; get throws if the activity has none.
        HomeFragmentNew feed = (HomeFragmentNew) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragmentNew).findFirst().get();
        ViewPager pager = feed.getView().findViewById(R.id.view_pager);
        pager.setCurrentItem(index);
        // Idles the looper for 100 ms after switching pages so the selected page can attach its
        // view before the list is read.
        idleUntil(() -> false, 100);
        Fragment f = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return f.getView().findViewById(R.id.recycle);
    }

    private static View row(RecyclerView rv, String text) {
        // Called for the measure and layout it performs, so the rows are bound before the scan
        // below.
        texts(rv, R.id.tv_presale_text);
        for (int i = 0; i < rv.getChildCount(); i++) {
            android.widget.TextView t = rv.getChildAt(i).findViewById(R.id.tv_presale_text);
            if (t != null && text.contentEquals(t.getText())) return rv.getChildAt(i);
        }
        // Throws instead of returning null, so a missing row fails with its title in the message.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void recommendedFeedListsPostsByLikesAndTopicsAndALikeReachesTheServer() {
        signIn("13800000001");
        RecyclerView rv = page(open(HomeActivity.class, new Intent()), 1);
        // Waits for exactly four bound rows before checking their order and the topic strip.
        waitFor(() -> texts(rv, R.id.tv_presale_text).size() == 4);
        assertEquals(Arrays.asList("窗边的午后", "第一次抽到隐藏款", "整理了一下玩具柜", "新到的手办合影"), texts(rv, R.id.tv_presale_text));
        RecyclerView strip = rv.getRootView().findViewById(R.id.top_recycle);
        assertEquals(Arrays.asList("盲盒开箱", "手办摄影"), texts(strip, R.id.tv_topic));

        // Taps the like area of the row for post 104. The first wait checks that the server added
        // user 10001 to that post's likes, and the second that the row's counter now reads 1.
        row(rv, "整理了一下玩具柜").findViewById(R.id.ll_zan).performClick();
        waitFor(() -> has(row("posts", "titleId", "104"), "likes", "10001"));
        waitFor(() -> "1".contentEquals(((android.widget.TextView) row(rv, "整理了一下玩具柜").findViewById(R.id.tv_zan_num)).getText()));
    }

    @Test
    public void followedFeedShowsOnlyFollowedUsersPosts() {
        signIn("13800000002");
        RecyclerView rv = page(open(HomeActivity.class, new Intent()), 0);
        waitFor(() -> texts(rv, R.id.tv_presale_text).size() == 2);
        assertEquals(Arrays.asList("整理了一下玩具柜", "第一次抽到隐藏款"), texts(rv, R.id.tv_presale_text));
    }

    @Test
    public void newestFeedPagesThroughAllPosts() {
        // Adds 16 copies of post 104 with ids 105 through 120, which gives 20 posts with the 4
        // seeded ones. The first load shows at least 18 with post 120 on top, and scrolling to the
        // last item loads the rest.
        for (int i = 105; i < 121; i++) {
            JsonObject p = row("posts", "titleId", "104").deepCopy();
            p.addProperty("titleId", String.valueOf(i));
            p.addProperty("content", "post " + i);
            ApiServer.arr("posts").add(p);
        }
        RecyclerView rv = page(open(HomeActivity.class, new Intent()), 2);
        waitFor(() -> texts(rv, R.id.tv_presale_text).size() >= 18);
        assertEquals("post 120", texts(rv, R.id.tv_presale_text).get(0));
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> texts(rv, R.id.tv_presale_text).size() == 20);
        List<String> all = texts(rv, R.id.tv_presale_text);
        // Index 19 is the twentieth row, the last of all 20 posts.
        assertEquals("第一次抽到隐藏款", all.get(19));
    }

    /** A post deleted from the newest feed stays off it when a refresh brings a newer one. */
    @Test
    public void aDeletedPostStaysOffTheNewestFeedAfterARefresh() {
        JsonArray posts = ApiServer.arr("posts");
        // Both copies are taken from post 104 before the array is emptied, because row can no
        // longer find that post afterwards.
        JsonObject deleted = row("posts", "titleId", "104").deepCopy(), newer = deleted.deepCopy();
        while (posts.size() > 0) posts.remove(0);
        RecyclerView rv = page(open(HomeActivity.class, new Intent()), 2);
        // The list's parent is the refresh layout, and autoRefresh makes the page query the server
        // again.
        SmartRefreshLayout swipe = (SmartRefreshLayout) rv.getParent();
        deleted.addProperty("titleId", "105");
        deleted.addProperty("content", "post 105");
        posts.add(deleted);
        swipe.autoRefresh();
        waitFor(() -> texts(rv, R.id.tv_presale_text).equals(Collections.singletonList("post 105")));
        // Removes post 105 from the server and posts event 2016 with its id before the next
        // refresh; the final wait needs the list to hold only post 106.
        posts.remove(deleted);
        EventBus.getDefault().post(MsgEvent.obtain(2016, "105"));
        newer.addProperty("titleId", "106");
        newer.addProperty("content", "post 106");
        posts.add(newer);
        swipe.autoRefresh();
        waitFor(() -> texts(rv, R.id.tv_presale_text).equals(Collections.singletonList("post 106")));
    }

    @Test
    public void appLinkOpensItsScreen() {
        // jumpUrl only starts an intent; next pops it from the shadow application so its target
        // can be checked and then opened.
        APPUtils.jumpUrl(RuntimeEnvironment.getApplication(), "app://topic?id=2");
        Intent i = next();
        assertEquals(TopicActivity.class.getName(), i.getComponent().getClassName());
        TopicActivity topic = open(TopicActivity.class, i);
        waitFor(() -> "光影里的手办".contentEquals(((android.widget.TextView) topic.findViewById(R.id.tv_desc)).getText()));
        assertTrue(topic.findViewById(R.id.bn_follow).getVisibility() == View.VISIBLE);
    }

    /** Moves the test clock past the double-tap guard. */
    private static void later() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void hotTopicListFromTheStripFollowsAndUnfollowsTopics() {
        signIn("13800000002");
        RecyclerView strip = page(open(HomeActivity.class, new Intent()), 1).getRootView().findViewById(R.id.top_recycle);
        waitFor(() -> texts(strip, R.id.tv_topic).size() == 2);
        // The hot-topic button is looked up from the root view, because it sits outside the
        // strip's own hierarchy.
        strip.getRootView().findViewById(R.id.iv_hot_topic).performClick();
        Intent i = next();
        assertEquals(HotTopicActivity.class.getName(), i.getComponent().getClassName());
        RecyclerView rv = open(HotTopicActivity.class, i).findViewById(R.id.recycle);
        waitFor(() -> texts(rv, R.id.tv_name).equals(Arrays.asList("盲盒开箱", "手办摄影")));
        // User 10002 starts out following the first topic and not the second.
        assertEquals(Arrays.asList("正在关注", "关注"), texts(rv, R.id.tv_attention));
        // later() runs before each tap so the double-tap guard has elapsed and the click is not
        // ignored.
        later();
        // Row 1 follows topic 2 and row 0 then unfollows topic 1, which swaps both labels; the
        // server check confirms topic 1 lost the follower.
        rv.getChildAt(1).findViewById(R.id.tv_attention).performClick();
        waitFor(() -> has(row("topics", "topicId", "2"), "followers", "10002"));
        later();
        rv.getChildAt(0).findViewById(R.id.tv_attention).performClick();
        waitFor(() -> texts(rv, R.id.tv_attention).equals(Arrays.asList("关注", "正在关注")));
        assertFalse(has(row("topics", "topicId", "1"), "followers", "10002"));
    }

    @Test
    public void updateDialogDownloadsTheNewVersionAndOpensTheInstaller() {
        // newestVersion is raised before the dispatch address is fetched, and the test then
        // expects HomeActivity to show UpdateDialog.
        ApiServer.db.getAsJsonObject("version").addProperty("newestVersion", "V1.4.0");
        AppConfig.getDispatchAddress(RuntimeEnvironment.getApplication());
        HomeActivity home = open(HomeActivity.class, new Intent());
        waitFor(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(UpdateDialog.class::isInstance));
        // The shadow package manager reports that installs are allowed before the update button is
        // tapped.
        shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(true);
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof UpdateDialog) f.getView().findViewById(R.id.bn_update).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent install = shadowOf(home).getNextStartedActivity();
        // The started intent carries the APK mime type and a FileProvider content URI whose last
        // segment is the version name.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.leyi.chaoting.fileprovider/external/com.leyi.chaoting-cache/V1.4.0", install.getDataString());
    }
}
