/*
 * Intercepts each Retrofit call so hook listeners can inspect and rewrite the outgoing request,
 * then forwards it and records the response log id. A MelveRenRequestHook wraps the original
 * request. onApiAttached lets listeners queue changes, and buildModifiedRequest applies them. Any
 * failure in that phase falls back to the unchanged request. After proceeding, the guard phase
 * (onApiDetached and reportTimeline) runs whether the call succeeded or threw, and only then is
 * the network error rethrown.
 */
package com.bytedance.timon.network.hook.melveren

import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.timon.network.hook.api.AbsNetworkHookApi
import com.bytedance.timon.network.hook.api.NetworkHookListener
import com.bytedance.timon.network.hook.api.model.CostTimeline

class TMTTNetHookInterceptor(
    private val pipelineInvoker: NetworkHookListener
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
        var request = chain.request()            // 最终发给下游的 request

        val timeline = CostTimeline(tag = "melveren_")
        val requestHook = MelveRenRequestHook(chain.request(), AbsNetworkHookApi.Stage.REQUEST_FUSE)

        // 1. 熔断阶段
        runCatching {
            pipelineInvoker.onApiAttached(requestHook)
            timeline.logCostTime("after_handleFusePipelines")

            if (requestHook.hasModifications()) {
                timeline.logCostTime("")
                request = requestHook.buildModifiedRequest()   // 一行构建新 Request
                timeline.logCostTime("after_getModifiedRequest")
            }
        }.onFailure {
            pipelineInvoker.onError("TMTTNetHookInterceptor_intercept", it)
            // Restores the original request so a partly built modification never reaches the
            // network.
            request = chain.request()
        }

        // 2. 真正发起网络请求
        var response: SsResponse<*>? = null
        var throwable: Throwable? = null
        runCatching {
            response = chain.proceed(request)
            response?.headers()?.forEach { header ->
                if ("x-tt-logid".equals(header.name, true) || "x-logid".equals(header.name, true)) {
                    // Both x-tt-logid and x-logid are stored under the single key x-logid, so if
                    // both appear, the later one in header order wins.
                    requestHook.putExtra("x-logid", header.value)
                }
            }
        }.onFailure { throwable = it }

        // 3. 善后阶段（无论成功失败都执行）
        runGuardPipelines(timeline, requestHook)

        // 4. 统一异常处理
        throwable?.let { throw it }
        // throwable is null only when proceed completed, so response was assigned.
        return response!!
    }

    /**
     * 善后逻辑（like a try-finally）
     */
    private fun runGuardPipelines(
        timeline: CostTimeline,
        requestHook: MelveRenRequestHook
    ) = runCatching {
        timeline.logCostTime("")
        pipelineInvoker.onApiDetached(requestHook)
        timeline.logCostTime("after_handleGuardPipelines")
        pipelineInvoker.reportTimeline(timeline)
    }.onFailure {
        // Guard failures are reported and then dropped, so they never replace the call's own
        // result or exception.
        pipelineInvoker.onError("TMTTNetHookInterceptor_intercept", it)
    }
}
