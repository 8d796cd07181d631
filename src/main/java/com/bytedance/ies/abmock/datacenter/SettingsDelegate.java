/*
 * SettingsReader that forwards each call, with key and default unchanged, to the shared
 * ManagedSettingsStore instance, including the putBoolean write. getJsonElement is not forwarded
 * and keeps the inherited DefaultSettingsReader result of null.
 */
package com.bytedance.ies.abmock.datacenter;

public class SettingsDelegate extends DefaultSettingsReader {

    @Override
    public int getInt(String key, int defaultValue) {
        return ManagedSettingsStore.instance.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return ManagedSettingsStore.instance.getLong(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return ManagedSettingsStore.instance.getString(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return ManagedSettingsStore.instance.getBoolean(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return ManagedSettingsStore.instance.getFloat(key, defaultValue);
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        return ManagedSettingsStore.instance.getDouble(key, defaultValue);
    }

    @Override
    public String[] getStringArray(String key) {
        return ManagedSettingsStore.instance.getStringArray(key);
    }

    @Override
    public Object getObject(String key, Class type) {
        // Turning the stored value into type is left to ManagedSettingsStore; this class adds no
        // error handling of its own.
        return ManagedSettingsStore.instance.getObject(key, type);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        // The only write path, and it targets the same store instance that the getters read from.
        ManagedSettingsStore.instance.putBoolean(key, value);
    }
}
