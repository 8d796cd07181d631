// Stand-in for the base utility library's shared thread pools (its concurrent package has no file here).
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TTExecutors {
    private static final ExecutorService NORMAL = Executors.newCachedThreadPool();
    private static final ExecutorService IO = Executors.newFixedThreadPool(4);
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();
    private static final ExecutorService BACKGROUND = Executors.newFixedThreadPool(2);

    public static ExecutorService getNormalExecutor() {
        return NORMAL;
    }

    public static ExecutorService getIOThreadPool() {
        return IO;
    }

    public static ExecutorService getSerialThreadPool() {
        return SERIAL;
    }

    public static ExecutorService getBackgroundThreadPool() {
        return BACKGROUND;
    }
}
