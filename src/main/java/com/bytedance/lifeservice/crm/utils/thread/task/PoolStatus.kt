/*
 * Read-only snapshot of running and queued task counts for one task type.
 */
package com.bytedance.lifeservice.crm.utils.thread.task

class PoolStatus(val type: LsTask.TaskType, val runningCount: Int, val queueCount: Int)
