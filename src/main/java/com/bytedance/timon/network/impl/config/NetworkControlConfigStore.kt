/*
 * Keeps the JSON object stored under "network_control_config" in ConfigStore, plus a per-key cache
 * of its child objects. controlConfig loads it on first read, and observeUpdates reloads it and
 * calls back only when it changed. getConfig returns null until one of them has set cachedConfig,
 * then serves children from cacheMap, where putConfig can also add or drop entries.
 */
package com.bytedance.timon.network.impl.config

import com.bytedance.timonbase.config.ConfigStore
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

object NetworkControlConfigStore {

    private var cachedConfig: JsonObject? = null

    private val cacheHolder = lazy {
        ConcurrentHashMap<String, JsonObject>()
    }
    private val cacheMap: ConcurrentHashMap<String, JsonObject>
        get() {
            return cacheHolder.value
        }

    val controlConfig: JsonObject?
        get() {
            var currentObject = cachedConfig
            if (currentObject == null) {
                // If ConfigStore has nothing, cachedConfig stays null, so the next read tries
                // again.
                ConfigStore.getObject("network_control_config")?.let {
                    cachedConfig = it
                }
                currentObject = cachedConfig
            }
            return currentObject
        }

    fun getConfig(key: String): JsonObject? {
        if (cachedConfig == null) {
            return null
        }
        // Entries in cacheMap win over cachedConfig, so a value set by putConfig is returned even
        // when the loaded config holds something else under that key.
        var keyConfig = cacheMap[key]
        if (keyConfig == null) {
            keyConfig = cachedConfig?.getAsJsonObject(key)
            if (keyConfig == null) {
                return null
            }
            cacheMap[key] = keyConfig
            return keyConfig
        }
        return keyConfig
    }

    fun observeUpdates(updatedCallback: (JsonObject?) -> Unit) {
        val jsonObject = ConfigStore.getObject("network_control_config")
        if (jsonObject == cachedConfig) {
            return
        }
        cachedConfig = jsonObject
        updatedCallback(jsonObject)
    }

    fun putConfig(keyConfig: JsonObject?, key: String): Boolean {
        if (cacheMap[key] == keyConfig) {
            return false
        }
        if (keyConfig == null) {
            cacheMap.remove(key)
        } else {
            cacheMap[key] = keyConfig
        }
        return true
    }
}
