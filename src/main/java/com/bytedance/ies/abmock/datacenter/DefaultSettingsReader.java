/*
 * No-op SettingsReader that ignores the key and the default passed in and returns a fixed value: 0
 * for numbers, false for booleans, an empty string, and null for arrays, JSON and objects;
 * putBoolean stores nothing. SettingsDelegate extends it and overrides all but getJsonElement.
 */
package com.bytedance.ies.abmock.datacenter;

import com.google.gson.JsonElement;

@kotlin.Metadata
public class DefaultSettingsReader implements SettingsReader {

    @Override
    public int getInt(String key, int defaultValue) {
        return 0;
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return 0L;
    }

    @Override
    public String getString(String key, String defaultValue) {
        return "";
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return false;
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return 0f;
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        // The float literal widens to 0.0 as a double.
        return 0.0f;
    }

    @Override
    public String[] getStringArray(String key) {
        return null;
    }

    @Override
    public JsonElement getJsonElement(String key) {
        return null;
    }

    @Override
    public Object getObject(String key, Class type) {
        return null;
    }

    @Override
    public void putBoolean(String key, boolean value) {
    }
}
