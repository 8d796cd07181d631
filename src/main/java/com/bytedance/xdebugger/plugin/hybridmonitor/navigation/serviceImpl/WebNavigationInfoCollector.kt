/*
 * Buffers enqueued hybrid events in a list shared by all instances and hands them to registered
 * EventSinks at page boundaries. onPageStart asks each sink to clear the events for that
 * navigation id. onPageFinished gives every sink the whole buffer and then empties it.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.navigation.serviceImpl

import com.bytedance.android.monitorV2.event.HybridEvent
import com.bytedance.android.monitorV2.webview.IWebViewNavigationDebugger
import com.bytedance.xdebugger.plugin.hybridmonitor.navigation.event.EventSink
import org.json.JSONException
import java.util.Collections

class WebNavigationInfoCollector: IWebViewNavigationDebugger {

    companion object {
        private val navigationListeners = mutableListOf<EventSink>()

        private val navigationEvents = Collections.synchronizedList(mutableListOf<HybridEvent>())

        fun registerListener(navigationListener: EventSink) {
            navigationListeners.add(navigationListener)
        }
    }

    override fun onEventEnqueue(event: HybridEvent) {
        navigationEvents.add(event)
    }

    override fun onPageStart(navigationId: String) {
        navigationListeners.forEach { it.clearEvents(navigationId) }
    }

    /**
     * If a sink throws, clear is skipped and the buffer keeps its events.
     */
    @Throws(JSONException::class)
    override fun onPageFinished(navigationId: String) {
        navigationListeners.forEach { it.sendEvents(navigationId, navigationEvents) }
        // Every sink receives this same list object, so a sink that keeps the reference instead of
        // copying it will find it emptied here.
        navigationEvents.clear()
    }
}
