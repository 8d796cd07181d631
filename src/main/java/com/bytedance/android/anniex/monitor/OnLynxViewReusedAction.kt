/*
 * Handles a Lynx view being reused for a new session. Since the view already exists, the
 * component-preparation marks all get the single given time and the creation durations are set to
 * zero. Template reading also counts as done unless the scene is RELOAD. For reuse scenes whose
 * original session still has a ReportState, the new session copies that session's base, timing and
 * resource info. Finally, the scene value is stored on the new session's ReportState.
 */
package com.bytedance.android.anniex.monitor

import android.util.Log
import com.bytedance.ies.bullet.service.monitor.MonitorDataCollector
import com.zenlafen.tasm.base.TraceEvent

class OnLynxViewReusedAction(
    private val sessionId: String,
    private val annieXCardScene: AnnieXCardScene,
    private val originalSessionId: String,
    private val time: Long
): () -> Unit {
    override fun invoke() {
        if (!TraceEvent.enableTrace()) Log.i("AnnieXMonitorManager", "$sessionId onLynxViewReused. isReload: ${annieXCardScene.value}")
        AnnieXMonitor.getTimeline(AnnieXMonitor.containerTimelines, sessionId).run {
            time.let { time ->
                record("containerInitTime", time)
                record("prepare_component_start", time)
                record("prepare_component_end", time)
                // RELOAD skips read_template_end here, and further down it also skips zeroing
                // download_template and read_template.
                if (annieXCardScene != AnnieXCardScene.RELOAD) {
                    record("read_template_end", time)
                }
                MonitorDataCollector.put(sessionId, "prepare_component_start", time)
                MonitorDataCollector.put(sessionId, "prepare_component_end", time)
            }
        }
        AnnieXMonitor.getDurations(AnnieXMonitor.containerDurations, sessionId).run {
            annieXCardScene.let { scene ->
                val compat = mapOf(
                        "create_lynxview" to 0,
                        "jsb_register" to 0)
                // plus returns a new map, and forEach walks the if-expression's result rather than
                // compat. A non-RELOAD scene sets four zero durations; RELOAD sets two.
                if (scene != AnnieXCardScene.RELOAD) {
                    compat.plus(mapOf(
                            "download_template" to 0,
                            "read_template" to 0))
                } else {
                    compat
                }.forEach { setDuration(it.key, it.value.toLong()) }
            }
        }
        // A reused view takes over the data of the session it came from
        if (AnnieXMonitor.isReuseScene(annieXCardScene) &&
            AnnieXMonitor.reportStateMap.containsKey(originalSessionId)) {
            val originalProvider = AnnieXMonitor.getSessionData(originalSessionId)
            AnnieXMonitor.getSessionData(sessionId).run {
                setBaseInfo(originalProvider.getBaseInfo())
                setTimingInfo(originalProvider.getTimingInfo())
                setResourceInfo(originalProvider.getResourceInfo())
            }
        }
        AnnieXMonitor.reportStateMap[sessionId]?.setScene(annieXCardScene.value)
    }
}
