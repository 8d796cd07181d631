/*
 * Read-only keyed access to feature values, where each typed getter takes a default from the
 * caller.
 */
package com.evnoza.port;

public interface FeatureStore {
    float getFloat(String key, float defaultValue);
    int getInt(String key, int defaultValue);
    long getLong(String key, long defaultValue);
    String getString(String key, String defaultValue);
    /**
     * Lets callers tell a stored value apart from a default passed to a getter.
     */
    boolean contains(String key);
    boolean getBoolean(String key, boolean defaultValue);
}
