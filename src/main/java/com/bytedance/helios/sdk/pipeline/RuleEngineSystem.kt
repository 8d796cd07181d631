/*
 * Before the call, this asks RuleEngine whether to intercept the event and also looks for a
 * flow-reversal "action" list in the control extras. If either applies, the event is marked as an
 * interception and gets a trace and an ApiResult built from controlExtra.interceptResult. After
 * the call, it always registers a trace Throwable named after the API's config and method.
 */
package com.bytedance.helios.sdk.pipeline

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.api.pipeline.ApiResult
import com.bytedance.helios.api.pipeline.ApiTraceInfo
import com.bytedance.helios.sdk.DetectorManager
import com.bytedance.helios.sdk.engine.RuleEngine
import com.bytedance.timon.pipeline.Entity
import com.bytedance.timon.pipeline.PipelineStages
import com.bytedance.timon.pipeline.TimonSystem

@PipelineStages(stages = [PrivacyEvent::class])
class RuleEngineSystem : TimonSystem {
    override fun preInvoke(entity: Entity): Boolean {
        val event = entity.getComponent<PrivacyEvent>()
        val intercept = RuleEngine.handleEvent(event, true)
        val flowReversalAction = (event.controlExtra.extra["action"] as? List<*>)
        // Returns false, changing nothing, only when RuleEngine does not intercept and the action
        // list is missing or empty.
        if (!intercept && flowReversalAction.isNullOrEmpty()) return false
        // 事件类型设为异常类型
        event.exceptionName = "SensitiveApiInterceptException"
        // 构建拦截异常
        with(event.controlExtra) {
            interceptResult.second?.let {
                event.params["returnResult"] = it.toString()
            }
            returnType?.let {
                event.params["returnType"] = it
            }
            entity.register(ApiTraceInfo(Throwable("SensitiveApiInterceptException")))
            // The first element of interceptResult becomes the ApiResult flag and the second its
            // value, which is also the "returnResult" param.
            entity.register(ApiResult(interceptResult.first as Boolean, interceptResult.second))
        }
        return true
    }

    // 构建ApiTrace异常
    override fun postInvoke(entity: Entity): Boolean {
        val event = entity.getComponent<PrivacyEvent>()
        // With config name "Foo" and method "bar", the message is "Foo.bar SensitiveApiException".
        val config = DetectorManager.detectorFor(event.apiName).configFor(event.apiName)
        entity.register(ApiTraceInfo(
            Throwable(config.name + "." + event.methodName + " SensitiveApiException")
        ))
        return true
    }

    override fun name(): String {
        return "RuleEngineSystem"
    }

    companion object
}
