/*
 * Runs Room DAO queries against a fresh in-memory AppDatabase for each test: paged chat history,
 * re-storing a sent message, each user's search history, and system-message paging with read
 * flags. open builds the database before every test and close releases it afterwards, so no rows
 * carry over between tests. Queries run on the calling thread, so inserts and loads return their
 * results directly; only the LiveData from loadAsync needs the main looper idled.
 */
package com.cysalio.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.room.Room;

import com.cysalio.im.protocol.json.single.SingleCommunity;
import com.cysalio.im.protocol.json.single.SingleSystemMessageReq;
import com.cysalio.repository.dao.ChatMessageDao;
import com.cysalio.repository.dao.MessageDao;
import com.cysalio.repository.dao.SearchHistoryDao;
import com.cysalio.repository.entity.SearchHistory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoQueriesTest {
    private AppDatabase db;

    @Before
    public void open() {
        // allowMainThreadQueries lets DAO calls run on the test thread, and the direct executor
        // runs Room's query work inline instead of on a background pool.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().setQueryExecutor(Runnable::run).build();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Builds one unread message from "from" to "to", stored under owner with the given msgId.
     */
    private static SingleCommunity chat(String owner, String from, String to, long msgId) {
        SingleCommunity c = new SingleCommunity(from, to, "text");
        c.setOwnId(owner);
        c.setMsgId(msgId);
        c.setUnread(true);
        return c;
    }

    @Test
    public void chatHistoryPagesNewestFirstWithinOneConversation() {
        ChatMessageDao dao = db.chatMessageDao();
        // 25 messages between me and u2, alternating direction: even ids are sent by me, odd ids
        // come from u2.
        for (long i = 1; i <= 25; i++) {
            dao.insert(i % 2 == 0 ? chat("me", "me", "u2", i) : chat("me", "u2", "me", i));
        }
        // A message from another peer and one stored under another owner must never appear in the
        // me/u2 history.
        dao.insert(chat("me", "u3", "me", 26));
        dao.insert(chat("other", "u2", "other", 27));
        // -1 loads the newest page: 20 rows, ids 25 down to 6.
        List<SingleCommunity> page = dao.load("me", "u2", -1);
        assertEquals(20, page.size());
        assertEquals(25, page.get(0).getMsgId());
        // Passing the oldest msgId of the page (6) returns the older ones, ids 5 down to 1.
        page = dao.load("me", "u2", page.get(19).getMsgId());
        assertEquals(5, page.size());
        assertEquals(5, page.get(0).getMsgId());

        // Only messages from u2 become read; those sent by me keep their unread flag, as the loop
        // asserts.
        dao.setRead("me", "u2");
        // Cursor 3 returns ids 2 and 1, one message in each direction.
        for (SingleCommunity c : dao.load("me", "u2", 3)) {
            assertEquals(!"u2".equals(c.getFrom()), c.isUnread());
        }
        // setRead for u2 leaves the u3 conversation unread.
        assertTrue(dao.load("me", "u3", -1).get(0).isUnread());
    }

    /** The sent message is stored again with the server's msgId under the same row. */
    @Test
    public void storingASentMessageAgainUpdatesItsRow() {
        ChatMessageDao dao = db.chatMessageDao();
        SingleCommunity sent = chat("me", "me", "u2", SingleCommunity.DEFMSGID);
        // The row id returned by insert is kept so that the second insert targets the same row.
        sent.setId(dao.insert(sent));
        sent.setMsgId(1001);
        sent.setStatus(5);
        // The second insert returns the same row id, so the row is replaced rather than a new one
        // added.
        assertEquals(sent.getId(), dao.insert(sent));
        List<SingleCommunity> rows = dao.load("me", "u2", -1);
        assertEquals(1, rows.size());
        assertEquals(1001, rows.get(0).getMsgId());
        assertEquals(5, rows.get(0).getStatus());
    }

    @Test
    public void searchHistoryKeepsEachUsersLatestWords() {
        SearchHistoryDao dao = db.searchhitoryDao();
        // "a" is stored twice; repeating a word moves it to the front instead of listing it twice.
        for (String word : new String[]{"a", "b", "c", "a"}) {
            dao.insert(new SearchHistory("u1", word));
        }
        dao.insert(new SearchHistory("u2", "z"));
        // Newest first: a (stored again last), then c, then b.
        assertEquals(Arrays.asList("a", "c", "b"), dao.getLatest("u1", 20));
        assertEquals(Arrays.asList("a", "c"), dao.getLatest("u1", 2));
        // Keeps only the newest one word of u1; the words of u2 are untouched.
        dao.deleteOtherRecord("u1", 1);
        assertEquals(Arrays.asList("a"), dao.getLatest("u1", 20));
        assertEquals(Arrays.asList("z"), dao.getLatest("u2", 20));
    }

    private static SingleSystemMessageReq sys(long id, String to, String type) {
        SingleSystemMessageReq m = new SingleSystemMessageReq();
        m.setId(id);
        m.setTo(to);
        m.setSystemMessageType(type);
        // The transport time equals the id, so newest-first order matches descending id.
        m.setTransportTime(id);
        return m;
    }

    private List<SingleSystemMessageReq> page(String uid, String type, int page, int size) {
        List<List<SingleSystemMessageReq>> seen = new ArrayList<>();
        // observeForever records each LiveData emission; idling the main looper delivers them, and
        // the last one is the current result.
        db.messageDao().loadAsync(uid, type, page, size).observeForever(seen::add);
        shadowOf(Looper.getMainLooper()).idle();
        return seen.get(seen.size() - 1);
    }

    @Test
    public void systemMessagesPageByUserAndTypeAndStayReadWhenDeliveredAgain() {
        MessageDao dao = db.messageDao();
        for (long i = 1; i <= 3; i++) {
            dao.insert(sys(i, "u1", "order"));
        }
        // A row of another type and a row for another user let the test check both filters.
        dao.insert(Arrays.asList(sys(4, "u1", "service"), sys(5, "u2", "order")));
        // Page 0 of size 2 holds ids 3 and 2, newest first.
        assertEquals(3, page("u1", "order", 0, 2).get(0).getId());
        // Page 1 of size 2 holds only id 1, so pages are counted from 0 and skip page × size rows.
        List<SingleSystemMessageReq> second = page("u1", "order", 1, 2);
        assertEquals(1, second.size());
        assertEquals(1, second.get(0).getId());

        dao.setAllRead("u1", "order");
        // Delivering id 3 again after setAllRead keeps readm at 1; the new insert does not reset
        // the flag.
        dao.insert(sys(3, "u1", "order"));
        for (SingleSystemMessageReq m : page("u1", "order", 0, 20)) {
            assertEquals(1, m.getReadm());
        }
        // setAllRead touches only the given user and type.
        assertEquals(0, page("u1", "service", 0, 20).get(0).getReadm());
        assertEquals(0, page("u2", "order", 0, 20).get(0).getReadm());
    }
}
