/*
 * Builds a PrivacyEvent from the entity's ApiCallInfo, adds the ApiResult after the call when one
 * exists, stamps the event with the current thread's name and registers it on the entity. Java
 * reflection calls are matched to a config id through ApiConfigRegistry using the key
 * "declaringClass.method". Other calls take their mode, class and method names straight from
 * ApiCallInfo. preInvoke and postInvoke share buildPrivacyEvent, and postInvoke does not rebuild
 * an event that preInvoke already registered. Both return false when no event can be built.
 */
package com.bytedance.helios.sdk.pipeline

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiResult
import com.bytedance.helios.sdk.detector.PrivacyEventBuilder
import com.bytedance.helios.sdk.utils.ApiConfigRegistry
import com.bytedance.timon.pipeline.Entity
import com.bytedance.timon.pipeline.TimonSystem
import java.lang.reflect.Method

/**
 * 根据[ApiCallInfo]和[ApiResult]（如果有）构建[PrivacyEvent]
 */
class MakePrivacyEventSystem : TimonSystem {
    /**
     * Passes null as the result, so the event built here has no return value.
     */
    override fun preInvoke(entity: Entity): Boolean {
        val apiCall = entity.getComponent<ApiCallInfo>()
        val event = buildPrivacyEvent(apiCall, null) ?: return false
        val currentThread = Thread.currentThread()
        event.threadName = currentThread.name
        entity.register(event)
        return true
    }

    override fun postInvoke(entity: Entity): Boolean {
        // Registers the toPipelineStage() value of the event that preInvoke already built.
        if (entity.hasComponent<PrivacyEvent>()) {
            // 防重复构建
            entity.register(entity.getComponent<PrivacyEvent>().toPipelineStage())
        } else {
            // Reached only when preInvoke produced no event, so the event is built here with the
            // ApiResult, or with null if there is none.
            val apiCall = entity.getComponent<ApiCallInfo>()
            val apiResult = entity.getComponentOrNull<ApiResult>()
            val event = buildPrivacyEvent(apiCall, apiResult) ?: return false
            val currentThread = Thread.currentThread()
            event.threadName = currentThread.name
            entity.register(event)
        }
        return true
    }

    private fun buildPrivacyEvent(apiCall: ApiCallInfo, apiResult: ApiResult?): PrivacyEvent? {
        return if (apiCall.isJavaApi) {
            // On the Java path the target must be a reflect Method; any other target yields no
            // event.
            val javaMethod = apiCall.target as? Method ?: return null
            val clazz = javaMethod.declaringClass
            val methodName = clazz.name + "." + javaMethod.name
            // Returns no event when resolve gives null for the idMap entry, which covers methods
            // that have no registered id.
            val configId = ApiConfigRegistry.resolve(ApiConfigRegistry.idMap[methodName]) ?: return null
            // args[0] is the receiver and falls back to the declaring Class when it is null;
            // args[1], if present, is the parameter array. With one arg, parameters is null. With
            // no args, both are null.
            val (receiver, parameters) = if (apiCall.args.isNullOrEmpty()) {
                null to null
            } else {
                (apiCall.args?.get(0) ?: clazz) to
                        (if ((apiCall.args?.size ?: 0) > 1) apiCall.args?.get(1) as Array<Any?>? else null)
            }
            // The flag is true here and false in the other branch, matching isJavaApi. The class
            // name is in slash form, so "a.b.C" becomes "a/b/C".
            PrivacyEventBuilder(
                    apiResult?.value,
                    receiver,
                    parameters,
                    configId,
                    System.currentTimeMillis(),
                    true,
                    javaMethod.returnType.canonicalName,
                    className = clazz.name.replace('.', '/'),
                    methodName = javaMethod.name
            ).build()
        } else {
            // Passes target and args unchanged, with mode in the slot the Java branch fills with
            // configId. A null className or methodName aborts with null.
            PrivacyEventBuilder(
                apiResult?.value,
                apiCall.target,
                apiCall.args,
                apiCall.mode,
                System.currentTimeMillis(),
                false,
                apiCall.returnType,
                className = apiCall.className ?: return null,
                methodName = apiCall.methodName ?: return null
            ).build()
        }
    }

    override fun name(): String {
        return "MakePrivacyEvent"
    }

    companion object
}
