/*
 * Declares one Room insert into sys_notice that keeps any stored row with the same key.
 */
package com.cysalio.repository.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.cysalio.im.protocol.json.single.SingleNoticeReq;

@Dao
public interface NoticeDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(SingleNoticeReq notice);
}
