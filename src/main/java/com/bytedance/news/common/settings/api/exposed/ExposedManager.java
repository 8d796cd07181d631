/*
 * Keeps one process-wide set of the keys that have been read. The set belongs to the singleton,
 * while the time of the first read is static.
 */
package com.bytedance.news.common.settings.api.exposed;

import android.content.Context;
import android.os.SystemClock;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Notes which settings keys have been read. Reading a key is reported only when reporting was
 * asked for it (nothing asks here), together with the time since the first read.
 */
public class ExposedManager {
    private static volatile ExposedManager instance;
    /**
     * Zero means no key has been read yet. uptimeMillis stops during deep sleep, so time spent
     * asleep is not counted.
     */
    private static volatile long firstUse;
    private final Set<String> exposed = ConcurrentHashMap.newKeySet();

    /**
     * The context is not used; every caller gets the same instance.
     */
    public static ExposedManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ExposedManager.class) {
                if (instance == null) instance = new ExposedManager();
            }
        }
        return instance;
    }

    public void markExposed(String key) {
        if (firstUse == 0) firstUse = SystemClock.uptimeMillis();
        exposed.add(key);
    }

    public static boolean needsReporting(String key) {
        return false;
    }

    public static long getSettingsUsingTime() {
        // Example: a first read at uptime 5000 ms and a call at 8000 ms give 3000; before any read
        // the result is 0.
        return firstUse == 0 ? 0 : SystemClock.uptimeMillis() - firstUse;
    }

    /** All settings interfaces share one storage file. */
    public static boolean isUseOneSpForAppSettingsStatic() {
        return true;
    }
}
