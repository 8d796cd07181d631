/*
 * runtime has a default of null, so an implementation needs to provide only sendEvent and
 * getRelease.
 */
package com.bytedance.pia.core.api.bridge

/** The PIA page's bridge a method is called through: events go back to the page on it. */
interface Bridge {
    /** The page runtime the bridge serves (a PageContext for a page); null when it serves none. */
    val runtime: Any?
        get() = null

    /** Sends an event to the page. */
    fun sendEvent(eventName: String, params: Map<String, Any?>?)

    /** The bridge's release hook, null when the bridge is never released. */
    fun getRelease(): Release?

    /** Runs the given blocks when the bridge is released. */
    interface Release {
        // The block is a Kotlin lambda with no result; a Java caller supplies it as a Function0.
        fun doOnRelease(block: () -> Unit)
    }
}
