/*
 * Hands a server settings object to the shared ManagedSettingsStore; a null object is dropped
 * without touching the store.
 */
package com.bytedance.ies.abmock.datacenter.save;

import com.bytedance.ies.abmock.datacenter.ManagedSettingsStore;
import com.google.gson.JsonObject;

/**
 * Saves the settings JSON the server sent into the managed store.
 */
public class ConfigSaver {
    public static void saveSettings(JsonObject settings) {
        if (settings != null) {
            ManagedSettingsStore.instance.save(settings);
        }
    }
}
