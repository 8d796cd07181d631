/*
 * Keeps one lazily built set of three executors: a fixed pool of three threads for background
 * work, a single-thread executor that runs tasks one after another, and one that posts tasks to
 * the Android main thread. Callers reach the set through getInstance, and only the work executor
 * has a getter.
 */
package com.bytedance.map.api.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadPools {

    private final Executor workExecutor;
    private final Executor serialExecutor;
    private final Executor mainExecutor;
    private volatile static ThreadPools instance;


    private ThreadPools(Executor workExecutor, Executor serialExecutor, Executor mainExecutor) {
        this.workExecutor = workExecutor;
        this.serialExecutor = serialExecutor;
        this.mainExecutor = mainExecutor;
    }

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock, and the second
     * null check inside the lock stops two racing first callers from each building pools.
     */
    public static ThreadPools getInstance() {
        if (instance == null) {
            synchronized (ThreadPools.class) {
                if(instance == null){
                    instance = new ThreadPools(Executors.newFixedThreadPool(3),
                            Executors.newSingleThreadExecutor(),
                            new MainThreadExecutor());
                }
            }
        }
        return instance;
    }

    public Executor getWorkExecutor() {
        return workExecutor;
    }


    private static class MainThreadExecutor implements Executor {

        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    }
}
