/*
 * Carries a named authorization report event, optional JSON category data and a flag for whether
 * reporting is on; only code in the same module can construct it.
 */
package com.bytedance.sdk.xbridge.cn.auth.callback

import org.json.JSONObject

class AuthReportInfo internal constructor(val eventName: String) {
    var category: JSONObject? = null
    val metrics: JSONObject? = null
    val url: String? = null

    var reportEnabled: Boolean = false

    override fun toString(): String {
        return "AuthReportInfo : eventName: $eventName, category:$category, metrics: $metrics, url: $url"
    }

    /**
     * Identity is the event name alone, so category and reportEnabled never affect equality or
     * hashing.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthReportInfo) return false

        if (eventName != other.eventName) return false

        return true
    }

    override fun hashCode(): Int {
        return eventName.hashCode()
    }
}
