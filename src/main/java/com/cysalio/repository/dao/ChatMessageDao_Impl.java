/*
 * Implements ChatMessageDao on a RoomDatabase. One insertion adapter builds the INSERT OR REPLACE
 * used by both insert overloads, and setRead reuses one compiled UPDATE. Both queries bind their
 * arguments and hand off to read, which maps cursor rows to SingleCommunity. Writes run between
 * beginTransaction and endTransaction on the calling thread, and reads close their cursor and
 * release their query in finally.
 */
package com.cysalio.repository.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cysalio.im.protocol.json.single.SingleCommunity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatMessageDao_Impl implements ChatMessageDao {
  private final RoomDatabase __db;

  // Reused by both insert overloads. bind fills the eleven placeholders in the column order of
  // createQuery.
  private final EntityInsertionAdapter<SingleCommunity> __insertionAdapterOfSingleCommunity;

  // Lends out one compiled statement. Each acquire must be matched by a release so later callers
  // can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfSetRead;

  public ChatMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSingleCommunity = new EntityInsertionAdapter<SingleCommunity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next row id.
        return "INSERT OR REPLACE INTO `chat_msg` (`id`,`from`,`to`,`transportTime`,`msgContent`,`msgType`,`localPath`,`status`,`msgId`,`ownId`,`unread`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SingleCommunity value) {
        // The id is bound as is. For example, id 0 becomes NULL and gets the next row id, while id
        // 7 replaces a stored row 7.
        stmt.bindLong(1, value.getId());
        // Each string is null-checked because bindString rejects null. bindNull stores SQL NULL
        // instead.
        if (value.getFrom() == null) stmt.bindNull(2); else stmt.bindString(2, value.getFrom());
        if (value.getTo() == null) stmt.bindNull(3); else stmt.bindString(3, value.getTo());
        stmt.bindLong(4, value.getTransportTime());
        if (value.getMsgContent() == null) stmt.bindNull(5); else stmt.bindString(5, value.getMsgContent());
        if (value.getMsgType() == null) stmt.bindNull(6); else stmt.bindString(6, value.getMsgType());
        if (value.getLocalPath() == null) stmt.bindNull(7); else stmt.bindString(7, value.getLocalPath());
        stmt.bindLong(8, value.getStatus());
        stmt.bindLong(9, value.getMsgId());
        if (value.getOwnId() == null) stmt.bindNull(10); else stmt.bindString(10, value.getOwnId());
        // The boolean is stored as 1 or 0, and read turns it back with != 0.
        stmt.bindLong(11, value.isUnread() ? 1 : 0);
      }
    };
    this.__preparedStmtOfSetRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE chat_msg SET unread = 0 WHERE ownId = ? AND `from` = ?";
      }
    };
  }

  @Override
  public long insert(final SingleCommunity community) {
    // Room checks that no suspending transaction is open before it uses this blocking path.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite assigned, or the id of the row it replaced.
      long _result = __insertionAdapterOfSingleCommunity.insertAndReturnId(community);
      // Without this call, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<SingleCommunity> communities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the whole list, so a failure partway through rolls back every row.
      __insertionAdapterOfSingleCommunity.insert(communities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setRead(final String ownId, final String uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetRead.acquire();
    // Arguments are bound before the transaction starts. Binding indices are 1-based.
    if (ownId == null) _stmt.bindNull(1); else _stmt.bindString(1, ownId);
    if (uid == null) _stmt.bindNull(2); else _stmt.bindString(2, uid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even when the update throws.
      __preparedStmtOfSetRead.release(_stmt);
    }
  }

  @Override
  public List<SingleCommunity> load(final String ownId, final String uid, final long lastMsgId) {
    // lastMsgId is bound twice: once for the < 0 test and once as the upper bound. uid is bound
    // twice as well, for from and for to. For example, -1 gives the newest 20. Passing the
    // smallest msgId of the page on screen gives the next 20 older messages.
    final String _sql = "SELECT * FROM chat_msg WHERE ownId = ? AND (`from` = ? OR `to` = ?) AND (? < 0 OR msgId < ?) ORDER BY msgId DESC LIMIT 20";
    // 5 is the number of ? placeholders in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    if (ownId == null) _statement.bindNull(1); else _statement.bindString(1, ownId);
    if (uid == null) _statement.bindNull(2); else _statement.bindString(2, uid);
    if (uid == null) _statement.bindNull(3); else _statement.bindString(3, uid);
    _statement.bindLong(4, lastMsgId);
    _statement.bindLong(5, lastMsgId);
    return read(_statement);
  }

  @Override
  public List<SingleCommunity> loadLatest(final String ownId) {
    // ownId fills the filter and also the CASE, so each row is grouped by the other party. For
    // example, with ownId A and rows A→B id 3, B→A id 5 and A→C id 4, the groups are B{3,5} and
    // C{4}. The query returns ids 5 and then 4.
    final String _sql = "SELECT * FROM chat_msg WHERE id IN (SELECT MAX(id) FROM chat_msg WHERE ownId = ? GROUP BY CASE WHEN `from` = ? THEN `to` ELSE `from` END) ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (ownId == null) _statement.bindNull(1); else _statement.bindString(1, ownId);
    if (ownId == null) _statement.bindNull(2); else _statement.bindString(2, ownId);
    return read(_statement);
  }

  // Shared by load and loadLatest. It runs synchronously on the caller's thread.
  private List<SingleCommunity> read(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are found once by column name, so the column order of SELECT * does not matter. A
      // missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfTransportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "transportTime");
      final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msgContent");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownId");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      // Sized to the row count up front. No rows gives an empty list, never null.
      final List<SingleCommunity> _result = new ArrayList<SingleCommunity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SingleCommunity _item = new SingleCommunity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setFrom(_cursor.getString(_cursorIndexOfFrom));
        _item.setTo(_cursor.getString(_cursorIndexOfTo));
        _item.setTransportTime(_cursor.getLong(_cursorIndexOfTransportTime));
        _item.setMsgContent(_cursor.getString(_cursorIndexOfMsgContent));
        _item.setMsgType(_cursor.getString(_cursorIndexOfMsgType));
        _item.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setMsgId(_cursor.getLong(_cursorIndexOfMsgId));
        _item.setOwnId(_cursor.getString(_cursorIndexOfOwnId));
        _item.setUnread(_cursor.getInt(_cursorIndexOfUnread) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query to RoomSQLiteQuery's pool, so _statement must not be used after this.
      _statement.release();
    }
  }
}
