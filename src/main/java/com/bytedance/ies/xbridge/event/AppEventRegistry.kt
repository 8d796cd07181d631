/*
 * Names match exactly and case-sensitively: "memoryWarning" finds MemoryWarning, while
 * "MemoryWarning" gives null.
 */
package com.bytedance.ies.xbridge.event

/** Looks up the host app's events ([AppEvent]) by the name pages use. */
object AppEventRegistry {
    @JvmStatic
    fun findEvent(eventName: String): AppEvent? = AppEvent.values().firstOrNull { it.eventName == eventName }
}
