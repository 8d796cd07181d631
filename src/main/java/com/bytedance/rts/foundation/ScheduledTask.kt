/*
 * Pairs an action with the scheduler that owns it and a due time taken from uptime at creation;
 * delay and repeat are fixed at 0 and false.
 */
package com.bytedance.rts.foundation

import android.os.SystemClock

class ScheduledTask(
    private val action: () -> Unit,
    val sourceLooper: TaskScheduler
) {
    var runAt = SystemClock.uptimeMillis()
    val delay = 0L
    val repeat = false

    fun invokeAction() {
        action()
    }
}
