/*
 * Wraps one Keva repository named settings_data_repo as a process-wide singleton, created eagerly
 * when the class initializes, and adds a lazily built Gson for JSON objects. Typed getters pass
 * the key and default straight to Keva. CachedSettingsAccessor calls it for every store read and
 * for putBoolean.
 */
package com.bytedance.ies.abmock.datacenter;

import android.util.Log;

import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.keva.Keva;
import com.google.gson.Gson;

class KevaSettingsStore {
    public static final KevaSettingsStore instance = new KevaSettingsStore();

    private Keva keva;
    private Gson gson;

    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    private KevaSettingsStore() {
        final long start = System.nanoTime();

        // Loaded synchronously, so the first use of instance blocks until the repository is open;
        // the elapsed nanoseconds are then logged at INFO.
        keva = Keva.getRepoSync("settings_data_repo", 1);

        final long cost = System.nanoTime() - start;
        Log.println(Log.INFO, "settings_data_repo", "load settings kv cost " + cost);
    }

    public void putBoolean(String key, boolean value) {
        keva.storeBoolean(key, value);
    }

    public int getInt(String key, int defaultValue) {
        return keva.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return keva.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return keva.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return keva.getBoolean(key, defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
        return keva.getDouble(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return keva.getFloat(key, defaultValue);
    }

    public String[] getStringArray(String key) {
        // A missing key yields null, not an empty array.
        return keva.getStringArray(key, null);
    }

    public Object getObject(String key, Class clazz) {
        try {
            // Gson returns null for a null string, so an absent key gives null; any parse error is
            // reported together with its key and also becomes null.
            return getGson().fromJson(keva.getString(key, null), clazz);
        } catch (Throwable throwable) {
            ExceptionMonitor.ensureNotReachHere("throwable" + throwable + "  , key = " + key);
            return null;
        }
    }

    public boolean contains(String key) {
        return keva.contains(key);
    }
}
