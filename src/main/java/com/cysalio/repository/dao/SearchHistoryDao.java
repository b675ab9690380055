/*
 * Room data access interface for per-user search words. getLatest and deleteOtherRecord share one
 * ordering, modified and then id, both descending. So with the same max, the rows the delete keeps
 * are exactly the words getLatest returns.
 */
package com.cysalio.repository.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cysalio.repository.entity.SearchHistory;

import java.util.List;

@Dao
public interface SearchHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SearchHistory history);

    /**
     * The user's last max words, most recent first.
     */
    @Query("SELECT word FROM SearchHistory WHERE userId = :userId ORDER BY modified DESC, id DESC LIMIT :max")
    List<String> getLatest(String userId, int max);

    /**
     * Deletes all but the user's last max words.
     */
    @Query("DELETE FROM SearchHistory WHERE userId = :userId AND id NOT IN (SELECT id FROM SearchHistory WHERE userId = :userId ORDER BY modified DESC, id DESC LIMIT :max)")
    void deleteOtherRecord(String userId, int max);
}
