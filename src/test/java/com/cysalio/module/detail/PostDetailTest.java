/*
 * Drives PostDetailActivity on posts from ApiServer's seed data, as a guest and as users signed in
 * by phone, and checks both what the screen shows and what ApiServer stored: likes, collects,
 * follows, comments, replies, reports and deletes. post opens the screen with a PostCover and
 * waits until post content is bound. comment and footer find rows among the bound RecyclerView
 * children, and dialog finds a shown DialogFragment by type. Going by the server checks,
 * 13800000001 signs in as 10001 and 13800000002 as 10002.
 */
package com.cysalio.module.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysalio.bean.topic.PostCover;
import com.cysalio.module.FeedTestBase;
import com.cysalio.module.gashapon.ShareDialog;
import com.cysalio.utils.FileUtil;
import com.google.gson.JsonObject;
import com.leyi.chaoting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PostDetailTest extends FeedTestBase {

    /**
     * Only the titleId is set; the author and other details shown come from the server.
     */
    private PostDetailActivity post(String titleId) {
        PostCover cover = new PostCover();
        cover.setTitleId(titleId);
        return post(cover);
    }

    private PostDetailActivity post(PostCover cover) {
        PostDetailActivity a = open(PostDetailActivity.class, new Intent().putExtra("data", cover));
        RecyclerView rv = a.findViewById(R.id.recycle);
        // The post counts as loaded once at least one tv_content text is bound.
        waitFor(() -> !texts(rv, R.id.tv_content).isEmpty());
        return a;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The bound comment row whose text is body. */
    private static View comment(PostDetailActivity a, String body) {
        RecyclerView rv = a.findViewById(R.id.recycle);
        // texts is called only for its measure and layout pass, so rows are bound before the
        // children are scanned.
        texts(rv, R.id.tv_comment);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_comment);
            // endsWith ignores any text in front of the body; the first bound match is returned.
            if (t != null && t.getText().toString().endsWith(body)) return rv.getChildAt(i);
        }
        throw new AssertionError("no comment " + body);
    }

    /** The load-more row under the comments (not a reply list's). */
    private static View footer(RecyclerView rv) {
        texts(rv, R.id.bn_load);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            // Comment rows carry their own reply list (rv_cmt) and may hold a load button too, so
            // the comments footer is the row with bn_load and no rv_cmt.
            if (v.findViewById(R.id.bn_load) != null && v.findViewById(R.id.rv_cmt) == null) return v;
        }
        throw new AssertionError("no comment footer");
    }

    private static void send(PostDetailActivity a, String text) {
        ((TextView) a.findViewById(R.id.et_edit)).setText(text);
        // lets the ButterKnife click guard set by the last click lift
        idleUntil(() -> false, 0);
        a.findViewById(R.id.bn_send).performClick();
    }

    @Test
    public void detailShowsPostAndRelatedAndLikeCollectFollowReachTheServer() {
        signIn("13800000001");
        PostDetailActivity a = post("102");
        RecyclerView rv = a.findViewById(R.id.recycle);
        // Post 102 itself plus the related posts bound beneath it.
        assertTrue(texts(rv, R.id.tv_content).containsAll(java.util.Arrays.asList("新到的手办合影", "窗边的午后", "第一次抽到隐藏款")));
        assertEquals("手办控", text(a.getWindow().getDecorView(), R.id.tv_author));

        a.findViewById(R.id.bn_like).performClick();
        // The counts show as button text; once each request returns, likes must read 1 and
        // collects 0.
        waitFor(() -> "1".equals(text(a.getWindow().getDecorView(), R.id.bn_like)));
        a.findViewById(R.id.bn_collect).performClick();
        waitFor(() -> "0".equals(text(a.getWindow().getDecorView(), R.id.bn_collect)));
        a.findViewById(R.id.bn_follow).performClick();
        waitFor(() -> a.findViewById(R.id.bn_followed).getVisibility() == View.VISIBLE);
        JsonObject p = row("posts", "titleId", "102");
        // The server rows match: 10001 is among the likes and not among the collects, and a follow
        // from 10001 to 10002 is stored.
        assertTrue(has(p, "likes", "10001"));
        assertFalse(has(p, "collects", "10001"));
        assertEquals("10002", ApiServer.find("follows", "from", "10001").get("to").getAsString());
    }

    @Test
    public void newCommentReplyAndCommentLikeAppearAndAreStored() {
        signIn("13800000002");
        PostDetailActivity a = post("101");
        assertEquals("[隐藏款小熊]", texts(a.findViewById(R.id.recycle), R.id.tv_goods).toString());
        // The seeded reply under the comment ending in 恭喜恭喜 is bound in that comment's own reply
        // list.
        assertEquals("谢谢", text(comment(a, "恭喜恭喜").findViewById(R.id.rv_cmt), R.id.tv_comment));

        a.findViewById(R.id.bn_input).performClick();
        send(a, "也想要一个");
        waitFor(() -> ApiServer.find("comments", "body", "也想要一个") != null);
        // The count on bn_chat reaching 3 shows the new comment was added to the post's total.
        waitFor(() -> text(a.findViewById(R.id.bn_chat), R.id.bn_chat).equals("3"));
        comment(a, "也想要一个");

        comment(a, "恭喜恭喜").performClick();
        send(a, "同喜");
        waitFor(() -> ApiServer.find("comments", "body", "同喜") != null);
        // Tapping the comment row made this send a reply, so it is stored with parentId 201, the
        // id of the comment it answers.
        assertEquals("201", ApiServer.find("comments", "body", "同喜").get("parentId").getAsString());

        comment(a, "恭喜恭喜").findViewById(R.id.likes_frame).performClick();
        // The like must reach the server as 10002 in comment 201's likes and also show as 1 on the
        // row.
        waitFor(() -> has(row("comments", "commentId", "201"), "likes", "10002"));
        waitFor(() -> "1".equals(text(comment(a, "恭喜恭喜"), R.id.tv_like)));
    }

    @Test
    public void withoutCoverDataTheScreenSaysSoAndBackLeavesIt() {
        // No data extra: the screen shows an error toast, and back then finishes it.
        PostDetailActivity a = open(PostDetailActivity.class, new Intent());
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** A screen tall enough for the whole list, so the footer stays on screen and is not rebound on scroll-in. */
    @Test
    @Config(qualifiers = "h4000dp")
    public void loadingMoreCommentsShowsThemAndStopsTheFooterProgress() {
        for (int i = 0; i < 10; i++) {
            // Ten copies of comment 201, with ids 211 to 220 and bodies 第0楼 to 第9楼, are added
            // before sign-in so post 101 has more comments to page through.
            JsonObject c = row("comments", "commentId", "201").deepCopy();
            c.addProperty("commentId", String.valueOf(211 + i));
            c.addProperty("body", "第" + i + "楼");
            ApiServer.arr("comments").add(c);
        }
        signIn("13800000002");
        PostDetailActivity a = post("101");
        RecyclerView rv = a.findViewById(R.id.recycle);
        // A single idle pass lifts the ButterKnife guard before the footer tap.
        idleUntil(() -> false, 0);
        footer(rv).findViewById(R.id.bn_load).performClick();
        // The progress bar shows right after the tap and must be gone once the older comment
        // ending in 恭喜恭喜 is bound.
        assertEquals(View.VISIBLE, footer(rv).findViewById(R.id.progress_bar).getVisibility());
        waitFor(() -> texts(rv, R.id.tv_comment).stream().anyMatch(t -> t.endsWith("恭喜恭喜")));
        assertEquals(View.GONE, footer(rv).findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void likersListShowsLikersAndFollowsThem() {
        signIn("13800000001");
        PostDetailActivity a = post("101");
        RecyclerView rv = a.findViewById(R.id.recycle);
        // The first bound child is the post's header row, which holds bn_all_likes.
        rv.getChildAt(0).findViewById(R.id.bn_all_likes).performClick();
        Intent i = next();
        assertEquals(PostsFavorerActivity.class.getName(), i.getComponent().getClassName());
        // Robolectric only records the started intent, so the likers screen is opened from it by
        // hand.
        PostsFavorerActivity likers = open(PostsFavorerActivity.class, i);
        RecyclerView list = likers.findViewById(R.id.recycle);
        waitFor(() -> texts(list, R.id.tv_nick).contains("手办控"));
        list.getChildAt(0).findViewById(R.id.bn_follow).performClick();
        waitFor(() -> list.getChildAt(0).findViewById(R.id.bn_follow2).getVisibility() == View.VISIBLE);
        assertEquals("10002", ApiServer.find("follows", "from", "10001").get("to").getAsString());
    }

    /** The window of the shown dialog fragment of this type. */
    private static View dialog(PostDetailActivity a, Class<?> type) {
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        // The first fragment of the type is cast to DialogFragment, and its dialog's decor view is
        // returned so the dialog's buttons can be found.
        return ((androidx.fragment.app.DialogFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get()).getDialog().getWindow().getDecorView();
    }

    @Test
    public void ownerDeletesOwnPostFromTheShareDialog() {
        signIn("13800000001");
        PostCover cover = new PostCover();
        cover.setTitleId("104");
        // userId 10001 matches the signed-in user, so the share dialog hides report and offers
        // delete.
        cover.setUserId(10001);
        PostDetailActivity a = post(cover);
        a.findViewById(R.id.bn_share).performClick();
        View share = dialog(a, com.cysalio.module.gashapon.ShareDialog.class);
        assertEquals(View.GONE, share.findViewById(R.id.bn_report).getVisibility());
        share.findViewById(R.id.bn_delete).performClick();
        // Delete asks for confirmation in a BottomMsgDialog; confirming removes post 104 from the
        // server and the screen finishes.
        dialog(a, com.cysalio.module.dialog.BottomMsgDialog.class).findViewById(R.id.positive).performClick();
        waitFor(() -> row("posts", "titleId", "104") == null);
        waitFor(a::isFinishing);
    }

    @Test
    public void guestLikeIsSentToLogin() {
        PostDetailActivity a = post("101");
        a.findViewById(R.id.bn_like).performClick();
        assertEquals("com.cysalio.module.login.LoginActivity", next().getComponent().getClassName());
        // A guest's like starts only the login screen, and the post's seeded single like stays
        // unchanged on the server.
        assertNull(next());
        assertEquals(1, row("posts", "titleId", "101").getAsJsonArray("likes").size());
    }

    private static Object[] shares(PostDetailActivity a) {
        return a.getSupportFragmentManager().getFragments().stream().filter(ShareDialog.class::isInstance).toArray();
    }

    @Test
    public void othersSaveThePostersPictureAndReportThePost() {
        signIn("13800000002");
        // Granting write access up front lets the poster picture be saved without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        PostDetailActivity a = post("101");
        a.findViewById(R.id.bn_share).performClick();
        View share = dialog(a, ShareDialog.class);
        assertEquals(View.GONE, share.findViewById(R.id.bn_delete).getVisibility());
        share.findViewById(R.id.bn_make_poster).performClick();
        // Making a poster opens a second ShareDialog, and the save button is in that one.
        waitFor(() -> shares(a).length == 2);
        ((ShareDialog) shares(a)[1]).getDialog().findViewById(R.id.bn_save_picture).performClick();
        File dir = FileUtil.getOutputPath(Environment.DIRECTORY_PICTURES);
        // Exactly one file, a png, must be in the app's pictures output directory.
        waitFor(() -> dir.list().length == 1 && dir.listFiles()[0].getName().endsWith(".png"));

        share.findViewById(R.id.bn_report).performClick();
        waitFor(() -> ApiServer.find("reports", "id", "101") != null);
        // The report is stored under the post's id with idType "title".
        assertEquals("title", ApiServer.find("reports", "id", "101").get("idType").getAsString());
    }

    @Test
    public void commentMenuReportsOthersCommentAndDeletesOwnReply() {
        signIn("13800000001");
        PostDetailActivity a = post("101");
        comment(a, "恭喜恭喜").findViewById(R.id.bn_more).performClick();
        View more = dialog(a, MoreDialog.class);
        // Comment 201 belongs to someone else, so delete is hidden and the report goes to the
        // server under id 201.
        assertEquals(View.GONE, more.findViewById(R.id.bn_delete).getVisibility());
        more.findViewById(R.id.bn_report).performClick();
        waitFor(() -> ApiServer.find("reports", "id", "201") != null);

        RecyclerView replies = comment(a, "恭喜恭喜").findViewById(R.id.rv_cmt);
        // The first reply under comment 201 is this user's (id 202); deleting it removes it from
        // the server and its text from the reply list.
        replies.getChildAt(0).findViewById(R.id.bn_more).performClick();
        dialog(a, MoreDialog.class).findViewById(R.id.bn_delete).performClick();
        waitFor(() -> ApiServer.find("comments", "commentId", "202") == null);
        waitFor(() -> !texts(comment(a, "恭喜恭喜").findViewById(R.id.rv_cmt), R.id.tv_comment).contains("谢谢"));
    }

    @Test
    public void sharingToWeChatOrQqWithoutTheAppsShowsTheErrorAndCloses() {
        signIn("13800000002");
        PostDetailActivity a = post("101");
        for (int id : new int[]{R.id.bn_circle, R.id.bn_weibo}) {
            // For each share target, the toast is reset and the click guard lifted before the
            // dialog is opened again; the share fails here, the dialog closes and the error toast
            // appears.
            ShadowToast.reset();
            idleUntil(() -> false, 0);
            a.findViewById(R.id.bn_share).performClick();
            dialog(a, ShareDialog.class).findViewById(id).performClick();
            waitFor(() -> shares(a).length == 0);
            assertEquals("分享出现错误", ShadowToast.getTextOfLatestToast());
        }
    }
}
