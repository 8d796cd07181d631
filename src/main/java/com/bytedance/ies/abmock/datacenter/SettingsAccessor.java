/*
 * Contract for typed settings lookups plus one boolean write. Each FromStore method is a second
 * read of the same key; in CachedSettingsAccessor those always hit the Keva store, while the plain
 * getters may switch to a fallback provider in debug mode.
 */
package com.bytedance.ies.abmock.datacenter;

import com.google.gson.JsonElement;

public interface SettingsAccessor {

    double getDouble(String key, double defaultValue);
    float getFloat(String key, float defaultValue);
    int getInt(String key, int defaultValue);
    long getLong(String key, long defaultValue);
    Object getObject(String key, Class type);
    String getString(String key, String defaultValue);

    void putBoolean(String key, boolean value);

    String[] getStringArray(String key);

    int getIntFromStore(String key, int defaultValue);
    Object getObjectFromStore(String key, Class type);
    String getStringFromStore(String key, String defaultValue);
    boolean getBoolean(final String key, boolean defaultValue);
    String[] getStringArrayFromStore(final String key);
    boolean hasKey(String key);
    boolean getBooleanFromStore(String key, boolean defaultValue);

    JsonElement getJsonElement(String key);
}
