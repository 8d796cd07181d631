/*
 * Both callbacks default to no-ops, so implementers override only the ones they need.
 */
package com.bytedance.ies.xbridge.event.handler

/** Told by the host's app-status depend when the app goes to the foreground or the background. */
interface AppStatusListener {
    fun onForeground() {}

    fun onBackground() {}
}
