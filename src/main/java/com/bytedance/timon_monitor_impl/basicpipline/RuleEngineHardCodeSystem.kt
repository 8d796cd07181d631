/*
 * Checks each monitored API call against the rule engine, both before and after the call runs.
 * preInvoke validates the call's RuleValidateParams through the business ruler service and takes
 * the first detail whose action is "fuse". It then registers an intercept result and a new
 * ExceptionReport, and returns true. postInvoke validates again and looks for a "report" action,
 * then updates any ExceptionReport already in the registry instead of creating one. When no ruler
 * service is registered, both stages return false and register nothing.
 */
package com.bytedance.timon_monitor_impl.basicpipline

import android.util.Log
import com.bytedance.helios.api.config.InterceptDefault
import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.sdk.serialization.ApiDataSerializer
import com.bytedance.ruler.base.models.RuleResult
import com.bytedance.ruler.base.models.RuleSpec
import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon.pipeline.PipelineStages
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon.ruler.adapter.impl.IRulerBusinessService
import com.bytedance.timon.ruler.adapter.impl.IRulerHardCodeValidatorService
import com.bytedance.timon_monitor_api.pipeline.ExceptionReport
import com.bytedance.timon_monitor_api.pipeline.RuleValidateParams
import com.bytedance.timonbase.GsonHolder
import com.google.gson.JsonObject
import com.ss.android.ugc.aweme.framework.services.ServiceManager

@PipelineStages(stages = [RuleValidateParams::class])
object RuleEngineHardCodeSystem : TimonSystem {

    /**
     * Looked up once, on first read, and falls back to "guard" when no hard-code validator service
     * is registered.
     */
    val guardSource: String by lazy {
        ServiceManager.get().getService(IRulerHardCodeValidatorService::class.java)?.guardSource ?: "guard"
    }

    val fuseSource: String by lazy {
        ServiceManager.get().getService(IRulerHardCodeValidatorService::class.java)?.fuseSource ?: "guard_fuse"
    }

    /**
     * Lazy caches even a null result, so if the service is missing on first access, both stages
     * stay no-ops for the life of the process.
     */
    val rulerService: IRulerBusinessService? by lazy {
        ServiceManager.get().getService(IRulerBusinessService::class.java)
    }

    override fun name(): String {
        return "RuleEngineHardCodeSystem"
    }

    override fun preInvoke(entity: ComponentRegistry): Boolean {
        Log.d("Timon", "Timon Basic Mode RuleEngineHardCodeSystem preInvoke, Id:${(entity.getComponent<ApiCallInfo>())?.apiId}")
        if(rulerService != null) {
            Log.d("Timon", "Timon Basic Mode RuleEngineHardCodeSystem preInvoke-rulerService!=null, Id:${(entity.getComponent<ApiCallInfo>())?.apiId}")
            // The non-null assertion means any registry that reaches this point must already hold
            // RuleValidateParams, or this throws.
            val params = entity.getComponent<RuleValidateParams>()!!
            val result = rulerService!!.validate(params.toMap())
            //获取命中规则
            val hitRule = findMatchingRule(entity, params.apiId, true, result, params.returnType)
            hitRule?.let {
                // 构造异常 itemModel
                val exception = Throwable("SensitiveApiInterceptException")
                val exceptionMessage = "PnS-${params.permissionType}"
                val apiCallInfo = entity.getComponent<ApiCallInfo>()!!
                // Keeps the text after the last slash, so className "a/b/Foo" with methodName
                // "bar" gives "Foo_bar_Detected". A null className gives "".
                val endPoint = apiCallInfo.className?.run {
                    "${substring(lastIndexOf('/') + 1, length)}_${apiCallInfo.methodName}_Detected"
                } ?: ""
                val threadName = Thread.currentThread().name
                val customMap = mutableMapOf<String, String>()
                val filterMap = mutableMapOf<String, String>()
                // These collections are mutable so that postInvoke can append further rules and
                // strategy names to the same report.
                val ruleModels  = mutableSetOf<String>(GsonHolder.gson.toJson(hitRule))
                val strategyNames  = result.strategyNames.toMutableList()

                val report = ExceptionReport(exception, exceptionMessage, threadName, customMap, filterMap,
                    endPoint = endPoint, eventType = "SensitiveApiInterceptException",
                    ruleModels = ruleModels, strategyNames = strategyNames)
                entity.register(report)
                return true
            }
        }
        return false
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        Log.d("Timon", "Timon Basic Mode RuleEngineHardCodeSystem postInvoke, Id:${(entity.getComponent<ApiCallInfo>())?.apiId}")
        if(rulerService != null) {
            Log.d("Timon", "Timon Basic Mode RuleEngineHardCodeSystem postInvoke-rulerService!=null, Id:${(entity.getComponent<ApiCallInfo>())?.apiId}")
            val params = entity.getComponent<RuleValidateParams>()!!
            val result = rulerService!!.validate(params.toMap())
            //获取命中规则
            val hitRule = findMatchingRule(entity, params.apiId, false, result, params.returnType)
            hitRule?.let {
                //0. 获取 itemModel
                entity.getComponent<ExceptionReport>()
                    ?.apply {
                        eventType = "SensitiveApiException"
                        ruleModels?.add(GsonHolder.gson.toJson(it))
                        strategyNames?.addAll(result.strategyNames)
                    }
                // 只要被拦截就返回true
                return true
            }
        }
        return false
    }

    /**
     * Returns the first matching rule from the validation result, or null. The action it looks for
     * depends on isPre: "fuse" before the call and "report" after it.
     */
    fun findMatchingRule(entity: ComponentRegistry, apiId: Int, isPre: Boolean, result: RuleResult, returnType: String?): RuleSpec? {
        // A non-zero code, or an empty strategy or detail list, means nothing to act on, so it
        // returns null.
        if (result.code != 0
            || result.strategyNames.isEmpty()
            || result.details.isEmpty()
        ) {
            return null
        }
        //遍历命中规则， 查找符合要求的规则
        for (detail in result.details) {
            val ruleSpec = detail.ruleSpec
            // The rule's action is read as a string from the "action" field of the detail's JSON
            // element.
            val ruleObj = detail.element?.asJsonObject
            val actionEle = ruleObj?.get("action")
            val action = actionEle?.asString
            val expectAction = if (isPre) {
                "fuse"
            } else {
                "report"
            }
            // Only details with type 0, a rule spec and the expected action qualify. Later details
            // are never examined once one qualifies.
            if (detail.type != 0 || ruleSpec == null || action != expectAction) {
                continue
            }

            if (isPre) {
                dispatchFuseEvent(entity, apiId, ruleObj, returnType)
            }
            return ruleSpec
        }

        return null
    }

    private fun dispatchFuseEvent(entity: ComponentRegistry, apiId: Int, ruleObj: JsonObject?, returnType: String?) {
        // fuse_result is keyed by the API id as a string, so apiId 102 reads key "102". The value
        // there is a JSON string deserialised as InterceptDefault.
        val fuseMap = ruleObj?.get("fuse_result")?.asJsonObject
        val fuseStrategy = if (fuseMap != null) fuseMap[apiId.toString()]?.asString else null
        val interceptDefault = if (!fuseStrategy.isNullOrBlank())
            ApiDataSerializer.fromJson(
                fuseStrategy,
                InterceptDefault::class.java
            ) else null

        // A missing or blank strategy still registers a result, built with a null
        // InterceptDefault.
        entity.register(InterceptResultHandler.buildInterceptResult(apiId, interceptDefault, returnType))
    }
}
