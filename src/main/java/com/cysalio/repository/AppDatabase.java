/*
 * Gives the whole app one Room database file, app.db, built lazily on the first getInstance call.
 * It declares one DAO getter per table group for Room to implement.
 */
package com.cysalio.repository;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cysalio.repository.dao.ChatMessageDao;
import com.cysalio.repository.dao.MessageDao;
import com.cysalio.repository.dao.NoticeDao;
import com.cysalio.repository.dao.PostsDao;
import com.cysalio.repository.dao.RelationDao;
import com.cysalio.repository.dao.SearchHistoryDao;
import com.cysalio.repository.dao.UserDao;
import com.cysalio.repository.dao.UserInfoDao;

/**
 * The app's one Room database; AppDatabase_Impl holds the schema. Screens query it on the main
 * thread too, so main-thread queries are allowed.
 */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * volatile makes a thread that skips the lock see the fully built instance, not a partly built
     * one.
     */
    private static volatile AppDatabase instance;

    /**
     * Uses double-checked locking. The outer check skips the lock once the database exists. The
     * inner check stops two threads that both saw null from building two databases. Only the
     * application context is kept, so the singleton never holds an activity.
     */
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract SearchHistoryDao searchhitoryDao();

    public abstract MessageDao messageDao();

    public abstract UserInfoDao userInfoDao();

    public abstract NoticeDao noticeDao();

    public abstract PostsDao postDao();

    public abstract RelationDao relationDao();

    public abstract ChatMessageDao chatMessageDao();

    public abstract UserDao userDao();
}
