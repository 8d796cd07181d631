/*
 * Executor that runs work on the Android main thread: execute runs a task inline when called on
 * that thread and otherwise posts it to a main-looper Handler, where posted tasks run in posting
 * order. getInstance shares one lazily created instance, though the public constructor still
 * allows others.
 */
package com.bytedance.lighten.core.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 执行在UI线程的Executor
 */
public class MainThreadExecutor
        implements Executor {

    private Handler mainHandler;

    public MainThreadExecutor() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private static class Holder {
        private static final MainThreadExecutor instance = new MainThreadExecutor();
    }

    public static MainThreadExecutor getInstance() {
        return Holder.instance;
    }

    @Override
    public void execute(Runnable runnable) {
        // On the main thread the task has finished before execute returns; from any other thread
        // it runs later, after tasks posted earlier.
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private boolean isMainThread() {
        return Thread.currentThread() == mainHandler.getLooper().getThread();
    }
}
