/*
 * Closes the init-data preparation step opened by InitReportStateAction. It stamps
 * prepare_init_data_end and derives the schema_convert duration from the two marks.
 */
package com.bytedance.android.anniex.monitor

import com.bytedance.ies.bullet.service.monitor.MonitorDataCollector

class PrepareInitDataEndAction(
    private val sessionId: String,
    private val time: Long
): () -> Unit {
    override fun invoke() {
        AnnieXMonitor.getTimeline(AnnieXMonitor.containerTimelines, sessionId).run {
            record("prepare_init_data_end", time)
            MonitorDataCollector.put(sessionId, "prepare_init_data_end", time)
            // The end mark is recorded just above, so the interval can read both marks from this
            // same timeline.
            AnnieXMonitor.getDurations(AnnieXMonitor.containerDurations, sessionId).setDuration("schema_convert",
                interval("prepare_init_data_start", "prepare_init_data_end"))
        }
    }
}
