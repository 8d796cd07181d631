/*
 * Writes monitor events as info lines in the Android log under the tag AnnieXMonitor.
 * recordSession drops calls without a session id and prints a missing container id as empty, so
 * session abc with no container logs "session abc/".
 */
package com.bytedance.android.anniex.monitor

import android.util.Log

/** The AnnieX containers' perf monitor: a page's custom metric report, by bid and container. */
object AnnieXMonitor {
    /** Records session [sessionId] and the container it runs in (none yet for a model made ahead). */
    @JvmStatic
    fun recordSession(sessionId: String?, containerId: String?) {
        sessionId ?: return
        Log.i("AnnieXMonitor", "session $sessionId/${containerId.orEmpty()}")
    }

    @JvmStatic
    fun report(bid: String, containerId: String) {
        Log.i("AnnieXMonitor", "report $bid/$containerId")
    }
}
