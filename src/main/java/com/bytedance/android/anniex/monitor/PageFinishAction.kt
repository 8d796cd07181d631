/*
 * On page finish, marks an existing ReportState as success with a load_success stage, then stamps
 * page_finish on the container timeline.
 */
package com.bytedance.android.anniex.monitor

class PageFinishAction(
    private val sessionId: String,
    private val time: Long
): () -> Unit {
    override fun invoke() {
        AnnieXMonitor.reportStateMap[sessionId]?.updateState("success")
        AnnieXMonitor.reportStateMap[sessionId]?.recordStage("load_success")
        AnnieXMonitor.getTimeline(AnnieXMonitor.containerTimelines, sessionId).record("page_finish", time)
    }
}
