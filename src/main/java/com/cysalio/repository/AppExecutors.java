/*
 * Provides one shared pair of executors for the process: a cached thread pool for background disk
 * work and an executor that posts to the main Looper. The static diskIO and mainThread methods
 * create that instance through get on first use.
 */
package com.cysalio.repository;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    private Executor ioExecutor;
    private MainExecutor mainExecutor;
    private static AppExecutors app;
    /**
     * The check is repeated inside the class lock so that concurrent first calls create only one
     * instance.
     */
    public static AppExecutors get(){
        if(app == null){
            synchronized (AppExecutors.class){
                if(app == null){
                    app = new AppExecutors();
                }
            }
        }
        return app;
    }

    private AppExecutors() {
        // The cached pool starts new threads when none are idle, so disk tasks run side by side
        // instead of queueing.
        this(Executors.newCachedThreadPool(),new MainExecutor());
    }

    private AppExecutors(Executor ioExecutor, MainExecutor mainExecutor) {
        this.ioExecutor = ioExecutor;
        this.mainExecutor = mainExecutor;
    }

    public static Executor diskIO() {
        return get().ioExecutor;
    }

    public static MainExecutor mainThread() {
        return get().mainExecutor;
    }

    public static class MainExecutor implements Executor{
        private Handler handler;
        public MainExecutor(){
            handler = new Handler(Looper.getMainLooper());
        }
        @Override
        public void execute(@NonNull Runnable command) {
            // Always posts, so the command runs later on the main thread even when the caller is
            // already on it.
            handler.post(command);
        }

        /**
         * The delay is in milliseconds, as postDelayed expects.
         */
        public void post(@NonNull Runnable runnable,long delay){
            handler.postDelayed(runnable,delay);
        }
    }
}
