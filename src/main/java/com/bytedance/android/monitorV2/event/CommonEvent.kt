/*
 * containerInfo stays null until it is set. The event type passes straight through to HybridEvent.
 */
package com.bytedance.android.monitorV2.event

import com.bytedance.android.monitorV2.entity.ContainerMonitorData

/**
 * A monitor event that carries the data of the container it happened in.
 */
open class CommonEvent(eventType: String) : HybridEvent(eventType) {
    var containerInfo: ContainerMonitorData? = null
}
