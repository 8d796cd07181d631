/*
 * Base SettingsAccessor whose every method ignores its arguments and returns a fixed value: 0 for
 * numbers, false for booleans, an empty string for strings, and null for arrays, objects and JSON
 * elements; putBoolean does nothing. CachedSettingsAccessor extends it and overrides all but
 * getJsonElement, which keeps returning null there.
 */
package com.bytedance.ies.abmock.datacenter;

import com.google.gson.JsonElement;

@kotlin.Metadata
public class DefaultSettingsAccessor implements SettingsAccessor {

    @Override
    public double getDouble(String key, double defaultValue) {
        return 0d;
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return 0f;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return 0;
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return 0;
    }

    @Override
    public Object getObject(String key, Class type) {
        return null;
    }

    @Override
    public String getString(String key, String defaultValue) {
        // An empty string is returned rather than null, so the passed defaultValue never comes
        // back from this class.
        return "";
    }

    @Override
    public void putBoolean(String key, boolean value) {
    }

    @Override
    public String[] getStringArray(String key) {
        return null;
    }

    @Override
    public int getIntFromStore(String key, int defaultValue) {
        return 0;
    }

    @Override
    public Object getObjectFromStore(String key, Class type) {
        return null;
    }

    @Override
    public String getStringFromStore(String key, String defaultValue) {
        return "";
    }

    @Override
    public boolean getBoolean(final String key, boolean defaultValue) {
        return false;
    }

    @Override
    public String[] getStringArrayFromStore(final String key) {
        return null;
    }

    @Override
    public boolean hasKey(String key) {
        return false;
    }

    @Override
    public boolean getBooleanFromStore(String key, boolean defaultValue) {
        return false;
    }

    @Override
    public JsonElement getJsonElement(String key) {
        return null;
    }
}
