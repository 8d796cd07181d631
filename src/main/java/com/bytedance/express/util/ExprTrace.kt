/*
 * Routes trace events from expression parsing and running to observers, each registered with a
 * minimum level. log filters the observers first and returns before building anything when none
 * match, so work inside the block costs nothing while unobserved. The observer list is
 * copy-on-write, so observe may be called while another thread logs.
 */
package com.bytedance.express.util

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Trace of parsing and running expressions: an event is built only when someone observes its
 * level (4 steps, 5 stub function calls, 6 errors) and handed to those observers.
 */
object ExprTrace {

    class ExpressItemEvent(val level: Int) {
        var title: String? = null
        var content: String? = null
        private var extra: Map<String, Any?>? = null
        private var throwable: Throwable? = null

        fun setTag(tag: String) {
            title = tag
        }

        fun setMessage(message: String) {
            content = message
        }

        fun setExtra(extra: Map<String, Any?>) {
            this.extra = extra
        }

        fun extra(): Map<String, Any?>? = extra

        fun setThrowable(throwable: Throwable) {
            this.throwable = throwable
        }

        fun throwable(): Throwable? = throwable

        /** The thread and time the event was made on. */
        fun createExtra(): Map<String, Any?> =
            mapOf("thread" to Thread.currentThread().name, "time" to ClockUtils.currentTimeMillis())
    }

    /** A change in the engine's life (cache resized and the like) for the host's monitor. */
    class ExpressLifecycleEvent(val name: String)

    private val observers = CopyOnWriteArrayList<Pair<Int, (ExpressItemEvent) -> Unit>>()

    @JvmStatic
    fun observe(level: Int, observer: (ExpressItemEvent) -> Unit) {
        observers.add(level to observer)
    }

    @JvmStatic
    fun log(level: Int, block: ExpressItemEvent.() -> Unit) {
        // An observer registered at 5 receives levels 5 and 6, but not 4.
        val listening = observers.filter { level >= it.first }
        if (listening.isEmpty()) return
        // One event object is passed to every matching observer in turn, so a change made by one
        // observer is seen by the next.
        val event = ExpressItemEvent(level).apply(block)
        listening.forEach { it.second(event) }
    }
}
