/*
 * Records jsb_register_start, the point JsbRegisterEndAction measures jsb_register from.
 */
package com.bytedance.android.anniex.monitor

internal class JsbRegisterStartAction(
    private val sessionId: String,
    private val timeStamp: Long
) : () -> Unit {

    override fun invoke() {
        getTiming(timings(), sessionId).record("jsb_register_start", timeStamp)
    }
}
