/*
 * Room entity for one saved search word. The unique (userId, word) index lets an insert with
 * conflict replacement swap the old row for a new one.
 */
package com.cysalio.repository.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One search word of one user. Saving the same word again replaces the row and so moves it to the
 * front.
 */
@Entity(indices = {@Index(value = {"userId", "word"}, unique = true)})
public class SearchHistory {
    // Stays 0 on a new object; the insert turns 0 into NULL so SQLite picks the id.
    @PrimaryKey(autoGenerate = true)
    private long id;
    @NonNull
    private String word;
    @NonNull
    private String userId;
    private long modified;

    public SearchHistory(@NonNull String userId, @NonNull String word) {
        this.userId = userId;
        this.word = word;
        // Set at construction, so a word saved again sorts as the newest.
        this.modified = System.currentTimeMillis();
    }

    public long getId() {
        return id;
    }

    @NonNull
    public String getWord() {
        return word;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    public long getModified() {
        return modified;
    }
}
