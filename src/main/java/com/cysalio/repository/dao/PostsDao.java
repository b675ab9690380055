/*
 * Serves the local PostCover cache as LiveData, which Room refreshes whenever the PostCover table
 * changes. Pages are keyed by titleId, not by offset.
 */
package com.cysalio.repository.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.cysalio.bean.topic.PostCover;

import java.util.List;

@Dao
public interface PostsDao {

    /**
     * 20 stored posts older than nextId, newest first.
     */
    @Query("SELECT * FROM PostCover WHERE titleId < :nextId ORDER BY titleId DESC LIMIT 20")
    LiveData<List<PostCover>> loadAsync(long nextId);
}
