/*
 * enqueue and setConsumer hold the lock only to read or swap state, then call the consumer outside
 * it, so a consumer can enqueue again without deadlocking.
 */
package com.bytedance.pia.core.utils

import com.bytedance.pia.core.api.functions.Consumer

/** Holds events until a consumer is set, then hands it each queued and each later event in order. */
class EventQueue<T> {
    private val pending = ArrayList<T>()
    private var consumer: Consumer<T>? = null

    fun enqueue(event: T) {
        val target = synchronized(this) {
            // This return leaves enqueue itself, so the event is stored rather than delivered.
            consumer ?: run { pending.add(event); return }
        }
        target.accept(event)
    }

    fun setConsumer(consumer: Consumer<T>) {
        val queued = synchronized(this) {
            this.consumer = consumer
            // The queue is copied and emptied under the lock, so events queued before the consumer
            // was set are each delivered exactly once.
            ArrayList(pending).also { pending.clear() }
        }
        queued.forEach { consumer.accept(it) }
    }

    @Synchronized
    fun clear() {
        // Drops only the queued events; a consumer that is already set stays set.
        pending.clear()
    }
}
