/*
 * Marks an existing session's report state as data_update and stores its bid. With no state, only
 * the bid is set.
 */
package com.bytedance.android.anniex.monitor

internal class DataUpdateAction(
    private val sessionId: String,
    private val bid: String
) : () -> Unit {

    override fun invoke() {
        reportStates()[sessionId]?.setStage("data_update")
        setBid(bid, sessionId)
    }
}
