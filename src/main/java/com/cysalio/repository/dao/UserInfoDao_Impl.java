/*
 * Room's implementation of UserInfoDao; with no declared methods it only keeps the database.
 */
package com.cysalio.repository.dao;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserInfoDao_Impl implements UserInfoDao {
  private final RoomDatabase __db;

  public UserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
