/*
 * Forwards events to one page through its attached delegate; events that arrive before attach, or
 * after a null attach, are dropped.
 */
package com.bytedance.ies.xbridge.event

import android.view.View
import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.toMap

/**
 * A page's subscription to events of the event center: the page's session, the time it
 * subscribed and its web view (if any); events reach the page through the event delegate its
 * container gave the bridge method.
 */
class PageSubscriber(
    val sessionId: String,
    val timestamp: Long,
    val containerId: String?,
    val view: View?
) {
    private var eventDelegate: IDLXBridgeMethod.JSEventDelegate? = null

    fun attach(eventDelegate: IDLXBridgeMethod.JSEventDelegate?) {
        this.eventDelegate = eventDelegate
    }

    fun onEvent(event: Event) {
        // Prefers mapParams over the readable map, the reverse of the order the event center uses
        // for native payloads.
        eventDelegate?.sendJSEvent(event.eventName, event.mapParams ?: event.params?.toMap())
    }
}
