/*
 * Runs tasks on one shared background thread, so submitted, delayed and repeating tasks never run
 * at the same time, and each call returns a Future that can be used to cancel the task.
 */
package com.bytedance.dataplatform;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    static ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static Future submit(Runnable r) {
        return executor.submit(r);
    }

    public static Future schedule(Runnable r, long millis) {
        return executor.schedule(r, millis, TimeUnit.MILLISECONDS);
    }

    public static Future scheduleRepeating(Runnable r, long millis, long interval) {
        // The fixed delay is counted from the end of each run, not its start; if one run throws,
        // all later runs are suppressed.
        return executor.scheduleWithFixedDelay(r, millis, interval, TimeUnit.MILLISECONDS);
    }
}
