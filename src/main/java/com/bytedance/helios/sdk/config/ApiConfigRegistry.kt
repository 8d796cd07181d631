package com.bytedance.helios.sdk.config

import java.util.concurrent.ConcurrentHashMap

/**
 * The api ids of the platform methods the monitor knows by name ("declaring class.method"), so a
 * call made through reflection is matched to the api it reaches.
 */
object ApiConfigRegistry {
    private val apiIds = ConcurrentHashMap<String, Int>()

    fun register(className: String, methodName: String, apiId: Int) {
        apiIds["$className.$methodName"] = apiId
    }

    fun apiIdMap(): Map<String, Int> = apiIds

    /** The id the pipeline handles a call under; an unknown method (null) has none. */
    fun mapApiId(apiId: Int?): Int? = apiId
}
