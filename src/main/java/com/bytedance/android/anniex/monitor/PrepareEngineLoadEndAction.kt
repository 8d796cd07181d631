/*
 * Records prepare_engine_load_end only in MonitorDataCollector. Unlike the start mark in
 * PageLoadAction, no timeline entry is made.
 */
package com.bytedance.android.anniex.monitor

import com.bytedance.ies.bullet.service.monitor.MonitorDataCollector

class PrepareEngineLoadEndAction(
    private val sessionId: String,
    private val time: Long
): () -> Unit {
    override fun invoke() {
        MonitorDataCollector.put(sessionId, "prepare_engine_load_end", value = time)
    }
}
