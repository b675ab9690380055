/*
 * Implements MessageDao. Inserts go through one INSERT OR IGNORE adapter inside a transaction, and
 * setAllRead reuses one compiled UPDATE. loadAsync returns a LiveData that re-runs the paged
 * SELECT on Room's query executor whenever sys_message is invalidated. Its query object is bound
 * once and is reused on every run until the callable holding it is finalized.
 */
package com.cysalio.repository.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cysalio.im.protocol.json.single.SingleSystemMessageReq;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SingleSystemMessageReq> __insertionAdapterOfSingleSystemMessageReq;

  private final SharedSQLiteStatement __preparedStmtOfSetAllRead;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSingleSystemMessageReq = new EntityInsertionAdapter<SingleSystemMessageReq>(__db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders, in the column order that bind follows. There is no nullif here,
        // so the id is stored exactly as given.
        return "INSERT OR IGNORE INTO `sys_message` (`transportTime`,`systemMessageType`,`subject`,`body`,`button`,`buttonUrl`,`picture`,`activityStartTime`,`activityEndTime`,`id`,`from`,`to`,`readm`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SingleSystemMessageReq value) {
        stmt.bindLong(1, value.getTransportTime());
        if (value.getSystemMessageType() == null) stmt.bindNull(2); else stmt.bindString(2, value.getSystemMessageType());
        if (value.getSubject() == null) stmt.bindNull(3); else stmt.bindString(3, value.getSubject());
        if (value.getBody() == null) stmt.bindNull(4); else stmt.bindString(4, value.getBody());
        if (value.getButton() == null) stmt.bindNull(5); else stmt.bindString(5, value.getButton());
        if (value.getButtonUrl() == null) stmt.bindNull(6); else stmt.bindString(6, value.getButtonUrl());
        if (value.getPicture() == null) stmt.bindNull(7); else stmt.bindString(7, value.getPicture());
        // A null start or end time is stored as SQL NULL. The read side checks isNull and restores
        // null, so an unset time survives the round trip.
        if (value.getActivityStartTime() == null) stmt.bindNull(8); else stmt.bindLong(8, value.getActivityStartTime());
        if (value.getActivityEndTime() == null) stmt.bindNull(9); else stmt.bindLong(9, value.getActivityEndTime());
        stmt.bindLong(10, value.getId());
        if (value.getFrom() == null) stmt.bindNull(11); else stmt.bindString(11, value.getFrom());
        if (value.getTo() == null) stmt.bindNull(12); else stmt.bindString(12, value.getTo());
        stmt.bindLong(13, value.getReadm());
      }
    };
    this.__preparedStmtOfSetAllRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE sys_message SET readm = 1 WHERE `to` = ? AND systemMessageType = ?";
      }
    };
  }

  @Override
  public void insert(final SingleSystemMessageReq message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A duplicate leaves the stored row as it is, including its readm, so a re-delivered message
      // does not become unread again.
      __insertionAdapterOfSingleSystemMessageReq.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<SingleSystemMessageReq> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. Ignored duplicates do not fail the batch.
      __insertionAdapterOfSingleSystemMessageReq.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setAllRead(final String uid, final String type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAllRead.acquire();
    // Arguments are bound before the transaction starts.
    if (uid == null) _stmt.bindNull(1); else _stmt.bindString(1, uid);
    if (type == null) _stmt.bindNull(2); else _stmt.bindString(2, type);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even when the update throws.
      __preparedStmtOfSetAllRead.release(_stmt);
    }
  }

  @Override
  public LiveData<List<SingleSystemMessageReq>> loadAsync(final String uid, final String type, final int page, final int pageSize) {
    // OFFSET ? * ? works out page × pageSize in SQL. For example, page 2 with pageSize 20 gives
    // LIMIT 20 OFFSET 40, which is rows 41 to 60. id DESC gives rows with equal transportTime a
    // fixed order from one page to the next.
    final String _sql = "SELECT * FROM sys_message WHERE `to` = ? AND systemMessageType = ? ORDER BY transportTime DESC, id DESC LIMIT ? OFFSET ? * ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    if (uid == null) _statement.bindNull(1); else _statement.bindString(1, uid);
    if (type == null) _statement.bindNull(2); else _statement.bindString(2, type);
    // Indices follow the placeholder order in the SQL. LIMIT comes before OFFSET, so pageSize goes
    // to 3, page to 4, and pageSize again to 5.
    _statement.bindLong(3, pageSize);
    _statement.bindLong(4, page);
    _statement.bindLong(5, pageSize);
    // Runs again on the query executor whenever sys_message changes while observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"sys_message"}, false, new Callable<List<SingleSystemMessageReq>>() {
      @Override
      public List<SingleSystemMessageReq> call() throws Exception {
        // Each run closes its cursor but keeps _statement, because every later re-run uses the
        // same bound query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTransportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "transportTime");
          final int _cursorIndexOfSystemMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "systemMessageType");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfButton = CursorUtil.getColumnIndexOrThrow(_cursor, "button");
          final int _cursorIndexOfButtonUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonUrl");
          final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
          final int _cursorIndexOfActivityStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activityStartTime");
          final int _cursorIndexOfActivityEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activityEndTime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
          final int _cursorIndexOfReadm = CursorUtil.getColumnIndexOrThrow(_cursor, "readm");
          // No rows gives an empty list, never null.
          final List<SingleSystemMessageReq> _result = new ArrayList<SingleSystemMessageReq>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SingleSystemMessageReq _item = new SingleSystemMessageReq();
            _item.setTransportTime(_cursor.getLong(_cursorIndexOfTransportTime));
            _item.setSystemMessageType(_cursor.getString(_cursorIndexOfSystemMessageType));
            _item.setSubject(_cursor.getString(_cursorIndexOfSubject));
            _item.setBody(_cursor.getString(_cursorIndexOfBody));
            _item.setButton(_cursor.getString(_cursorIndexOfButton));
            _item.setButtonUrl(_cursor.getString(_cursorIndexOfButtonUrl));
            _item.setPicture(_cursor.getString(_cursorIndexOfPicture));
            _item.setActivityStartTime(_cursor.isNull(_cursorIndexOfActivityStartTime) ? null : _cursor.getLong(_cursorIndexOfActivityStartTime));
            _item.setActivityEndTime(_cursor.isNull(_cursorIndexOfActivityEndTime) ? null : _cursor.getLong(_cursorIndexOfActivityEndTime));
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setFrom(_cursor.getString(_cursorIndexOfFrom));
            _item.setTo(_cursor.getString(_cursorIndexOfTo));
            // readm is read as an int; setAllRead writes 1.
            _item.setReadm(_cursor.getInt(_cursorIndexOfReadm));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is returned only when the garbage collector reclaims this callable, so
      // the timing of its release is not fixed.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
