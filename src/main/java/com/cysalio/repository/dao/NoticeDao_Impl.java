/*
 * Implements NoticeDao with one INSERT OR IGNORE adapter into sys_notice. It runs inside a
 * transaction, so the write commits only when the adapter returns normally.
 */
package com.cysalio.repository.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cysalio.im.protocol.json.single.SingleNoticeReq;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoticeDao_Impl implements NoticeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SingleNoticeReq> __insertionAdapterOfSingleNoticeReq;

  public NoticeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSingleNoticeReq = new EntityInsertionAdapter<SingleNoticeReq>(__db) {
      @Override
      public String createQuery() {
        // Six placeholders, in the column order that bind follows. There is no nullif, so the id
        // is stored exactly as given.
        return "INSERT OR IGNORE INTO `sys_notice` (`transportTime`,`noticeType`,`id`,`from`,`to`,`readm`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SingleNoticeReq value) {
        stmt.bindLong(1, value.getTransportTime());
        // Null strings are bound as SQL NULL because bindString rejects null.
        if (value.getNoticeType() == null) stmt.bindNull(2); else stmt.bindString(2, value.getNoticeType());
        stmt.bindLong(3, value.getId());
        if (value.getFrom() == null) stmt.bindNull(4); else stmt.bindString(4, value.getFrom());
        if (value.getTo() == null) stmt.bindNull(5); else stmt.bindString(5, value.getTo());
        stmt.bindLong(6, value.getReadm());
      }
    };
  }

  @Override
  public void insert(final SingleNoticeReq notice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A notice whose key is already stored is skipped without error, and the stored row keeps
      // its readm.
      __insertionAdapterOfSingleNoticeReq.insert(notice);
      __db.setTransactionSuccessful();
    } finally {
      // Skipping setTransactionSuccessful, as happens when the insert throws, makes endTransaction
      // roll back.
      __db.endTransaction();
    }
  }
}
