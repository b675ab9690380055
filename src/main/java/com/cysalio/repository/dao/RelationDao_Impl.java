/*
 * Room's implementation of RelationDao; with no declared methods it only keeps the database.
 */
package com.cysalio.repository.dao;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RelationDao_Impl implements RelationDao {
  private final RoomDatabase __db;

  public RelationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
