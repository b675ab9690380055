/*
 * Declares the Room access to sys_message: inserts that keep existing rows, a bulk read mark per
 * recipient and type, and an observable paged query.
 */
package com.cysalio.repository.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cysalio.im.protocol.json.single.SingleSystemMessageReq;

import java.util.List;

/**
 * System messages. A message delivered twice keeps its first row and read flag.
 */
@Dao
public interface MessageDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(SingleSystemMessageReq message);

    /**
     * A row whose key is already stored is skipped on its own, and the rest of the list is still
     * inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(List<SingleSystemMessageReq> messages);

    /**
     * Sets readm to 1 on every message of that type sent to uid, across all pages.
     */
    @Query("UPDATE sys_message SET readm = 1 WHERE `to` = :uid AND systemMessageType = :type")
    void setAllRead(String uid, String type);

    /**
     * Page numbers start at 0; newest first.
     */
    @Query("SELECT * FROM sys_message WHERE `to` = :uid AND systemMessageType = :type ORDER BY transportTime DESC, id DESC LIMIT :pageSize OFFSET :page * :pageSize")
    LiveData<List<SingleSystemMessageReq>> loadAsync(String uid, String type, int page, int pageSize);
}
