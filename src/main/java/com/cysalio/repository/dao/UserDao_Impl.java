/*
 * Room's implementation of UserDao. Both public inserts go through one transactional helper and
 * differ only in the adapter they pass. One adapter builds INSERT OR REPLACE and the other INSERT
 * OR IGNORE, from the same column list and binding.
 */
package com.cysalio.repository.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cysalio.bean.myinfo.User;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser_1;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The conflict word is spliced into the SQL, so it must be one of SQLite's conflict clauses
    // such as REPLACE or IGNORE.
    this.__insertionAdapterOfUser = new UserAdapter(__db, "REPLACE");
    this.__insertionAdapterOfUser_1 = new UserAdapter(__db, "IGNORE");
  }

  @Override
  public void insert(final User user) {
    insert(__insertionAdapterOfUser, user);
  }

  @Override
  public void insertIfNoExist(final User user) {
    insert(__insertionAdapterOfUser_1, user);
  }

  // Commits only when adapter.insert returns normally; an exception rolls the transaction back and
  // propagates to the caller.
  private void insert(EntityInsertionAdapter<User> adapter, User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      adapter.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private static final class UserAdapter extends EntityInsertionAdapter<User> {
    private final String conflict;

    UserAdapter(RoomDatabase db, String conflict) {
      super(db);
      this.conflict = conflict;
    }

    @Override
    public String createQuery() {
      return "INSERT OR " + conflict + " INTO `User` (`sex`,`signature`,`userAvatar`,`userId`,`userNick`) VALUES (?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, User value) {
      stmt.bindLong(1, value.getSex());
      if (value.getSignature() == null) stmt.bindNull(2); else stmt.bindString(2, value.getSignature());
      if (value.getUserAvatar() == null) stmt.bindNull(3); else stmt.bindString(3, value.getUserAvatar());
      // sex and userId are bound without a null check, so the User must carry a userId. The other
      // text columns may be NULL.
      stmt.bindString(4, value.getUserId());
      if (value.getUserNick() == null) stmt.bindNull(5); else stmt.bindString(5, value.getUserNick());
    }
  }
}
