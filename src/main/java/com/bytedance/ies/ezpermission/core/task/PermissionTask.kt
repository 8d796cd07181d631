package com.bytedance.ies.ezpermission.core.task

abstract class PermissionTask(protected val permissionContext: PermissionContext) {

    /**
     * Chain link; stays null for the last task, so executeNext on it does nothing.
     */
    private var nextTask: PermissionTask? = null

    // Returns the given task so that calls can be chained.
    fun setNextTask(task: PermissionTask) = task.also { nextTask = task }

    suspend fun executeNext() {
        nextTask?.execute()
    }

    abstract suspend fun execute()
}
