/*
 * Exercises the message tab against ApiServer, ImServer and UploadServer. It covers pushed system
 * and activity messages stored in sys_message, the comment, like and follower lists, private chats
 * stored in chat_msg, unread marks, rejoining IM after time in the background, order cards, photo
 * upload and customer service. startIm starts the IM and upload servers before each test, points
 * IMClient.PORT and the upload URL at them and clears chat_msg, and stopIm disconnects and stops
 * them afterwards. Tests that need both sides of a chat sign one user in, run LogoutTask, then
 * sign in the other, so both run in one process and history reads each side from the database.
 */
package com.cysalio.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cysalio.bean.account.Account;
import com.cysalio.bean.myinfo.User;
import com.cysalio.bean.order.OrderInfo;
import com.cysalio.bean.topic.PostCover;
import com.cysalio.im.IMClient;
import com.cysalio.im.protocol.json.chat.ChatText;
import com.cysalio.im.protocol.json.single.SingleCommunity;
import com.cysalio.im.protocol.json.single.SingleSystemMessageReq;
import com.cysalio.module.FeedTestBase;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.App;
import com.cysalio.module.home.HomeActivity;
import com.cysalio.module.kefu.KefuActivity;
import com.cysalio.module.shopMall.ShopDetailActivity;
import com.cysalio.task.LogoutTask;
import com.cysalio.repository.AppDatabase;
import com.google.gson.JsonObject;
import com.hyphenate.chat.ChatClient;
import com.leyi.chaoting.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubs.api.ApiServer;
import stubs.im.ImServer;
import stubs.upload.UploadServer;

/** The message tab's lists, private chat and customer service against the API, IM and upload stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends FeedTestBase {
    @Before
    public void startIm() throws Exception {
        // start(0) returns the port actually used, which the client and the upload URL then take.
        IMClient.PORT = ImServer.start(0);
        System.setProperty("qiniu.upload.url", "http://127.0.0.1:" + UploadServer.start(0));
        // Clears stored chats so each test's history reads only its own messages.
        AppDatabase.getInstance(App.mContext).getOpenHelper().getWritableDatabase().execSQL("DELETE FROM chat_msg");
    }

    @After
    public void stopIm() {
        // getIns can be null when a test never started IM.
        if (IMClient.getIns() != null) IMClient.getIns().disconnect();
        ImServer.stop();
        UploadServer.stop();
    }

    /** Signs in and joins IM as the home screen does. */
    private void signInIm(String phone, String uid) {
        signIn(phone);
        // IM is joined with the account's session id, and the wait holds until ImServer reports
        // this uid online.
        IMClient.getIns().start(Account.curSid());
        waitFor(() -> ImServer.isOnline(uid));
    }

    /** Opens a screen of the message tab as its entry does. */
    private <T extends Activity> T entry(Class<T> cls, String type) {
        // The type extra selects the list, such as activity or system; the comment, like and
        // follower screens get null.
        return open(cls, new Intent().putExtra("type", type));
    }

    private static List<String> rows(Activity a, int id) {
        return texts(a.findViewById(R.id.recycle), id);
    }

    private ChatActivity chat(String uid, String nick) {
        return open(ChatActivity.class, new Intent().putExtra("user", new User(uid, nick, "avatar.png")));
    }

    private static List<SingleCommunity> history(String own, String peer) {
        return AppDatabase.getInstance(App.mContext).chatMessageDao().load(own, peer, -1);
    }

    @Test
    public void pushedActivityMessageShowsUnderItsTypeAndItsButtonOpensTheLink() {
        signInIm("13800000001", "10001");
        SingleSystemMessageReq m = new SingleSystemMessageReq();
        m.setSystemMessageType("activity");
        m.setSubject("开箱节");
        m.setBody("晒隐藏款赢好礼");
        m.setButton("去看看");
        m.setButtonUrl("app://postDetail?id=101");
        long id = ImServer.push("10001", m);
        waitFor(() -> {
            try (Cursor c = AppDatabase.getInstance(App.mContext).query("SELECT id FROM sys_message WHERE id = ?", new Object[]{id})) {
                return c.getCount() == 1;
            }
        });
        SysMessageActivity list = entry(SysMessageActivity.class, "activity");
        waitFor(() -> rows(list, R.id.tv_title).contains("开箱节"));
        assertEquals("活动消息", ((TextView) list.findViewById(R.id.title)).getText().toString());
        ((RecyclerView) list.findViewById(R.id.recycle)).getChildAt(0).findViewById(R.id.bn_detail).performClick();
        Intent link = next();
        // The target is compared by class name as a string.
        assertEquals("com.cysalio.module.detail.PostDetailActivity", link.getComponent().getClassName());
        assertEquals("101", String.valueOf(((PostCover) link.getSerializableExtra("data")).getTitleId()));
    }

    private static void pushSystem(String subject) {
        SingleSystemMessageReq m = new SingleSystemMessageReq();
        m.setSystemMessageType("system");
        m.setSubject(subject);
        ImServer.push("10001", m);
    }

    private static int stored(String type) {
        try (Cursor c = AppDatabase.getInstance(App.mContext).query("SELECT id FROM sys_message WHERE systemMessageType = ?", new Object[]{type})) {
            return c.getCount();
        }
    }

    /** A message arriving after the second page was loaded does not list the loaded pages again. */
    @Test
    @SuppressWarnings("unchecked")
    public void messageArrivingAfterLoadingMoreDoesNotRepeatRows() {
        signInIm("13800000001", "10001");
        // 25 unique subjects, 通知0 to 通知24, so any repeated row shows up as a duplicate subject.
        for (int i = 0; i < 25; i++) pushSystem("通知" + i);
        waitFor(() -> stored("system") == 25);
        SysMessageActivity list = entry(SysMessageActivity.class, "system");
        RecyclerView rv = list.findViewById(R.id.recycle);
        // The adapter's own list is read, so the waits follow it as pages load.
        List<SingleSystemMessageReq> rows = ((RecyclerAdapter<SingleSystemMessageReq>) rv.getAdapter()).getData();
        // The first page holds 20 of the 25 stored messages.
        waitFor(() -> rows.size() == 20);
        // the load-more footer asks for the next page when it comes on screen
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // The footer's request brings in the remaining 5.
        waitFor(() -> rows.size() == 25);
        pushSystem("新通知");
        waitFor(() -> stored("system") == 26);
        idleUntil(() -> false, 500);
        // With 26 unique subjects, any reload of the loaded pages would make the row count larger
        // than the distinct count.
        assertEquals(rows.size(), rows.stream().map(SingleSystemMessageReq::getSubject).distinct().count());
    }

    @Test
    public void receivedCommentListsAndTheReplyIsStored() {
        signInIm("13800000002", "10002");
        CommentMsgActivity list = entry(CommentMsgActivity.class, null);
        // User 10002 has received a reply on a comment.
        waitFor(() -> rows(list, R.id.tv_comment).contains("谢谢"));
        assertEquals("[回复了你]", rows(list, R.id.label_cmt).toString());
        ((RecyclerView) list.findViewById(R.id.recycle)).getChildAt(0).performClick();
        ((TextView) list.findViewById(R.id.et_edit)).setText("不客气");
        list.findViewById(R.id.edit_frame).findViewById(R.id.bn_send).performClick();
        waitFor(() -> ApiServer.find("comments", "body", "不客气") != null);
        JsonObject reply = ApiServer.find("comments", "body", "不客气");
        // The reply is stored under parent comment 201, addressed to user 10001.
        assertEquals("201", reply.get("parentId").getAsString());
        assertEquals("10001", reply.get("toUserId").getAsString());
    }

    @Test
    public void likesListAndFollowBackThenUnfollowReachTheServer() {
        signInIm("13800000001", "10001");
        FavorMsgActivity likes = entry(FavorMsgActivity.class, null);
        // Two likes are listed, one on a post and one on a comment, both from the same user.
        waitFor(() -> rows(likes, R.id.label_cmt).equals(Arrays.asList("喜欢了你的作品", "喜欢了你的评论")));
        assertEquals("[手办控, 手办控]", rows(likes, R.id.tv_nick).toString());

        FollowMsgActivity fans = entry(FollowMsgActivity.class, null);
        waitFor(() -> rows(fans, R.id.tv_nick).contains("手办控"));
        RecyclerView rv = fans.findViewById(R.id.recycle);
        // Following back adds a row, so follows goes to 2; unfollowing removes it again, back to
        // 1.
        rv.getChildAt(0).findViewById(R.id.bn_follow).performClick();
        waitFor(() -> texts(rv, R.id.tv_nick).size() == 1 && rv.getChildAt(0).findViewById(R.id.bn_follow2).getVisibility() == View.VISIBLE);
        assertEquals(2, ApiServer.arr("follows").size());
        rv.getChildAt(0).findViewById(R.id.bn_follow2).performClick();
        waitFor(() -> ApiServer.arr("follows").size() == 1);
    }

    @Test
    public void textSentInChatReachesTheOtherUsersRoomAndScreen() {
        signInIm("13800000001", "10001");
        // A null nick is passed, so the title has to be filled from the server's user data.
        ChatActivity a = chat("10002", null);
        waitFor(() -> "手办控".equals(((TextView) a.findViewById(R.id.title)).getText().toString()));
        ((TextView) a.findViewById(R.id.et_edit)).setText("还有隐藏款吗");
        a.findViewById(R.id.bn_send).performClick();
        // The wait holds until the newest stored message's status reads 5.
        waitFor(() -> history("10001", "10002").get(0).getStatus() == 5);
        assertTrue(history("10001", "10002").get(0).getMsgContent().contains("还有隐藏款吗"));
        // Opening the chat records on the server that 10001 read contact 10002.
        assertEquals("10002", ApiServer.find("contactReads", "userId", "10001").get("contactId").getAsString());

        // Switching user in one process lets 10002 receive what 10001 sent.
        new LogoutTask().run();
        signInIm("13800000002", "10002");
        waitFor(() -> !history("10002", "10001").isEmpty() && history("10002", "10001").get(0).getMsgContent().contains("还有隐藏款吗"));
        ChatActivity b = chat("10001", "潮玩小铺");
        waitFor(() -> texts(b.findViewById(R.id.rv_chat), R.id.tv_content).contains("还有隐藏款吗"));
    }

    /** A chat from another user to 10001, passed on by the IM stand-in as if that user's phone sent it. */
    private static void sendAs(String uid, String text) {
        // A text chat addressed to 10001; fillContent must run after setMsgObject so the content
        // carries the text.
        SingleCommunity c = new SingleCommunity(null, "10001", "text");
        c.setMsgObject(new ChatText(text));
        c.fillContent();
        ImServer.send(uid, c);
    }

    @Test
    public void openChatShowsThePeersMessageButNotAThirdUsers() throws Exception {
        signInIm("13800000001", "10001");
        RecyclerView rv = chat("10002", "手办控").findViewById(R.id.rv_chat);
        // The third user's message is sent first and waited for, so it has been handled before the
        // peer's message is checked.
        sendAs("10003", "我也想要");
        waitFor(() -> !history("10001", "10003").isEmpty());
        sendAs("10002", "还有一只");
        waitFor(() -> texts(rv, R.id.tv_content).contains("还有一只"));
        assertFalse(texts(rv, R.id.tv_content).contains("我也想要"));
    }

    /** A stored chat of a type this version does not know (a voice clip) is listed as unsupported beside the text sent after it. */
    @Test
    public void storedVoiceChatIsListedAsUnsupported() {
        signInIm("13800000001", "10001");
        SingleCommunity voice = new SingleCommunity(null, "10001", "voice");
        voice.setMsgContent("{\"url\":\"voice/1.amr\",\"duration\":3}");
        // The voice chat is sent first and the text after it, and both must be stored before the
        // chat opens.
        ImServer.send("10002", voice);
        sendAs("10002", "听听这个");
        waitFor(() -> history("10001", "10002").size() == 2);
        RecyclerView rv = chat("10002", "手办控").findViewById(R.id.rv_chat);
        waitFor(() -> texts(rv, R.id.tv_content).containsAll(Arrays.asList("不支持的消息类型，请更新版本查看", "听听这个")));
    }

    /** Back after more than 10 s in the background, a dropped IM connection rejoins with the same session. */
    @Test
    public void backFromTheBackgroundRejoinsImWithTheSession() throws Exception {
        signInIm("13800000001", "10001");
        String sid = Account.curSid();
        chat("10002", "手办控");
        // The chat screen is paused and 11 s pass, more than the 10 s the test name requires.
        controllers.get(controllers.size() - 1).pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        controllers.get(controllers.size() - 1).resume();
        // Restarting the server on the same port drops the connection, so the client has to
        // rejoin.
        ImServer.stop();
        ImServer.start(IMClient.PORT);
        // the client's retry waits on the clock
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ImServer.isOnline("10001");
        });
        // The session id is unchanged, so the rejoin reused it.
        assertEquals(sid, Account.curSid());
    }

    /** B's chat reaching A while A's chat screen is closed lists B on the message tab as unread until A opens it. */
    @Test
    public void chatReceivedWithItsScreenClosedIsListedUnreadUntilOpened() {
        // Only signIn is called, so the home screen itself joins IM, and the wait checks that.
        signIn("13800000001");
        HomeActivity home = open(HomeActivity.class, new Intent());
        // The home screen's controller is kept so it can be stopped and restarted around the chat.
        ActivityController<?> homeScreen = controllers.get(controllers.size() - 1);
        waitFor(() -> ImServer.isOnline("10001"));
        sendAs("10002", "还有隐藏款吗");
        waitFor(() -> !history("10001", "10002").isEmpty());
        click(home, R.id.tab_message);
        waitFor(() -> home.findViewById(R.id.rv_chat) != null);
        RecyclerView rv = home.findViewById(R.id.rv_chat);
        waitFor(() -> texts(rv, R.id.tv_nick).equals(Arrays.asList("手办控")));
        // The unread mark shows because no chat screen for 10002 was open when the message
        // arrived.
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.tv_unread).getVisibility());

        rv.getChildAt(0).performClick();
        // Home is stopped before the chat opens, as a real screen change would do.
        homeScreen.pause().stop();
        ChatActivity chat = open(ChatActivity.class, next());
        waitFor(() -> texts(chat.findViewById(R.id.rv_chat), R.id.tv_content).contains("还有隐藏款吗"));
        // Back on home, the same row must no longer show the unread mark.
        homeScreen.restart().resume();
        waitFor(() -> texts(rv, R.id.tv_nick).size() == 1 && rv.getChildAt(0).findViewById(R.id.tv_unread).getVisibility() != View.VISIBLE);
    }

    /** The buyer sends the order card from the order's chat; the seller's card shows its goods and opens the order as seller. */
    @Test
    public void orderCardReachesTheSellerWithItsGoods() {
        signInIm("13800000002", "10002");
        JsonObject o = ApiServer.find("orders", "orderNo", "O202512060002");
        o.addProperty("createTime", System.currentTimeMillis());
        open(ChatActivity.class, new Intent().putExtra("order", ApiServer.GSON.fromJson(o, OrderInfo.class))
                .putExtra("user", new User("10001", "潮玩小铺", "avatar.png"))).findViewById(R.id.bn_link).performClick();
        // The wait needs the card to be stored and to reach status 5 before the user switch.
        waitFor(() -> !history("10002", "10001").isEmpty() && history("10002", "10001").get(0).getStatus() == 5);

        new LogoutTask().run();
        signInIm("13800000001", "10001");
        waitFor(() -> !history("10001", "10002").isEmpty());
        RecyclerView rv = chat("10002", "手办控").findViewById(R.id.rv_chat);
        // The seller's copy of the card lists the order's goods by name.
        waitFor(() -> texts(rv, R.id.tv_name).equals(Arrays.asList("隐藏款小熊")));
        rv.getChildAt(0).performClick();
        assertEquals(0, next().getIntExtra("type", -1));
    }

    /**
     * Signs in as 10001 and picks a 40 by 30 PNG for chat with 10002; the picker intent taken by
     * next() is answered with the file's URI in ClipData, as a gallery answers.
     */
    private ChatActivity sendPhoto() throws Exception {
        signInIm("13800000001", "10001");
        ChatActivity a = chat("10002", "手办控");
        File f = File.createTempFile("chat", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        a.findViewById(R.id.iv_chat_picture).performClick();
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(f)));
        shadowOf(a).receiveResult(next(), Activity.RESULT_OK, picked);
        return a;
    }

    @Test
    public void photoIsUploadedThenSentAndTheUserCanBeReported() throws Exception {
        ChatActivity a = sendPhoto();
        waitFor(() -> history("10001", "10002").get(0).getStatus() == 5);
        // Exactly one file reached the upload server, and its key is expected in both the stored
        // and the sent message.
        assertEquals(1, UploadServer.FILES.size());
        String key = UploadServer.FILES.keySet().iterator().next();
        assertTrue(history("10001", "10002").get(0).getMsgContent().contains(key));
        // 10002 is not online, so the message waits in their offline list on ImServer.
        assertTrue(ImServer.offline("10002").get("userOfflineMsgList").get(0).get("msg").toString().contains(key));

        a.findViewById(R.id.bn_more).performClick();
        idleUntil(() -> false, 200);
        DialogFragment more = (DialogFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(d -> d instanceof ChatMoreDialog).findFirst().get();
        // Reporting from the more dialog records a report against 10002 on the server.
        more.getDialog().findViewById(R.id.tv_report).performClick();
        waitFor(() -> ApiServer.find("reports", "reportedUserId", "10002") != null);
    }

    /** A failed upload marks the photo failed (its retry mark shows) and sends nothing. */
    @Test
    public void failedPhotoUploadIsMarkedAndNotSent() throws Exception {
        // With the upload server down before the photo is picked, the upload fails.
        UploadServer.stop();
        ChatActivity a = sendPhoto();
        RecyclerView rv = a.findViewById(R.id.rv_chat);
        waitFor(() -> !texts(rv, R.id.tv_date).isEmpty() && rv.getChildAt(0).findViewById(R.id.msg_status).getVisibility() == View.VISIBLE);
        // Nothing reaches 10002's offline list, since a failed upload sends nothing.
        assertTrue(ImServer.offline("10002").get("userOfflineMsgList").isEmpty());
    }

    @Test
    public void customerServiceSignsTheVisitorInAndShowsTheTypedMessage() {
        signInIm("13800000001", "10001");
        // The support icon on goods 501 opens customer service and signs the visitor in first.
        open(ShopDetailActivity.class, new Intent().putExtra("id", 501L)).findViewById(R.id.iv_kefu).performClick();
        Intent i = next();
        assertEquals(KefuActivity.class.getName(), i.getComponent().getClassName());
        // The visitor name is the fixed prefix followed by the uid, here 10001.
        assertEquals("kefu_user_prefix_10001", ChatClient.getInstance().currentUserName());
        FragmentActivity k = open(KefuActivity.class, i);
        ((TextView) k.findViewById(R.id.kefu_mesasge)).setText("什么时候发货");
        k.findViewById(R.id.kefu_send).performClick();
        idleUntil(() -> false, 100);
        ListView list = find(k.findViewById(R.id.fragment_container), ListView.class);
        // The last list item's text must end with the typed message.
        assertTrue(((TextView) list.getAdapter().getView(list.getCount() - 1, null, list)).getText().toString().endsWith("什么时候发货"));
    }

    /**
     * Depth-first search that returns v itself when it matches, otherwise the first match among
     * its descendants, or null when none matches.
     */
    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls);
            if (t != null) return t;
        }
        return null;
    }
}
