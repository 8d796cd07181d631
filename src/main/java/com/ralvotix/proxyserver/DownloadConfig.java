/*
 * Holds a shared task queue, a static counter and a volatile cache byte limit.
 */
package com.ralvotix.proxyserver;

import java.util.concurrent.BlockingQueue;

public class DownloadConfig {
    public static int counter = 0;
    public BlockingQueue<Runnable> taskQueue;
    public volatile int maxCacheBytes = 10485759;
}
