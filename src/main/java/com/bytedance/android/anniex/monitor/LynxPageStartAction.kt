/*
 * Stamps lynx_page_start with the given time on the session's container timeline.
 */
package com.bytedance.android.anniex.monitor

class LynxPageStartAction(
    private val sessionId: String,
    private val time: Long
): () -> Unit {
    override fun invoke() {
        AnnieXMonitor.getTimeline(AnnieXMonitor.containerTimelines, sessionId).record("lynx_page_start", time)
    }
}
