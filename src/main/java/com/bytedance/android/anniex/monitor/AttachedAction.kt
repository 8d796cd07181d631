/*
 * Marks a session as attached. It notifies the scene session manager only when session-scoped
 * events are off, then sets is_attached to "1". When a context provider is registered for
 * default_bid, it also records that context's scene as attach_scene.
 */
package com.bytedance.android.anniex.monitor

import com.bytedance.android.anniex.ability.service.IAnnieXContextProvider
import com.bytedance.android.anniex.assemble.ServiceRegistry
import com.bytedance.android.anniex.scene.core.SceneSessionManager
import com.bytedance.ies.bullet.service.monitor.MonitorDataCollector

class AttachedAction(
    private val enableEventWithSessionId: Boolean,
    private val sessionId: String,
    private val url: String?
): () -> Unit {
    override fun invoke() {
        if (!enableEventWithSessionId) {
            // If url is null, the identifier URL from the report context's load URI is used
            // instead. If that is also null, Kotlin's nullable toString gives the text "null".
            SceneSessionManager.getInstance().onSessionAttached(sessionId, url
                ?: AnnieXMonitor.getReportContext(sessionId).getLoadUriIdentifier()?.identifierUrl.toString())
        }
        MonitorDataCollector.put(
            monitorId = sessionId,
            key = "is_attached",
            value = "1")
        ServiceRegistry
            .getService("default_bid", IAnnieXContextProvider::class.java)
            ?.getContext()?.let {
                MonitorDataCollector.put(sessionId, "attach_scene", it.getScene())
            }
    }
}
