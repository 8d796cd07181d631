/*
 * Gives each permission task what it needs to act: the host activity and context, the request's
 * config, and two writable slots, one for the requester and one for the state shared with other
 * tasks. A caller waits for the work through the suspending awaitFinish.
 */
package com.bytedance.ies.ezpermission.core.task

import android.app.Activity
import android.content.Context
import com.bytedance.ies.ezpermission.core.EzPermissionRequest
import com.bytedance.ies.ezpermission.core.result.PermissionRequester

/**
 * 权限任务。
 */
interface PermissionContext {

    val activity: Activity

    val context: Context

    val config: EzPermissionRequest

    /**
     * The requester set here is the one read back later.
     */
    var resultHandler: PermissionRequester?

    /**
     * Replacing it replaces the state the tasks read.
     */
    var permissionState: PermissionState

    /**
     * Suspends the caller until the task finishes; there is no result value.
     */
    suspend fun awaitFinish()

    val isFinished: Boolean
}
