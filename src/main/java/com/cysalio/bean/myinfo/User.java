/*
 * Holds another user's profile and also serves as a Room entity, so the same object is parsed,
 * shown and stored. Room builds rows with the no-argument constructor. The three-argument
 * constructor is marked @Ignore so Room does not choose it.
 */
package com.cysalio.bean.myinfo;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.cysalio.module.base.App;
import com.cysalio.repository.AppDatabase;
import com.cysalio.repository.AppExecutors;

import java.io.Serializable;

/**
 * Another user as chats and posts show them; Room table keyed by userId.
 */
@Entity
public class User implements Serializable {

    @PrimaryKey
    @NonNull
    private String userId = "";
    private String userNick;
    private String userAvatar;
    private int sex;
    private String signature;

    public User() {
    }

    @Ignore
    public User(String userId, String userNick, String userAvatar) {
        this.userId = userId;
        this.userNick = userNick;
        this.userAvatar = userAvatar;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Stores this user, replacing an older row, on the disk thread.
     */
    public void saveAsync() {
        // Runs the insert on the disk executor because Room rejects database work on the main
        // thread by default. The method returns at once, so a read made right after it may not see
        // the row yet.
        AppExecutors.diskIO().execute(() -> AppDatabase.getInstance(App.mContext).userDao().insert(this));
    }
}
