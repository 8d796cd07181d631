/*
 * Holds one recorded privacy API call and flattens it into maps of strings. toFullParams starts
 * from toBaseParams and adds the timing, the downgrade flag, the strategy and ruler keys, the
 * non-null extra parameters and a JSON form of privacyApiData. toEventTypeParams is separate and
 * carries only the event type.
 */
package com.bytedance.timon_monitor_impl.call

import com.bytedance.helios.sdk.utils.ApiDataSerializer
import com.bytedance.timon_monitor_impl.call.action.PrivacyApiData

data class PrivacyEvent(val id: String,
                        val eventType: String,
                        val apiId: Int,
                        val isReflection: Boolean,
                        val clazzName: String,
                        val method: String,
                        val threadName: String,
                        val invokeTime: Long,
                        var isDowngrade: Boolean,
                        var throwable: Throwable?,
                        var strategyNames: String?,
                        var rulerKeys: String?,
                        var stackTrace: String?,
                        var extraParameters: MutableMap<String, Any?>,
                        var privacyApiData: PrivacyApiData) {
    fun toBaseParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["id"] = id
        params["rule_engine_param_className"] = clazzName
        params["rule_engine_param_method"] = method
        params["rule_engine_param_apiId"] = apiId.toString()
        params["rule_engine_param_isReflection"] = isReflection.toString()
        return params
    }

    fun toFullParams(): HashMap<String, String> {
        val params = toBaseParams()
        params["rule_engine_param_invokeTime"] = invokeTime.toString()
        // The downgrade flag is written as "1" or "0", while isReflection in toBaseParams is
        // written as "true" or "false".
        params["rule_engine_param_isDowngrade"] = if (isDowngrade) "1" else "0"

        // Null strategyNames or rulerKeys become empty strings, so both keys are always present in
        // the map.
        params["rule_engine_param_strategyNames"] = strategyNames ?: ""
        params["rule_engine_param_rulerKeys"] = rulerKeys ?: ""
        // Extra entries with null values are skipped. An extra key that matches one already set,
        // such as "id", overwrites it, but "privacy_api_call_data" is written after the loop and
        // so cannot be replaced.
        extraParameters.forEach { (t, u) ->
            u?.let {
                params[t] = u.toString()
            }
        }
        params["privacy_api_call_data"] = ApiDataSerializer.toJson(privacyApiData)
        return params
    }

    fun toEventTypeParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["EventType"] = eventType
        return params
    }
}
