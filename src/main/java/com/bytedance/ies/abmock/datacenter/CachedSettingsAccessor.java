/*
 * Reads and writes settings in the shared Keva-backed store, with a debug switch on some reads.
 * When SettingsDataCenter reports debug enabled, getInt, getString, getBoolean, getStringArray,
 * getObject and hasKey answer from FallbackSettingsProvider instead. The FromStore variants,
 * getLong, getDouble and getFloat always go to KevaSettingsStore, as does the putBoolean write.
 * getJsonElement is inherited from DefaultSettingsAccessor and returns null.
 */
package com.bytedance.ies.abmock.datacenter;

import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.ies.abmock.datacenter.provider.FallbackSettingsProvider;

public abstract class CachedSettingsAccessor extends DefaultSettingsAccessor {

    /**
     * Asked on every routed call rather than stored, so turning debug on or off in
     * SettingsDataCenter changes the source of the very next read.
     */
    private boolean isDebugEnabled() {
        return SettingsDataCenter.getInstance().isDebugEnabled();
    }

    @Override
    public void putBoolean(String key, boolean value) {
        KevaSettingsStore.instance.putBoolean(key, value);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return isDebugEnabled()
                ? FallbackSettingsProvider.instance.getInt(key, defaultValue)
                : getIntFromStore(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return isDebugEnabled()
                ? FallbackSettingsProvider.instance.getString(key, defaultValue)
                : getStringFromStore(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return isDebugEnabled()
                ? FallbackSettingsProvider.instance.getBoolean(key, defaultValue)
                : getBooleanFromStore(key, defaultValue);
    }

    @Override
    public String[] getStringArray(String key) {
        return isDebugEnabled()
                ? FallbackSettingsProvider.instance.getStringArray(key)
                : getStringArrayFromStore(key);
    }

    @Override
    public Object getObject(String key, Class type) {
        return isDebugEnabled()
                ? FallbackSettingsProvider.instance.getObject(key, type)
                : getObjectFromStore(key, type);
    }

    @Override
    public int getIntFromStore(String key, int defaultValue) {
        return KevaSettingsStore.instance.getInt(key, defaultValue);
    }

    /**
     * Unlike getInt, longs, doubles and floats skip the debug check and come from the store even
     * while debug is on.
     */
    @Override
    public long getLong(String key, long defaultValue) {
        return KevaSettingsStore.instance.getLong(key, defaultValue);
    }

    @Override
    public String getStringFromStore(String key, String defaultValue) {
        return KevaSettingsStore.instance.getString(key, defaultValue);
    }

    @Override
    public boolean getBooleanFromStore(String key, boolean defaultValue) {
        return KevaSettingsStore.instance.getBoolean(key, defaultValue);
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        return KevaSettingsStore.instance.getDouble(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return KevaSettingsStore.instance.getFloat(key, defaultValue);
    }

    @Override
    public String[] getStringArrayFromStore(String key) {
        return KevaSettingsStore.instance.getStringArray(key);
    }

    /**
     * Reads the key as a JSON string and parses it into type with the store's shared Gson; a
     * missing key returns null without parsing.
     */
    @Override
    public Object getObjectFromStore(String key, Class type) {
        String json = KevaSettingsStore.instance.getString(key, null);
        if (json != null) {
            try {
                return KevaSettingsStore.instance.getGson().fromJson(json, type);
            } catch (Throwable throwable) {
                // A parse failure is reported to ExceptionMonitor and becomes null, so callers get
                // the same result as for a missing key.
                ExceptionMonitor.ensureNotReachHere(throwable);
                return null;
            }
        }
        return null;
    }

    @Override
    public boolean hasKey(String key) {
        // In debug mode presence is judged by the fallback provider alone, not by the Keva store.
        return isDebugEnabled()
                ? FallbackSettingsProvider.instance.hasKey(key)
                : KevaSettingsStore.instance.contains(key);
    }
}
