/*
 * Holds the whole config object and replaces it wholesale on update. @Volatile makes the new
 * object visible to readers on other threads.
 */
package com.bytedance.timonbase.config

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** The kit's remote config (one JSON object), read by section key. */
object ConfigStore {
    @Volatile
    private var config = JsonObject()

    fun update(newConfig: JsonObject) {
        config = newConfig
    }

    /**
     * Returns null for a missing key.
     */
    fun getConfig(key: String): JsonElement? = config.get(key)

    /** The section under [key] when it is a JSON object, else null. */
    fun getObject(key: String): JsonObject? = config.get(key) as? JsonObject
}
