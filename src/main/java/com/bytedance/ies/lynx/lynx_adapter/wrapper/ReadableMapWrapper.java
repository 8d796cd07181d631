/*
 * Read access by string key to a map of mixed values, mirroring ReadableArrayWrapper: typed
 * getters, getType, nested wrappers and toHashMap. Most getters also have an overload taking a
 * default value.
 */
package com.bytedance.ies.lynx.lynx_adapter.wrapper;

import java.util.HashMap;

import kotlin.Metadata;

@Metadata
public interface ReadableMapWrapper {

    boolean hasKey(String key);

    boolean isNull(String key);

    boolean getBoolean(String key);

    byte[] getByteArray(String key);

    double getDouble(String key);

    int getInt(String key);

    String getString(String key);

    ReadableArrayWrapper getArray(String key);

    ReadableMapWrapper getMap(String key);

    DynamicWrapper getDynamic(String key);

    ReadableTypeWrapper getType(String key);

    HashMap<String, Object> toHashMap();

    int size();

    double getDouble(String key, double defaultValue);

    int getInt(String key, int defaultValue);

    /**
     * Returns a boxed Long rather than a primitive, unlike the int and double getters.
     */
    Long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    byte[] getByteArray(String key, byte[] defaultValue);

    ReadableArrayWrapper getArray(String key, ReadableArrayWrapper defaultValue);

    ReadableMapWrapper getMap(String key, ReadableMapWrapper defaultValue);

    Long getLong(String key);
}
