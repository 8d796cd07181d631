// Stand-in for the settings SDK's exposure tracker (not in the repo or a registry): records which
// settings keys were read and since when settings are in use. No key is configured for exposure
// reports, and the one-file storage mode is off.
package com.bytedance.news.common.settings.api.exposed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ExposedManager {
    private static volatile ExposedManager sInstance;
    private static final long START_TIME = System.currentTimeMillis();
    private static final Set<String> REPORT_KEYS = ConcurrentHashMap.newKeySet();
    private final Set<String> exposedKeys = ConcurrentHashMap.newKeySet();

    public static ExposedManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ExposedManager.class) {
                if (sInstance == null) {
                    sInstance = new ExposedManager();
                }
            }
        }
        return sInstance;
    }

    public void markExposed(String key) {
        exposedKeys.add(key);
    }

    public boolean isExposed(String key) {
        return exposedKeys.contains(key);
    }

    public static boolean needsReporting(String key) {
        return REPORT_KEYS.contains(key);
    }

    public static long getSettingsUsingTime() {
        return System.currentTimeMillis() - START_TIME;
    }

    public static boolean isUseOneSpForAppSettingsStatic() {
        return false;
    }
}
