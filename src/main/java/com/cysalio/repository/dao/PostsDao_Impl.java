/*
 * Serves one page of the PostCover table as observable data. loadAsync binds the paging key into a
 * query, and Room's invalidation tracker wraps a callable that maps each cursor row to a
 * PostCover. The tracker runs that callable again whenever the PostCover table is reported changed
 * while the LiveData is observed, so the same bound statement serves every run.
 */
package com.cysalio.repository.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.cysalio.bean.topic.PostCover;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PostsDao_Impl implements PostsDao {
  private final RoomDatabase __db;

  public PostsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<List<PostCover>> loadAsync(final long nextId) {
    // Keyset paging: only rows with titleId below nextId, largest first, at most 20. With nextId
    // 100 the page starts at titleId 99 and goes down. Passing the page's smallest titleId as the
    // next nextId gives the following page, and a nextId above every titleId, such as
    // Long.MAX_VALUE, gives the first page.
    final String _sql = "SELECT * FROM PostCover WHERE titleId < ? ORDER BY titleId DESC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, nextId);
    // The table array names what to watch; false means the callable is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"PostCover"}, false, new Callable<List<PostCover>>() {
      @Override
      public List<PostCover> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the column order of SELECT * does not matter; a missing
          // column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "titleId");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfCoverSize = CursorUtil.getColumnIndexOrThrow(_cursor, "coverSize");
          final int _cursorIndexOfFavor = CursorUtil.getColumnIndexOrThrow(_cursor, "favor");
          final int _cursorIndexOfFavorNum = CursorUtil.getColumnIndexOrThrow(_cursor, "favorNum");
          final int _cursorIndexOfTitleHead = CursorUtil.getColumnIndexOrThrow(_cursor, "titleHead");
          final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "userAvatar");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserNick = CursorUtil.getColumnIndexOrThrow(_cursor, "userNick");
          // An empty table or page yields an empty list, never null.
          final List<PostCover> _result = new ArrayList<PostCover>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PostCover _item = new PostCover();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setOwnerId(_cursor.getLong(_cursorIndexOfOwnerId));
            _item.setTitleId(_cursor.getLong(_cursorIndexOfTitleId));
            _item.setCover(_cursor.getString(_cursorIndexOfCover));
            _item.setCoverSize(_cursor.getString(_cursorIndexOfCoverSize));
            // favor is stored as an integer; any nonzero value reads as true.
            _item.setFavor(_cursor.getInt(_cursorIndexOfFavor) != 0);
            _item.setFavorNum(_cursor.getInt(_cursorIndexOfFavorNum));
            _item.setTitleHead(_cursor.getString(_cursorIndexOfTitleHead));
            _item.setUserAvatar(_cursor.getString(_cursorIndexOfUserAvatar));
            _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
            _item.setUserNick(_cursor.getString(_cursorIndexOfUserNick));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is kept across runs and is only returned to Room's pool once the callable
      // itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
