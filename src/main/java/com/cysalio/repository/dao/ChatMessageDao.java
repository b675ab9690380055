/*
 * Declares the Room access to the chat_msg table. Messages are stored per owning account, and
 * reads either page through one conversation or list one row per peer.
 */
package com.cysalio.repository.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cysalio.im.protocol.json.single.SingleCommunity;

import java.util.List;

@Dao
public interface ChatMessageDao {

    /**
     * Returns the row id; an id of 0 gets a new one, a known id replaces its row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(SingleCommunity community);

    /**
     * The whole list goes in under one transaction. Each row whose id already exists replaces the
     * stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<SingleCommunity> communities);

    /**
     * 20 messages of ownId's chat with uid, newest first, older than lastMsgId (a negative one
     * loads the newest).
     */
    @Query("SELECT * FROM chat_msg WHERE ownId = :ownId AND (`from` = :uid OR `to` = :uid) AND (:lastMsgId < 0 OR msgId < :lastMsgId) ORDER BY msgId DESC LIMIT 20")
    List<SingleCommunity> load(String ownId, String uid, long lastMsgId);

    /**
     * ownId's latest message with each peer, newest chat first.
     */
    @Query("SELECT * FROM chat_msg WHERE id IN (SELECT MAX(id) FROM chat_msg WHERE ownId = :ownId GROUP BY CASE WHEN `from` = :ownId THEN `to` ELSE `from` END) ORDER BY id DESC")
    List<SingleCommunity> loadLatest(String ownId);

    /**
     * Clears unread only on messages the peer sent. Messages whose from is ownId keep their flag.
     */
    @Query("UPDATE chat_msg SET unread = 0 WHERE ownId = :ownId AND `from` = :uid")
    void setRead(String ownId, String uid);
}
