/*
 * Carries one event's name, time and payload; readers take the payload from params or from the
 * settable mapParams.
 */
package com.bytedance.ies.xbridge.event

import com.bytedance.ies.xbridge.XReadableMap

/**
 * An event for the event center: its name, when it happened and its payload, given as a readable
 * map or (when that is null) as [mapParams].
 */
class Event @JvmOverloads constructor(
    val eventName: String,
    val timestamp: Long,
    val params: XReadableMap? = null
) {
    var mapParams: Map<String, Any?>? = null

    var isBroadcast: Boolean = false
}
