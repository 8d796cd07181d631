/*
 * Read contract for typed settings values by key, where each primitive and string getter takes a
 * default, plus a single boolean write; DefaultSettingsReader and SettingsDelegate implement it.
 */
package com.bytedance.ies.abmock.datacenter;

import com.google.gson.JsonElement;

public interface SettingsReader {
    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    float getFloat(String key, float defaultValue);

    double getDouble(String key, double defaultValue);

    String[] getStringArray(String key);

    JsonElement getJsonElement(String key);

    Object getObject(String key, Class type);

    void putBoolean(String key, boolean value);
}
