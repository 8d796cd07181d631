/*
 * Holds one process-wide configuration store, created on the first getInstance call behind a
 * double-checked lock on the class.
 */
package com.evnoza.config;

import org.json.JSONObject;

import com.evnoza.port.FeatureStore;

public class ConfigStore {
    private static ConfigStore instance;
    private ConfigStore() {}
    public static ConfigStore getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) { synchronized (ConfigStore.class) { if (instance == null) { instance = new ConfigStore(); } } }
        return instance;
    }
    public void update(String name, JSONObject config) {}
    public FeatureStore getStore() { return null; }
}
