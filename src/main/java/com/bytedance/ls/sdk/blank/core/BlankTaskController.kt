/*
 * Stop and trigger take enum reasons, executeTask takes a method name string, and getStatus
 * reports a TaskStatus. The schema may be null.
 */
package com.bytedance.ls.sdk.blank.core

import com.bytedance.ls.sdk.blank.StopType
import com.bytedance.ls.sdk.blank.TaskStatus
import com.bytedance.ls.sdk.blank.TriggerType

/**
 * Controls the blank detection of one page view: start for a url, extra triggers, stop.
 */
interface BlankTaskController {
    fun setTaskState(schema: String?, blankHalfDetectCount: Int)

    fun stopTask(type: StopType)

    fun triggerTask(type: TriggerType)

    fun executeTask(method: String)

    fun getStatus(): TaskStatus
}
