/*
 * Records jsb_register_end with update rather than record, then stores jsb_register as the
 * interval from JsbRegisterStartAction's jsb_register_start.
 */
package com.bytedance.android.anniex.monitor

internal class JsbRegisterEndAction(
    private val sessionId: String,
    private val timestamp: Long
) : () -> Unit {

    override fun invoke() {
        getTiming(timings(), sessionId).apply {
            update("jsb_register_end", timestamp)
            getMetrics(metricsMap(), sessionId)
                .put("jsb_register", interval("jsb_register_start", "jsb_register_end"))
        }
    }
}
