/*
 * Plugs the hook pipeline into a Retrofit builder through a request interceptor, and separately
 * wraps a raw response so listeners can inspect and rewrite its body. Requests pass through
 * TMTTNetHookInterceptor. Responses arrive as an argument array, and the first Response in it is
 * used. Both paths call onApiAttached, then onApiDetached, and finally reportTimeline with the
 * collected cost timings.
 */
package com.bytedance.timon.network.hook.melveren

import com.bytedance.retrofit2.Retrofit
import com.bytedance.retrofit2.client.Response
import com.bytedance.timon.network.hook.api.AbsNetworkHookApi
import com.bytedance.timon.network.hook.api.NetworkHookListener
import com.bytedance.timon.network.hook.api.ResponseInterceptorRegistrar
import com.bytedance.timon.network.hook.api.model.CostTimeline

class MelveRenHookServiceImpl : ResponseInterceptorRegistrar {

    override fun addInterceptor(
        builder: Any?,
        iNetHookPipelineInvoker: NetworkHookListener
    ): Any? {
        (builder as? Retrofit.Builder)?.apply {
            // A builder of any other type is ignored without error, and the return value is null
            // either way, so the only effect is the in-place change to the builder.
            addInterceptor(TMTTNetHookInterceptor(iNetHookPipelineInvoker))
        }
        return null
    }

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    override fun handleResponse(
        os: Array<Any?>?,
        iNetHookPipelineInvoker: NetworkHookListener
    ): Any? {
        // 1. 创建耗时统计器
        val timeline = CostTimeline(tag = "melveren_response_")

        // 2. 提取 MelveRen 的 Response 对象
        val response = os?.find { it is Response } as? Response ?: return null
        // If os is null or holds no Response, the method returns before any listener is called, so
        // no timeline is reported.
        timeline.logCostTime("after_read_response")

        // 3. 创建网络响应代理对象 ResponseHook
        val responseHook = MelveRenResponseHook(response, iNetHookPipelineInvoker, AbsNetworkHookApi.Stage.RESPONSE_FUSE)
        timeline.logCostTime("")

        // 4. 触发各个跟网络请求相关的模块
        iNetHookPipelineInvoker.onApiAttached(responseHook)
        timeline.logCostTime("after_fuse")

        // 5. 进行 body 修改。
        if (responseHook.hasBody()) {
            timeline.logCostTime("")
            responseHook.replaceBodyBytes()     // 通过反射替换原 response 对象的 body 属性
            timeline.logCostTime("after_modify_response")
        }
        // 6. 通知给各个跟网络请求相关的模块，触发结束
        timeline.logCostTime("")
        // Detach runs whether or not a body existed, so each attach above is paired with a detach
        // unless replaceBodyBytes throws.
        iNetHookPipelineInvoker.onApiDetached(responseHook)
        timeline.logCostTime("after_guard")
        iNetHookPipelineInvoker.reportTimeline(timeline)
        return null
    }
}
