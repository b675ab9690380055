/*
 * Room entity whose single column, userId, is both the primary key and a unique index; Room builds
 * rows with the no-argument constructor, and the @Ignore constructors are for app code.
 */
package com.cysalio.repository.entity;

import android.text.TextUtils;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(indices = {@Index(unique = true, value = "userId")})
public class UserInfos {
    @PrimaryKey
    private long userId;

    public UserInfos() {
    }

    @Ignore
    public UserInfos(long select) {
        this.userId = select;
    }

    @Ignore
    public UserInfos(String select) {
        // Null or empty text gives id 0; other text must parse as a long, or Long.parseLong throws
        // NumberFormatException.
        if (TextUtils.isEmpty(select)) {
            this.userId = 0;
        } else {
            this.userId = Long.parseLong(select);
        }
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
