/*
 * Records a session's view type. The raw type is always stored as annie_view_type. For the two
 * page scenes it also sets view_type to page, writes the client component to SessionMonitor and
 * the scene recorder, and passes the matching collector to SLMonitorCompat: Activity for
 * AnnieXPage and DialogFragment for LitePage.
 */
package com.bytedance.android.anniex.monitor

import com.bytedance.android.anniex.monitor.salamander.SLMonitorCompat
import com.bytedance.android.anniex.scene.core.SceneManager
import com.bytedance.ies.bullet.base.core.common.Components
import com.bytedance.ies.bullet.core.common.Scenes
import com.bytedance.ies.bullet.service.monitor.SessionMonitor

internal class ViewTypeAction(private val sessionId: String, private val viewType: String) : () -> Unit {
    override fun invoke() {
        SessionMonitor.putString(sessionId, "annie_view_type", viewType)
        // Any other view type gets only annie_view_type; nothing else is written.
        if (viewType == Scenes.AnnieXPage.tag) {
            SessionMonitor.put(sessionId, "view_type", "page")
            SessionMonitor.put(
                sessionId,
                "client_component",
                Components.Activity.tag
            )
            SceneManager.getRecorder().recordClientComponent(sessionId, Components.Activity.tag)
            SLMonitorCompat.collectContainerBaseStringField(sessionId, ActivityComponentCollector)
        } else if (viewType == Scenes.LitePage.tag) {
            SessionMonitor.put(sessionId, "view_type", "page")
            SessionMonitor.put(
                sessionId,
                "client_component",
                Components.DialogFragment.tag
            )
            SceneManager.getRecorder().recordClientComponent(sessionId, Components.DialogFragment.tag)
            SLMonitorCompat.collectContainerBaseStringField(sessionId, DialogComponentCollector)
        }
    }
}
