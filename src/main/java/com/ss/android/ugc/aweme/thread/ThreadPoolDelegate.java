package com.ss.android.ugc.aweme.thread;

import android.os.Process;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes the executors behind ThreadPoolHelper and counts how many of each type it made.
 */
public final class ThreadPoolDelegate {
    private static final ThreadPoolDelegate INSTANCE = new ThreadPoolDelegate();
    private final Map<ThreadPoolType, AtomicInteger> created = new ConcurrentHashMap<>();

    public static ThreadPoolDelegate getInstance() {
        return INSTANCE;
    }

    public ExecutorService newExecutor(ThreadPoolOptions options, boolean shared) {
        String prefix = options.name != null ? options.name : (shared ? "aweme-" : "aweme-pool-") + options.type.name().toLowerCase();
        int cpus = Runtime.getRuntime().availableProcessors();
        ExecutorService executor;
        switch (options.type) {
            case IO:
                executor = Executors.newCachedThreadPool(factory(prefix, Process.THREAD_PRIORITY_BACKGROUND));
                break;
            case DEFAULT:
                executor = Executors.newFixedThreadPool(Math.max(2, cpus), factory(prefix, Process.THREAD_PRIORITY_DEFAULT));
                break;
            case BACKGROUND:
                executor = Executors.newFixedThreadPool(2, factory(prefix, Process.THREAD_PRIORITY_LOWEST));
                break;
            case SCHEDULED:
                executor = Executors.newScheduledThreadPool(Math.max(1, options.poolSize), factory(prefix, Process.THREAD_PRIORITY_DEFAULT));
                break;
            case SERIAL:
                executor = Executors.newSingleThreadExecutor(factory(prefix, Process.THREAD_PRIORITY_DEFAULT));
                break;
            default:
                executor = Executors.newFixedThreadPool(Math.max(1, options.poolSize), factory(prefix, Process.THREAD_PRIORITY_DEFAULT));
                break;
        }
        created.computeIfAbsent(options.type, t -> new AtomicInteger()).incrementAndGet();
        return executor;
    }

    public JSONObject getStatistics() {
        JSONObject statistics = new JSONObject();
        for (Map.Entry<ThreadPoolType, AtomicInteger> entry : created.entrySet()) {
            try {
                statistics.put(entry.getKey().name(), entry.getValue().get());
            } catch (JSONException ignored) {
            }
        }
        return statistics;
    }

    private static ThreadFactory factory(String prefix, int priority) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(() -> {
                Process.setThreadPriority(priority);
                runnable.run();
            }, prefix + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
