/*
 * Covers topic pages, other users' pages, follow lists and sharing, each signed in as user 10001.
 * A test opens a screen, selects a pager tab through list() and waits for the loaded rows and
 * follow-button states. It then checks the follow relations ApiServer keeps. list() and later()
 * both move the main looper a second ahead, which lets delayed page loads run and keeps
 * consecutive taps apart.
 */
package com.cysalio.module.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cysalio.bean.topic.Topic;
import com.cysalio.module.FeedTestBase;
import com.cysalio.module.detail.FollowActivity;
import com.cysalio.module.gashapon.ShareDialog;
import com.cysalio.module.publish.PublishActivity;
import com.cysalio.module.topic.TopicActivity;
import com.leyi.chaoting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UserPagesTest extends FeedTestBase {

    /**
     * Finds the selected tab's fragment by the tag FragmentPagerAdapter gives attached pages; for
     * example, index 1 on a pager with id 42 is android:switcher:42:1.
     */
    private static RecyclerView list(ViewPager pager, int index, int id) {
        pager.setCurrentItem(index);
        later();
        // the shown page, not a new one from getItem; the pages load after a delay on the test clock
        return ((FragmentActivity) pager.getContext()).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + index).getView().findViewById(id);
    }

    /** Moves the test clock past the pages' load delay and the double-tap guard. */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Tab 1 of the topic page lists its posts. The follow and followed buttons swap by visibility,
     * and each tap adds 10001 to the topic's followers or removes it.
     */
    @Test
    public void topicPageListsItsPostsAndFollowToggles() {
        signIn("13800000001");
        Topic t = new Topic();
        t.setTopicId("1");
        TopicActivity a = open(TopicActivity.class, new Intent().putExtra("data", t));
        RecyclerView rv = list(a.findViewById(R.id.viewpager), 1, R.id.recycle);
        waitFor(() -> texts(rv, R.id.tv_content).equals(Arrays.asList("新到的手办合影", "第一次抽到隐藏款")));
        a.findViewById(R.id.bn_follow).performClick();
        waitFor(() -> a.findViewById(R.id.bn_followed).getVisibility() == View.VISIBLE);
        assertTrue(has(row("topics", "topicId", "1"), "followers", "10001"));
        a.findViewById(R.id.bn_followed).performClick();
        waitFor(() -> a.findViewById(R.id.bn_follow).getVisibility() == View.VISIBLE);
        assertFalse(has(row("topics", "topicId", "1"), "followers", "10001"));
    }

    /**
     * Works and likes are tabs 0 and 1. Following shows the mutual label, so 10002 already follows
     * 10001. Unfollowing removes every follows row from 10001.
     */
    @Test
    public void userPageShowsWorksAndLikesAndFollowToggles() {
        signIn("13800000001");
        UserHomePageActivity a = open(UserHomePageActivity.class, new Intent().putExtra("id", "10002"));
        TextView follow = a.findViewById(R.id.tv_title_attention);
        waitFor(() -> "手办控".contentEquals(((TextView) a.findViewById(R.id.tv_nick)).getText()));
        ViewPager pager = a.findViewById(R.id.viewpager);
        RecyclerView works = list(pager, 0, R.id.recycleView);
        waitFor(() -> texts(works, R.id.tv_presale_text).equals(Arrays.asList("窗边的午后", "新到的手办合影")));
        RecyclerView likes = list(pager, 1, R.id.recycleView);
        waitFor(() -> texts(likes, R.id.tv_presale_text).equals(Arrays.asList("窗边的午后", "第一次抽到隐藏款")));

        assertEquals("关注", follow.getText().toString());
        // Waiting between taps keeps the next tap from being ignored as a double tap.
        later();
        follow.performClick();
        waitFor(() -> "互相关注".contentEquals(follow.getText()));
        later();
        follow.performClick();
        waitFor(() -> "关注".contentEquals(follow.getText()));
        assertEquals(null, ApiServer.find("follows", "from", "10001"));
    }

    /**
     * The fans list shows 10002, and following back swaps bn_follow for bn_follow2. The own
     * following list then holds that user. Another user's topic tab lists the topic, and its
     * follow button adds 10001 to the topic's followers.
     */
    @Test
    public void followingAndFansListsShowRelationsAndFollowBack() {
        signIn("13800000001");
        MyFansActivity fans = open(MyFansActivity.class, new Intent());
        RecyclerView rv = fans.findViewById(R.id.rv_list);
        waitFor(() -> texts(rv, R.id.tv_nick).equals(Arrays.asList("手办控")));
        rv.getChildAt(0).findViewById(R.id.bn_follow).performClick();
        waitFor(() -> rv.getChildAt(0).findViewById(R.id.bn_follow2).getVisibility() == View.VISIBLE);

        FollowActivity following = open(FollowActivity.class, new Intent().putExtra("userId", "10001"));
        RecyclerView users = list(following.findViewById(R.id.pager), 0, R.id.rv_list);
        waitFor(() -> texts(users, R.id.tv_nick).equals(Arrays.asList("手办控")));

        FollowActivity others = open(FollowActivity.class, new Intent().putExtra("userId", "10002"));
        RecyclerView topics = list(others.findViewById(R.id.pager), 1, R.id.rv_list);
        waitFor(() -> texts(topics, R.id.tv_nick).equals(Arrays.asList("盲盒开箱")));
        later();
        topics.getChildAt(0).findViewById(R.id.bn_follow).performClick();
        waitFor(() -> topics.getChildAt(0).findViewById(R.id.bn_follow1).getVisibility() == View.VISIBLE);
        assertTrue(has(row("topics", "topicId", "1"), "followers", "10001"));
    }

    /**
     * Sharing a topic hides the report frame. Joining starts PublishActivity with the topic
     * preset, so the topic chooser list stays hidden.
     */
    @Test
    public void topicPageSharesWithoutReportAndPublishesIntoTheTopic() {
        signIn("13800000001");
        Topic t = new Topic();
        t.setTopicId("1");
        TopicActivity a = open(TopicActivity.class, new Intent().putExtra("data", t));
        a.findViewById(R.id.bn_share).performClick();
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(ShareDialog.class::isInstance));
        // Every ShareDialog attached to the activity is checked, not only the first.
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof ShareDialog) assertEquals(View.GONE, ((ShareDialog) f).getDialog().findViewById(R.id.report_frame).getVisibility());
        later();
        a.findViewById(R.id.bn_join).performClick();
        PublishActivity p = open(PublishActivity.class, next());
        waitFor(() -> "盲盒开箱".contentEquals(((TextView) p.findViewById(R.id.tv_topic_content)).getText()));
        assertEquals(View.GONE, p.findViewById(R.id.rv_topic).getVisibility());
    }

    /**
     * Without an id extra the page shows the signed-in user: editing is offered, following is
     * hidden, and the edit screen opens with the user's nick.
     */
    @Test
    public void ownPageOffersEditingTheProfile() {
        signIn("13800000001");
        UserHomePageActivity a = open(UserHomePageActivity.class, new Intent());
        waitFor(() -> a.findViewById(R.id.tv_edit).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.tv_title_attention).getVisibility());
        a.findViewById(R.id.tv_edit).performClick();
        EditUserInfoActivity edit = open(EditUserInfoActivity.class, next());
        assertEquals("潮玩小铺", ((TextView) edit.findViewById(R.id.tv_nick)).getText().toString());
    }
}
