/*
 * Singleton that passes each monitor event to the registered debug tools, in registration order,
 * on the caller's thread. Registering a tool twice has no effect.
 */
package com.bytedance.android.monitorV2

import com.bytedance.salamander.anniex.EventReportListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The debug tools that watch the monitor's events; each registered tool hears every event.
 */
class MonitorDebugToolsRegistry private constructor() {
    private val tools = CopyOnWriteArrayList<EventReportListener>()

    fun register(tool: EventReportListener) {
        tools.addIfAbsent(tool)
    }

    /** The monitor calls this for each event it reports or drops. */
    fun onEventReport(eventName: String, params: Map<String, Any>, eventStatus: String) {
        tools.forEach { it.onEventReport(eventName, params, eventStatus) }
    }

    companion object {
        /**
         * Built on the first getInstance call. Kotlin's lazy makes that creation thread-safe.
         */
        private val holder by lazy { MonitorDebugToolsRegistry() }

        @JvmStatic
        fun getInstance() = holder
    }
}
