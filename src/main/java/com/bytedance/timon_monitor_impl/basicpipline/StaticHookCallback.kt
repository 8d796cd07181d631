/*
 * Forwards static hook callbacks into ApiBasicModePipeline. Each callback builds a new
 * ComponentRegistry, registers an ApiCallInfo (plus an ApiResult after the call) and runs the
 * matching pipeline stage. preInvoke reads back the ApiResult the pipeline left, which decides
 * whether the hooked call is intercepted and what it returns. For calls that are not intercepted
 * and whose config hookType is not "around", preInvoke also runs the pipeline's postInvoke at once
 * on the same registry. The postInvoke callback starts from a fresh registry, so nothing
 * registered during preInvoke carries over to it.
 */
package com.bytedance.timon_monitor_impl.basicpipline

import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiResult
import com.bytedance.helios.sdk.config.ApiConfigRegistry
import com.bytedance.helios.statichook.api.HookConfig
import com.bytedance.helios.statichook.api.HookResult
import com.bytedance.helios.statichook.api.StaticHookListener
import com.bytedance.timon.pipeline.ComponentRegistry

/**
 * 实现 StaticHookListener 接口，将 Static Hook 的调用转发到 ApiBasicModePipeline。
 */
class StaticHookCallback : StaticHookListener {
    private val pipeline by lazy { ApiBasicModePipeline }

    override fun preInvoke(
        apiId: Int,
        className: String?,
        methodName: String?,
        instance: Any?,
        args: Array<Any?>?,
        caller: String?,
        hook: HookConfig?,
    ): HookResult {
        val entity = ComponentRegistry.create()
        // 注册入口数据
        val apiCallInfo =
            ApiCallInfo(apiId, className, methodName, instance, args, caller, hook?.isSkipFuse ?: false,
                ApiCallInfo.returnTypeOf(hook?.descriptor))
        entity.register(apiCallInfo)

        // 执行 pipeline 的 preInvoke
        pipeline.preInvoke(entity)

        // 读取结果
        val result = entity.peek(ApiResult::class)
        // When the pipeline registered no ApiResult, the call is not intercepted and the return
        // value is null.
        val hookResult = HookResult(
            intercepted = result?.isIntercept ?: false,
            returnValue = result?.returnValue,
        )

        // 非 around 类型且未拦截时，直接执行 pipeline 的 postInvoke
        val config = ApiConfigRegistry.getConfig(apiId)
        // This also holds when the API has no config, because a null hookType is not equal to
        // "around".
        if (config?.hookType != "around" && !hookResult.intercepted) {
            pipeline.postInvoke(entity)
        }
        return hookResult
    }

    override fun postInvoke(
        apiId: Int,
        className: String?,
        methodName: String?,
        instance: Any?,
        args: Array<Any?>?,
        returnValue: Any?,
        hook: HookConfig?,
        exceptionThrown: Boolean,
    ) {
        // The post callback receives no caller, so the ApiCallInfo is given "" for it.
        val entity = ComponentRegistry.create()
        // 注册 ApiCallInfo（后续处理器可能会读取）
        val apiCallInfo =
            ApiCallInfo(apiId, className, methodName, instance, args, "", hook?.isSkipFuse ?: false,
                ApiCallInfo.returnTypeOf(hook?.descriptor))
        // The first ApiResult argument is the negation of exceptionThrown, so exactly one of those
        // two flags is true.
        entity.register(apiCallInfo)
        // 注册 ApiResult（包含执行结果和异常信息）
        entity.register(ApiResult(!exceptionThrown, returnValue, exceptionThrown))

        // 执行 pipeline 的 postInvoke
        pipeline.postInvoke(entity)
    }
}
