/*
 * Room's implementation of SearchHistoryDao; every call runs on the calling thread. Each write
 * runs in its own transaction, and the trimming delete uses one shared statement that is acquired,
 * bound, run and released on each call. getLatest uses a pooled query whose single column is read
 * into a list of words.
 */
package com.cysalio.repository.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cysalio.repository.entity.SearchHistory;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDao_Impl implements SearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchHistory> __insertionAdapterOfSearchHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOtherRecord;

  public SearchHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistory = new EntityInsertionAdapter<SearchHistory>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0, as on a new SearchHistory, into NULL so SQLite assigns a fresh
        // id. A clash on the unique (userId, word) index deletes the old row, so a word saved
        // again gets a new id and modified time.
        return "INSERT OR REPLACE INTO `SearchHistory` (`id`,`word`,`userId`,`modified`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getWord());
        stmt.bindString(3, value.getUserId());
        stmt.bindLong(4, value.getModified());
      }
    };
    this.__preparedStmtOfDeleteOtherRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM SearchHistory WHERE userId = ? AND id NOT IN (SELECT id FROM SearchHistory WHERE userId = ? ORDER BY modified DESC, id DESC LIMIT ?)";
      }
    };
  }

  @Override
  public void insert(final SearchHistory history) {
    // The insert commits only if no exception comes before setTransactionSuccessful; otherwise
    // endTransaction rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchHistory.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOtherRecord(final String userId, final int max) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOtherRecord.acquire();
    if (userId == null) _stmt.bindNull(1); else _stmt.bindString(1, userId);
    // The SQL names userId twice, in the outer filter and in the subquery, so it fills both slots.
    // With max 10 and 12 rows for the user, the 2 oldest go. A max of 0 deletes all of them, while
    // a negative max means no limit in SQLite and deletes none.
    if (userId == null) _stmt.bindNull(2); else _stmt.bindString(2, userId);
    _stmt.bindLong(3, max);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, which hands the shared statement back for the
      // next call.
      __preparedStmtOfDeleteOtherRecord.release(_stmt);
    }
  }

  @Override
  public List<String> getLatest(final String userId, final int max) {
    final String _sql = "SELECT word FROM SearchHistory WHERE userId = ? ORDER BY modified DESC, id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null userId binds NULL, which no equality matches, so the list comes back empty.
    if (userId == null) _statement.bindNull(1); else _statement.bindString(1, userId);
    _statement.bindLong(2, max);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Index 0 is word, the only selected column.
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
