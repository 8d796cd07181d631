/*
 * Describes one report: a fixed event name plus a mutable payload, extra JSON, label and retry
 * count.
 */
package com.bytedance.ies.argus.api.interfaces

import org.json.JSONObject

class SecureReportInfo(
    val eventName: String,
) {
    var payload: JSONObject? = null

    var extra: JSONObject? = null

    val signature: String? = null

    var retryCount: Int = 3

    var label: String? = null

    /**
     * Equality and hashCode use only eventName, so two reports with different payloads but the
     * same name count as equal in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SecureReportInfo) return false

        if (eventName != other.eventName) return false

        return true
    }

    override fun hashCode(): Int {
        return eventName.hashCode()
    }

    override fun toString(): String {
        return "SecureReportInfo(eventName=$eventName)"
    }

    companion object
}
