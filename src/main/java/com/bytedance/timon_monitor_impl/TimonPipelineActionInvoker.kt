/*
 * Drives hooked calls through one of two pipelines, chosen on each call by whether the Helios
 * environment is in debug mode. preInvoke fills a component registry with the call info, the
 * caller token and the tracker id, runs the pipeline's pre phase, and may run its post phase at
 * once on the same registry. postInvoke builds a fresh registry holding the real result and runs
 * the post phase.
 */
package com.bytedance.timon_monitor_impl

import com.bytedance.helios.api.HeliosEnv
import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiResult
import com.bytedance.helios.sdk.registry.ApiConfigRegistry
import com.bytedance.helios.statichook.api.HookConfig
import com.bytedance.helios.statichook.api.HookResult
import com.bytedance.helios.statichook.api.StaticHookListener
import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon_monitor_api.pipeline.EmptyPipelineData
import com.bytedance.timon_monitor_api.pipeline.StringPipelineData
import com.bytedance.timon_monitor_api.pipeline.TrackerConfig
import com.bytedance.timon_monitor_impl.basicpipline.ApiBasicModePipeline
import com.bytedance.timon_monitor_impl.pipeline.SensitiveApiPipeline
import com.bytedance.timonbase.pipeline.TimonPipeline
import kotlin.concurrent.read

class TimonPipelineActionInvoker : StaticHookListener {

    private fun getCurrentPipeline(): TimonPipeline {
        val h = HeliosEnv.get()
        // Checked on every call, so a change of the debug flag switches pipelines; preInvoke calls
        // this three times.
        return if (h.isDebugEnv) SensitiveApiPipeline else ApiBasicModePipeline
    }

    override fun preInvoke(
        apiId: Int,
        className: String?,
        methodName: String?,
        target: Any?,
        args: Array<Any?>?,
        extra: String?,
        extraInfo: HookConfig?
    ): HookResult {

        val isBasicMode = getCurrentPipeline() is ApiBasicModePipeline
        // In basic mode a skip-fuse call bypasses the pipeline entirely and is never intercepted;
        // postInvoke has no such check.
        if (isBasicMode && extraInfo != null && extraInfo.isSkipFuse) {
            return HookResult(false, null)
        }
        val registry = ComponentRegistry.obtain()
        registry.register(ApiCallInfo(apiId, className, methodName, target, args, extra, extraInfo?.isSkipFuse ?: false))
        extraInfo?.run {
            // The token is registered only when present, while the tracker config is registered
            // whenever extraInfo exists.
            proxyCallerToken?.let { registry.register(StringPipelineData(it)) }
            registry.register(TrackerConfig(trackerId))
        }
        getCurrentPipeline().preInvoke(registry)
        val apiResult = registry.lock.read {
            registry.components[ApiResult::class] as? ApiResult
        }
        val hookResult = if (apiResult != null) HookResult(apiResult.isIntercept, apiResult.returnValue) else HookResult(false, null)
        val hasPostport = registry.lock.read {
            registry.components.containsKey(EmptyPipelineData::class)
        }

        val apiConfig = ApiConfigRegistry.getApiConfig(apiId)
        // Unless the API's action type is "around", the post phase runs here when the call was not
        // intercepted or a system left EmptyPipelineData. For example, a non-around API that was
        // intercepted with no EmptyPipelineData skips it. A missing config gives a null action
        // type, which counts as not "around".
        if (apiConfig?.actionType != "around" && (!hookResult.isIntercept || hasPostport)) {
            getCurrentPipeline().postInvoke(registry)
        }

        return hookResult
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
        val registry = ComponentRegistry.obtain()
        registry.register(ApiCallInfo(apiId, className, methodName, target, args, "", extraInfo?.isSkipFuse ?: false))
        extraInfo?.run {
            proxyCallerToken?.let { registry.register(StringPipelineData(it)) }
            registry.register(TrackerConfig(trackerId))
        }
        registry.register(ApiResult(!isError, result, isError))
        // This runs for every call, including basic-mode skip-fuse calls that preInvoke let
        // through without the pipeline.
        getCurrentPipeline().postInvoke(registry)
    }
}
