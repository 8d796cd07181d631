/*
 * Keeps a bounded copy-on-write history of events and a list of listeners. emit appends the event,
 * trims the oldest entries, then calls each listener synchronously on the emitting thread.
 */
package com.bytedance.stark.plugin.bullet

import java.util.concurrent.CopyOnWriteArrayList

/** The Bullet container's debug events (resource loads, bridge calls): the latest kept, each told to the listeners. */
object BulletMonitor {
    private const val MAX_SIZE = 300
    val events = CopyOnWriteArrayList<Any>()
    private val listeners = CopyOnWriteArrayList<(Any) -> Unit>()

    fun addListener(listener: (Any) -> Unit) {
        listeners.add(listener)
    }

    fun emit(event: Any) {
        events.add(event)
        // Oldest first: the 301st event drops the first one, so 300 remain.
        while (events.size > MAX_SIZE) events.removeAt(0)
        listeners.forEach { it(event) }
    }
}
