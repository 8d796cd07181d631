/*
 * Marks the start of component creation for one session by storing the same createBegin time under
 * two timing keys and in SessionMonitor.
 */
package com.bytedance.android.anniex.monitor

import com.bytedance.ies.bullet.service.monitor.SessionMonitor

internal class ComponentCreateStartAction(
    private val sessionId: String,
    private val createBegin: Long) : () -> Unit {
    override fun invoke() {
        val sId = sessionId
        val createBegin = createBegin
        // Storing containerInitTime here gives FirstScreenAction the start point it uses for the
        // first_screen metric.
        getTiming(timings(), sId).apply {
            record("containerInitTime", createBegin)
            record("prepare_component_start", createBegin)
        }
        SessionMonitor.put(
            sId,
            "prepare_component_start",
            createBegin
        )

    }
}
