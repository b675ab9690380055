/*
 * Drives the IM client against an in-process IM server and an API server, each started on a free
 * port before every test and stopped after it, so each test begins with fresh server state. Each
 * test signs user 10001 in through signIn, which fills the global App.myAccount and then starts
 * the client with a session id. It then polls with await until the effect shows in the app
 * database, in the server's set of online users or in its offline queues. Teardown disconnects the
 * client before it stops the servers.
 */
package com.cysalio.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.cysalio.bean.account.Account;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.cysalio.bean.account.Data;
import com.cysalio.im.pending.PendingCommunityRequest;
import com.cysalio.im.protocol.json.chat.ChatText;
import com.cysalio.im.protocol.json.group.GroupSystemMessageReq;
import com.cysalio.im.protocol.json.single.SingleCommunity;
import com.cysalio.im.protocol.json.single.SingleNoticeReq;
import com.cysalio.im.protocol.json.single.SingleSystemMessageReq;
import com.cysalio.module.base.App;
import com.cysalio.module.base.AppConfig;
import com.cysalio.repository.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.api.ApiServer;
import stubs.im.ImServer;

/** The app's IM client against the IM and API stand-ins, signed in as seed user 10001. */
@RunWith(RobolectricTestRunner.class)
public class IMClientTest {

    @Before
    public void startServers() throws Exception {
        // ApiServer.start(0) returns the port it bound, and that port goes into the dispatch
        // address before switchEnvironment is called.
        System.setProperty("dispatch.address", "http://127.0.0.1:" + ApiServer.start(0) + "/");
        AppConfig.switchEnvironment();
        // The IM host and port are static fields, and they are set before init so the client
        // targets the local ImServer.
        IMClient.HOST = "127.0.0.1";
        IMClient.PORT = ImServer.start(0);
        IMClient.init(App.mContext);
    }

    @After
    public void stopServers() {
        IMClient.getIns().disconnect();
        ImServer.stop();
        ApiServer.stop();
    }

    /** Signs in with this session id (the API stand-in knows it) and the user's re-login token. */
    private static void signIn(String sid, boolean known) {
        // With known false, ApiServer has no record of this sid. That is how
        // unknownSessionLogsInQuietlyAndRejoins starts from a session the server rejects.
        if (known) {
            ApiServer.user("10001").addProperty("sid", sid);
        }
        App.myAccount = new Account();
        App.myAccount.code = 200;
        App.myAccount.data = new Data();
        App.myAccount.data.user_id = "10001";
        App.myAccount.data.sid = sid;
        App.myAccount.data.token = "token-10001";
        // start is called last, once App.myAccount already holds the user id, sid and token.
        IMClient.getIns().start(sid);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Polls at most 200 times with 50 ms sleeps, about 10 seconds, and idles the main looper
        // each round so callbacks posted there run; the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    private static String subject(long id) {
        // Reads the app's database directly and returns null when no row has this id, so the await
        // conditions stay false until the message is stored.
        try (Cursor c = AppDatabase.getInstance(App.mContext).query("SELECT subject FROM sys_message WHERE id = ?", new Object[]{id})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static SingleSystemMessageReq order(String subject) {
        SingleSystemMessageReq m = new SingleSystemMessageReq();
        m.setSystemMessageType("order");
        m.setSubject(subject);
        return m;
    }

    /** Kept while offline: fetched over HTTP after the IM login; pushed live: acked, so nothing is kept. */
    @Test
    public void offlineAndPushedSystemMessagesAreStored() throws Exception {
        // Pushed before sign-in, while the user is offline; push returns the id later used to find
        // the stored row.
        long kept = ImServer.push("10001", order("kept"));
        signIn("sid-1", true);
        await(() -> "kept".equals(subject(kept)));
        long live = ImServer.push("10001", order("live"));
        await(() -> "live".equals(subject(live)));
        // Disconnects and waits until the server sees the user offline, so an empty sysMsgList
        // shows that neither message was left queued for later.
        IMClient.getIns().disconnect();
        await(() -> !ImServer.isOnline("10001"));
        assertTrue(ImServer.offline("10001").get("sysMsgList").isEmpty());
    }

    /** A group system message pushed live is stored and answered as one, so the server keeps nothing. */
    @Test
    public void pushedGroupSystemMessageIsAckedAsOne() throws Exception {
        signIn("sid-4", true);
        await(() -> ImServer.isOnline("10001"));
        GroupSystemMessageReq m = new GroupSystemMessageReq();
        m.setSubject("group");
        long id = ImServer.push("10001", m);
        await(() -> "group".equals(subject(id)));
        IMClient.getIns().disconnect();
        await(() -> !ImServer.isOnline("10001"));
        assertTrue(ImServer.offline("10001").get("sysMsgList").isEmpty());
    }

    /** A login answered 30x makes the client log in again with its token and rejoin with the new session. */
    @Test
    public void unknownSessionLogsInQuietlyAndRejoins() throws Exception {
        // The sid "stale" is never registered, so the client must obtain a new one; the assert
        // compares the sid the server now holds for the user with the client's current one.
        signIn("stale", false);
        await(() -> ImServer.isOnline("10001"));
        assertEquals(ApiServer.user("10001").get("sid").getAsString(), Account.curSid());
    }

    /** A sent chat gets the server's msgId (status 5) and is kept for the peer, who is not connected. */
    @Test
    public void sentChatIsAckedAndKeptForTheOfflinePeer() throws Exception {
        signIn("sid-3", true);
        await(() -> ImServer.isOnline("10001"));
        SingleCommunity chat = new SingleCommunity("10001", "10002", "text");
        chat.setMsgObject(new ChatText("hi"));
        // The chat is saved first and its database id is set on it before sending; the poll then
        // reads the first loaded row of this conversation.
        chat.setId(chat.saveToDatabase());
        IMClient.getIns().sendMessage(chat, new PendingCommunityRequest(chat, new MutableLiveData<>()));
        await(() -> AppDatabase.getInstance(App.mContext).chatMessageDao().load("10001", "10002", -1).get(0).getStatus() == 5);
        List<Map<String, Object>> kept = ImServer.offline("10002").get("userOfflineMsgList");
        // The peer's offline queue holds the chat as a JSON string, and the relayed id must equal
        // the msgId the client received with its ack.
        SingleCommunity relayed = JSON.parseObject((String) kept.get(0).get("msg"), SingleCommunity.class);
        assertEquals(chat.getMsgId(), relayed.getId());
        assertEquals(chat.getMsgContent(), relayed.getMsgContent());
    }

    @Test
    public void accountConflictNoticeLogsOut() throws Exception {
        signIn("sid-2", true);
        await(() -> ImServer.isOnline("10001"));
        // Pushes a notice of type accountConflict; the wait needs both the global account cleared
        // and the server seeing the user offline.
        ImServer.push("10001", new SingleNoticeReq(0, null, null, 0, "accountConflict"));
        await(() -> App.myAccount == null && !ImServer.isOnline("10001"));
        assertNull(App.myAccount);
    }
}
