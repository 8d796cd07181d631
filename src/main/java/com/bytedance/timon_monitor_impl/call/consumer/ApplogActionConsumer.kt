/*
 * Turns each ActionData into a JSON record and reports it under "timon_privacy_action_data_log",
 * tagged with the API id, class and method as categories. The release build value is looked up
 * once, on first use, and reused for every later record. When TimonRuntime.isPrivacyMode is set,
 * the rule engine parameters are added twice: once as a single JSON string and once as one flat
 * field per key.
 */
package com.bytedance.timon_monitor_impl.call.consumer

import com.bytedance.crash.util.ReleaseBuildUtils
import com.bytedance.helios.sdk.utils.ApiDataSerializer
import com.bytedance.timon_monitor_impl.call.action.ActionData
import com.bytedance.timonbase.GsonHolder
import com.bytedance.timonbase.TimonLogger
import com.bytedance.timonbase.TimonRuntime
import com.bytedance.timonbase.report.ReportHelper
import org.json.JSONObject

class ApplogActionConsumer : CallConsumer {

    /**
     * Kotlin's lazy stores whatever queryReleaseBuild returns, null included, so a failed lookup
     * is not retried on later calls.
     */
    val releaseBuild: String? by lazy {
        queryReleaseBuild()
    }

    override fun consume(actionData: ActionData) {
        // Falls back to an empty string, so "privacy_api_call_data" is still written when there is
        // no privacy data.
        val privacyApiCallData = actionData.privacyApiData?.let {
            ApiDataSerializer.serialize(it)
        } ?: ""
        val postData = JSONObject().apply {
            put("id", actionData.id)
            put("event_type", actionData.eventType)
            put("client_invoke_time", actionData.clientInvokeTime)
            put("privacy_api_call_data", privacyApiCallData)
            put("release_build", releaseBuild)
            actionData.privacyApiData?.let {
                put("privacy_api_call_id", it.id)
            }
        }
        // Monitor mode is the reverse of privacy mode, and the same flag is passed on to
        // ReportHelper.report below.
        val isMonitorMode = !TimonRuntime.isPrivacyMode

        if (!isMonitorMode) {
            val rawRuleEngineParams = actionData.privacyApiData?.ruleEngineParams
            postData.let {
                val str = GsonHolder.gson.toJson(actionData.privacyApiData?.ruleEngineParams)
                it.put("rule_engine_params", str)
                rawRuleEngineParams?.forEach { entry ->
                    val valueString = if (entry.value is Boolean) {
                        if (entry.value as Boolean) "1" else "0"
                    } else {
                        entry.value.toString()
                    }
                    it.put("rule_engine_param_${entry.key}", valueString)
                }
            }
        }
        // Each category falls back to an empty string, so all three keys are present even when
        // there is no privacy data.
        val categories = mapOf(
            "api_id" to (actionData.privacyApiData?.id?.toString() ?: ""),
            "class_name" to (actionData.privacyApiData?.clazzName ?: ""),
            "method_name" to (actionData.privacyApiData?.method ?: ""),
        )
        ReportHelper.report(
            "timon_privacy_action_data_log",
            postData, isMonitorMode, categories = categories
        )
        // 打印上报数据
        if (TimonRuntime.isInitialized) {
            TimonLogger.logDebug(
                TAG,
                postData.toString()
            )
        }
    }

    /**
     * On success, the inner return leaves the function at once, so onFailure runs only when
     * getReleaseBuild throws. In that case the error is logged and reported, and null is returned.
     */
    private fun queryReleaseBuild(): String? = kotlin.runCatching {
        return ReleaseBuildUtils.getReleaseBuild().apply {
            TimonLogger.logInfo(TAG, "getRB: $this")
        }
    }.onFailure {
        TimonLogger.logError(TAG, "getReleaseBuild failed: ${it.message}")
        ReportHelper.report(
            "timon_event_get_release_build_fail",
            JSONObject().apply { put("message", it.message) },
            null
        )
    }.getOrNull()

    companion object {
        private const val TAG = "ApiMonitorCall-applog"
    }
}
