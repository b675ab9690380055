/*
 * Room data access interface that saves one User, either overwriting a conflicting row (insert) or
 * keeping the existing one (insertIfNoExist).
 */
package com.cysalio.repository.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.cysalio.bean.myinfo.User;

@Dao
public interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(User user);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertIfNoExist(User user);
}
