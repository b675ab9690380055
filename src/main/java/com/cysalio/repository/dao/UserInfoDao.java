/*
 * Room data access interface for user info that declares no methods.
 */
package com.cysalio.repository.dao;

import androidx.room.Dao;

@Dao
public interface UserInfoDao {
}
