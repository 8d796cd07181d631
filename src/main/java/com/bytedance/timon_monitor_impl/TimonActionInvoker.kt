/*
 * Chooses, for each hooked call, whether the Timon pipeline or the base StaticHookCallback handles
 * it, based on whether the Timon runtime is ready. It also reports call timing for calls not
 * marked to skip fuse. Before the runtime is ready, post-call results reach a sensitive-content
 * cache system directly and then the base callback. Once it is ready, both hooks go only to a
 * lazily created pipeline invoker.
 */
package com.bytedance.timon_monitor_impl

import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiResult
import com.bytedance.helios.sdk.HeliosEnvImpl
import com.bytedance.helios.sdk.StaticHookCallback
import com.bytedance.helios.statichook.api.HookConfig
import com.bytedance.helios.statichook.api.HookResult
import com.bytedance.ruler.Ruler
import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon_monitor_impl.pipeline.SensitiveContentCacheSystem
import com.bytedance.timonbase.TimonRuntime
import com.bytedance.timonbase.report.apicall.ApiCallEvent
import com.bytedance.timonbase.report.apicall.ApiCallReporter
import com.bytedance.timonbase.report.timing.ApiCallTimer
import com.bytedance.timonbase.utils.TaskRunner

class TimonActionInvoker : StaticHookCallback() {
    private val pipelineActionInvoker by lazy { TimonPipelineActionInvoker() }

    override fun preInvoke(
        apiId: Int,
        className: String?,
        methodName: String?,
        target: Any?,
        args: Array<Any?>?,
        extra: String?,
        extraInfo: HookConfig?
    ): HookResult {
        val isDebugBuild = TimonRuntime.isDebugBuild()
        // Started before dispatch, so the elapsed time covers the whole handling in either branch.
        val timer = ApiCallTimer()
        val result =
            if (TimonRuntime.isReady()) {
                pipelineActionInvoker.preInvoke(apiId, className, methodName, target, args, extra, extraInfo)
            } else {
                super.preInvoke(apiId, className, methodName, target, args, extra, extraInfo)
            }

        // A null extraInfo still reports; only an explicit isSkipFuse of true suppresses the
        // report.
        if (extraInfo?.isSkipFuse != true) {
            reportApiCall(apiId, result, timer, isDebugBuild)
        }

        return  result
    }

    private fun reportApiCall(apiId: Int, result: HookResult, timer: ApiCallTimer, isDebugBuild: Boolean) {
        // Nothing is sent in debug builds or while the reporter is off. The event records the
        // intercept flag of the result actually returned to the caller.
        if (ApiCallReporter.isEnabled() && !isDebugBuild) {
            val isHeliosDebugBuild = HeliosEnvImpl.get().isDebugEnv
            ApiCallEvent(
                apiId,
                Ruler.isLogEnabled(),
                isHeliosDebugBuild,
                false,
                TaskRunner.isMainThread(),
                result.isIntercept,
                timer.elapsedTime(),
                TimonRuntime.isLogEnabled()
            ).apply {

                ApiCallReporter.report(this)
            }
        }
    }

    override fun postInvoke(
        apiId: Int,
        className: String?,
        methodName: String?,
        target: Any?,
        args: Array<Any?>?,
        result: Any?,
        extraInfo: HookConfig?,
        isError: Boolean
    ) {
        if (TimonRuntime.isReady()) {
            // Once the runtime is ready, neither the direct cache system nor the base callback
            // runs.
            return pipelineActionInvoker.postInvoke(apiId, className, methodName, target, args, result, extraInfo, isError)

        }
        // Before readiness, the cache system sees the result first and the base callback second.
        directInvokeCacheSystem(apiId, className, methodName, target, args, result)
        super.postInvoke(apiId, className, methodName, target, args, result, extraInfo, isError)
    }

    private fun directInvokeCacheSystem(apiId: Int,
                                        className: String?,
                                        methodName: String?,
                                        target: Any?,
                                        args: Array<Any?>?,
                                        result: Any?) {

        val registry = ComponentRegistry.obtain()
        // The call info has a null extra and skipFuse false whatever extraInfo said. The ApiResult
        // starts with a false flag and carries the real result.
        registry.register(ApiCallInfo(apiId, className, methodName, target, args, null, false))
        registry.register(ApiResult(false, result))
        cacheSystem.postInvoke(registry)

    }

    private val cacheSystem by lazy { SensitiveContentCacheSystem() }
}
