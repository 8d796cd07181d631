/*
 * Runs one permission request as a coroutine on the main thread: start builds a fixed chain of
 * tasks, from pre-processing through the normal, explanation, settings and special steps to result
 * notification, and executes the chain's head. The task is also the PermissionContext that each
 * step reads, exposing the request, a replaceable PermissionState and a result handler. Uncaught
 * failures are logged and passed to the request's error callback, and the scope is cancelled once
 * the chain's coroutine completes.
 */
package com.bytedance.ies.ezpermission.core

import android.app.Activity
import android.content.Context
import android.util.Log
import com.bytedance.ies.ezpermission.core.result.PermissionRequester
import com.bytedance.ies.ezpermission.core.task.DefaultPermissionTask
import com.bytedance.ies.ezpermission.core.task.ExplainCallbackTask
import com.bytedance.ies.ezpermission.core.task.ExplainPermissionsTask
import com.bytedance.ies.ezpermission.core.task.NormalPermissionTask
import com.bytedance.ies.ezpermission.core.task.OpenSettingsTask
import com.bytedance.ies.ezpermission.core.task.PermissionPreDealTask
import com.bytedance.ies.ezpermission.core.task.PermissionState
import com.bytedance.ies.ezpermission.core.task.PermissionTask
import com.bytedance.ies.ezpermission.core.task.PermissionContext
import com.bytedance.ies.ezpermission.core.task.RequestPermissionTask
import com.bytedance.ies.ezpermission.core.task.ResultNotifyTask
import com.bytedance.ies.ezpermission.core.task.SpecialPermissionTask
import com.bytedance.ies.ezpermission.log.PermissionLogger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 代表一次完整的权限申请流程，持有申请配置信息，状态，执行器等
 */
class PermissionRequestTask(val request: EzPermissionRequest) : PermissionContext, CoroutineScope {

    private var state: PermissionState = PermissionState()
    /**
     * Created once in init and shared: it is one link of the chain, and awaitFinish also runs it
     * directly.
     */
    private val pendingHandler: NormalPermissionTask

    private var requesting = false
    private var resultCallback: PermissionRequester? = null

    override val context: Context
        get() = request.activity ?: request.fragment?.context ?: throw RuntimeException("Can not find context")

    override val config: EzPermissionRequest
        get() = request

    override var permissionState: PermissionState
        get() = state
        set(value) {
            this.state = value
        }

    private var taskChain: PermissionTask? = null

    override val activity: Activity
        get() = request.activity ?: request.fragment?.activity ?: throw RuntimeException("Can not find activity")

    /**
     * Main.immediate runs steps without redispatch when already on the main thread; the Job lets
     * cancel stop every coroutine started in this scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main.immediate + Job() + RequestExceptionHandler()

    override var resultHandler: PermissionRequester?
        get() = resultCallback
        set(value) {
            resultCallback = value
        }

    fun setRequesting(requesting: Boolean) {
        this.requesting = requesting
    }

    override val isFinished: Boolean
        get() = requesting

    fun start() {
        buildTaskChain()
        launch {
            taskChain!!.execute()
        }.invokeOnCompletion {
            // Resolves to the member cancel below, so the scope is torn down after the chain
            // finishes or fails.
            cancel()
        }
    }

    fun cancel() {
        // The cast below selects the CoroutineScope extension; without it the call would recurse
        // into this method.
        if (this.isActive) {
            // 调用 CoroutineScope 的扩展函数取消作用域
            (this as CoroutineScope).cancel()
        }
    }

    init {
        pendingHandler = NormalPermissionTask(this)
    }

    private fun buildTaskChain() {
        taskChain = PermissionPreDealTask(this)
        taskChain!!.setNextTask(RequestPermissionTask(this))
            .setNextTask(DefaultPermissionTask(this))
            .setNextTask(ExplainCallbackTask(this))
            .setNextTask(pendingHandler)
            .setNextTask(ExplainPermissionsTask(this))
            .setNextTask(OpenSettingsTask(this))
            .setNextTask(SpecialPermissionTask(this))
            .setNextTask(ResultNotifyTask(this))
    }

    /**
     * Sets requesting to true, then runs the shared NormalPermissionTask again outside the chain.
     */
    override suspend fun awaitFinish() {
        setRequesting(true)
        pendingHandler.execute()
    }

    inner class RequestExceptionHandler : CoroutineExceptionHandler {

        /**
         * Returning the standard key makes the coroutine context treat this object as its
         * exception handler.
         */
        override val key: CoroutineContext.Key<*>
            get() = CoroutineExceptionHandler.Key

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            PermissionLogger.e("$" + Log.getStackTraceString(exception))
            request.permissionErrorCallback?.onError(exception)
        }
    }
}
