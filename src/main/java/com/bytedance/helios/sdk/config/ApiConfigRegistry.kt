/*
 * Both maps are concurrent, so register and putConfig may run on any thread; a repeated name or id
 * replaces the earlier entry.
 */
package com.bytedance.helios.sdk.config

import java.util.concurrent.ConcurrentHashMap

/**
 * The api ids of the platform methods the monitor knows by name ("declaring class.method"), so a
 * call made through reflection is matched to the api it reaches, and each api's config (its hook
 * type, "around" when the hook reports after the call itself, and its data categories).
 */
object ApiConfigRegistry {
    private val apiIds = ConcurrentHashMap<String, Int>()
    private val configs = ConcurrentHashMap<Int, ApiConfig>()

    class ApiConfig(val apiId: Int, val hookType: String?, val categories: List<String>)

    fun putConfig(config: ApiConfig) {
        configs[config.apiId] = config
    }

    fun getConfig(apiId: Int): ApiConfig? = configs[apiId]

    fun register(className: String, methodName: String, apiId: Int) {
        // Class "a.B" and method "m" give the key "a.B.m"; Detector.getConfig cuts at the last dot
        // to get "a.B" back.
        apiIds["$className.$methodName"] = apiId
    }

    /**
     * Returns the live map, so later registrations show through it.
     */
    fun apiIdMap(): Map<String, Int> = apiIds

    /** The id the pipeline handles a call under; an unknown method (null) has none. */
    fun mapApiId(apiId: Int?): Int? = apiId
}
