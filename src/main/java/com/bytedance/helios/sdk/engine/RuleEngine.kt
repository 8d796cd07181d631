/*
 * RuleEngine connects Helios events to the ruler rule engine. Each settings update registers the
 * ruler functions and context values that rules can call. For each event, handleEvent builds one
 * or more parameter maps and validates each one against the ruler. It applies the matching
 * "report" or "fuse" actions, which cover frequency control and the fuse with its parameter
 * limits. It records a strategy hit per validation, and all results are written onto the event
 * rather than kept in the object.
 */
package com.bytedance.helios.sdk.engine

import android.app.Activity
import android.app.Fragment
import com.bytedance.helios.api.config.FrequencyConfig
import com.bytedance.helios.api.config.HeliosSettings
import com.bytedance.helios.api.config.InterceptDefault
import com.bytedance.helios.api.consumer.HeliosEvent
import com.bytedance.helios.api.consumer.HeliosLogger
import com.bytedance.helios.api.consumer.HeliosRuleHit
import com.bytedance.helios.api.consumer.HeliosStrategyHit
import com.bytedance.helios.api.service.SettingsListener
import com.bytedance.helios.common.utils.ThreadUtils
import com.bytedance.helios.sdk.HeliosEnvImpl
import com.bytedance.helios.sdk.LifecycleMonitor
import com.bytedance.helios.sdk.control.frequency.FrequencyController
import com.bytedance.helios.sdk.control.fuse.FuseController
import com.bytedance.helios.sdk.json.ApiDataSerializer
import com.bytedance.helios.sdk.perf.PerfRecorder
import com.bytedance.ruler.base.models.RuleResult
import com.bytedance.ruler.base.spec.ExternalFunction
import com.bytedance.ruler.base.spec.NamedValue
import com.google.gson.JsonObject

object RuleEngine : SettingsListener {

    override fun getName(): String {
        return "rule_engine"
    }

    /**
     * Runs on every settings update. Each call registers both functions and all three providers
     * again, and when getRuler() returns null nothing is registered.
     */
    override fun onNewSettings(newSettings: HeliosSettings) {
        registerRuleFunctions()
        registerContextProviders()
    }

    // 注册上下文数据
    private fun registerContextProviders() {
        HeliosEnvImpl.get().getRuler()?.registerContextProvider(object : NamedValue {
            override fun getName(): String {
                return "user_region"
            }

            // A missing area code becomes an empty string, so the provider never returns null.
            override fun getValue(): Any {
                return HeliosEnvImpl.get().getAreaCode() ?: ""
            }

        })
        HeliosEnvImpl.get().getRuler()?.registerContextProvider(object : NamedValue {
            override fun getName(): String {
                return "top_page"
            }

            override fun getValue(): Any {
                return LifecycleMonitor.get().topActivityName
            }

        })
        HeliosEnvImpl.get().getRuler()?.registerContextProvider(object : NamedValue {
            override fun getName(): String {
                return "last_page"
            }

            override fun getValue(): Any {
                return LifecycleMonitor.get().lastActivityName
            }

        })
    }

    // Ruler 内注册函数
    private fun registerRuleFunctions() {
        HeliosEnvImpl.get().getRuler()?.registerRuleFunction(object : ExternalFunction("is_background") {
            override fun execute(args: List<Any?>?): Any {
                // The first argument is a threshold in seconds and defaults to 1 when there are no
                // arguments or the first one is null. For example, with an argument of 5 the
                // result is true only once more than 5000 ms have passed since the background
                // timestamp.
                val onlyMoveToBack = if (!args.isNullOrEmpty())
                    args[0] as Int? ?: 1 else 1
                // A null background timestamp yields false.
                return LifecycleMonitor.get().getBackgroundTimestamp()?.let { time ->
                    (System.currentTimeMillis() - time) > (onlyMoveToBack * 1000)
                } ?: false
            }
        })
        HeliosEnvImpl.get().getRuler()?.registerRuleFunction(object : ExternalFunction("frequency") {
            override fun execute(args: List<Any?>?): Any {
                var result = false
                if (!args.isNullOrEmpty()) {
                    // The first argument is turned into a string and used as the frequency path,
                    // and any further arguments are ignored.
                    val path = args[0].toString()
                    result = FrequencyController.isOverFrequency(path)
                }
                return result
            }

        })

    }

    /**
     * Validates each parameter set in turn. The status is overwritten on every pass, so the
     * returned value comes from the last set that was validated. The loop stops as soon as the
     * event's intercept result is flagged. The F/G suffix on each perf key separates block calls
     * from report calls.
     */
    override fun handleEvent(event: HeliosEvent, isBlock: Boolean): Boolean {
        val startDecisionTime = System.currentTimeMillis()
        buildParamSets(event, isBlock).let { set ->
            PerfRecorder.record("generateParams${if (isBlock) "F" else "G"}", startDecisionTime, true)
            var status = false
            val startTotalValidateTime = System.currentTimeMillis()
            for (params in set) {
                val startValidateTime = System.currentTimeMillis()
                val response = HeliosEnvImpl.get().getRuler()?.validateRules(params)
                PerfRecorder.record("validate${if (isBlock) "F" else "G"}", startValidateTime, true)
                // Logging is posted to the work handler so that the decision path does not format
                // and write logs itself.
                ThreadUtils.getWorkHandler().post(object : Runnable {
                    override fun run() {
                        HeliosLogger.info("Helios-Control-Api", "${getName()} validateRules isBlock=$isBlock params=${params?.toString()} response=${response?.toString()}")
                    }
                })
                val startHandleTime = System.currentTimeMillis()
                status = if (response != null) {
                    applyRuleActions(event, isBlock, params, response)
                } else {
                    false
                }
                // Called even when the ruler returned no response, so every validated set produces
                // a strategy hit.
                recordStrategyHit(event, params, response)
                PerfRecorder.record("handleResponse${if (isBlock) "F" else "G"}", startHandleTime, true)
                if (event.controlExtra.interceptResult.first) {
                    break
                }
            }
            PerfRecorder.record("decisionTotalTime${if (isBlock) "F" else "G"}", startTotalValidateTime, true)

            return status
        }
    }

    /**
     * Builds the common map first. It then returns one merged map per entry in apiParameters, or
     * the common map alone when apiParameters is empty. Because the result is a set, two entries
     * that merge into equal maps collapse into a single validation.
     */
    private fun buildParamSets(event: HeliosEvent, isBlock: Boolean): Set<Map<String, Any?>> {
        val commonParams = mutableMapOf<String, Any?>()  // map_common
        event.bpeaInfo?.certToken?.let { commonParams["cert_token"] = it }  // token
        // BPEA extra keys get the "ruler_bpea_" prefix so they cannot clash with the fixed keys
        // below.
        event.bpeaInfo?.extra?.let { extra ->
            extra.forEach { (k, v) ->
                commonParams["ruler_bpea_$k"] = v
            }
        }
        commonParams["source"] = HeliosEnvImpl.get().getRuler()?.getSource(isBlock)
        commonParams["api_id"] = event.apiId
        commonParams["permission_type"] = event.permissionType
        commonParams["data_types"] = event.dataTypes
        commonParams["is_pair_not_close"] = event.ruleNames.contains("pair_not_close")
        commonParams["is_pair_delay_close"] = event.ruleNames.contains("pair_delay_close")
        val thisOrClass = event.controlExtra.thisOrClass
        // For 102600 the page is the Activity's own class. For 102601 it is the Fragment's host
        // activity, which is null when the fragment has no activity.
        if (event.apiId == 102600 && thisOrClass is Activity) {
            commonParams["context_page"] = thisOrClass.javaClass.name
        } else if (event.apiId == 102601 && thisOrClass is Fragment) {
            commonParams["context_page"] = thisOrClass.activity?.javaClass?.name
        }

        // Only a non-null page name is copied into the report extras.
        commonParams["context_page"]?.let { event.reportExtras["context_page"] = it.toString() } // 当前页面名称

        val paramSets = mutableSetOf<Map<String, Any?>>()
        if (event.apiParameters.isNotEmpty()) {
            event.apiParameters.forEach { extraParams ->
                // 优先级: api_parameters > map_common
                paramSets.add(mergeParams(commonParams, extraParams))
            }
        } else {
            paramSets.add(commonParams)
        }

        return paramSets
    }

    /**
     * putAll runs in this order so that API parameters override common keys with the same name.
     */
    private fun mergeParams(params: Map<String, Any?>, extraParams: Map<String, Any?>): Map<String, Any?> {
        val merged = mutableMapOf<String, Any?>()
        merged.putAll(params)
        merged.putAll(extraParams)
        extraParams.forEach { (k, v) ->
            if (k.startsWith("extra_parameter_")) {
                merged[k] = v
            }
        }
        return merged
    }

    /**
     * Actions are applied only when the response code is 0 and both the strategy names and the
     * details are non-empty. Strategy names build up in a set across the validations of the same
     * event. A detail matches when its code is 0, it has a rule spec, and its "action" equals
     * "fuse" in block mode or "report" otherwise. In report mode every matching detail is applied.
     * In block mode the loop stops after the first match has been fused.
     */
    private fun applyRuleActions(event: HeliosEvent, isBlock: Boolean, params: Map<String, Any?>, response: RuleResult): Boolean {
        var status = false
        if (response.code == 0 && response.strategyNames.isNotEmpty() && response.details.isNotEmpty()) {
            event.reportExtras["strategyNames"] =
                (event.reportExtras["strategyNames"] as MutableSet<String>?
                    ?: mutableSetOf()).apply
                {
                    addAll(response.strategyNames)
                }

            val tmpActions = mutableListOf<String?>()
            // The list is stored before the loop, so the "cache" actions added below show up in
            // the event's extra map.
            event.controlExtra.extra["action"] = tmpActions

            for (rule in response.details) {
                val startHandleTime = System.currentTimeMillis()
                val ruleModel = rule.ruleSpec
                val dataElement = rule.data
                val data = dataElement?.asJsonObject
                val action = data?.get("action")?.asString
                val ruleName = if (isBlock) "fuse" else "report"
                if ("cache" == action) {
                    tmpActions.add(action)
                }
                PerfRecorder.record("handleJson${if (isBlock) "F" else "G"}", startHandleTime, true)
                // Whenever this branch runs, the method returns true.
                if (rule.code == 0 && ruleModel != null && ruleName == action) {
                    status = true
                    event.controlExtra.ruleModels.add(ruleModel)
                    val strategyName = ruleModel.name
                    if (!strategyName.isNullOrBlank()) {
                        event.ruleNames.add(strategyName)
                    }

                    val startFrequencyTime = System.currentTimeMillis()
                    applyFrequencies(event, data)
                    PerfRecorder.record("handleFrequency${if (isBlock) "F" else "G"}", startFrequencyTime, true)

                    if (isBlock) {
                        val startFuseTime = System.currentTimeMillis()
                        applyFuse(event, params, data)
                        PerfRecorder.record("handleFuse", startFuseTime, true)
                        break
                    }
                    continue
                }
                // The response-level throwable is logged once for each detail that does not match.
                if (response.throwable != null) {
                    ThreadUtils.getWorkHandler().post(object : Runnable {
                        override fun run() {
                            HeliosLogger.d("Helios-Control-Api", "", response.throwable)
                        }
                    })
                }
            }
        } else {
            if (response.throwable != null) {
                ThreadUtils.getWorkHandler().post(object : Runnable {
                    override fun run() {
                        HeliosLogger.d("Helios-Control-Api", "", response.throwable)
                    }
                })
            }
        }
        return status
    }

    /**
     * Each name in the "frequencies" array is looked up among the configured frequency configs by
     * name. Names with no matching config are skipped, and if several configs share a name only
     * the first one is used.
     */
    private fun applyFrequencies(event: HeliosEvent, data: JsonObject?) {
        val frequencies = data?.get("frequencies")?.asJsonArray
        if (frequencies != null && frequencies.size() > 0) {
            val allConfigs = HeliosEnvImpl.get().getSettings().frequencyConfigs
            for (f in frequencies) {
                val config: FrequencyConfig? = allConfigs.find { it.name == f?.asString }
                config?.let { FrequencyController.handleFrequency(it, event) }
            }
        }
    }

    /**
     * The fuse is skipped when parameter limits are enabled and any limit registered for this API
     * id matches the "extra_parameter_" entries. When limits are enabled and params is non-empty,
     * those entries are reported as deny_params even if no limit matched.
     */
    private fun applyFuse(event: HeliosEvent, params: Map<String, Any?>?, data: JsonObject?) {
        var toFuse = true
        if (HeliosEnvImpl.get().getSettings().isParamLimitEnabled) {
            if (params != null && params.isNotEmpty()) {
                val allParams = mutableMapOf<String, Any?>()
                params.forEach { (k, v) ->
                    if (k.startsWith("extra_parameter_")) {
                        allParams[k] = v
                    }
                }
                // every matching limit is evaluated; any hit disables the fuse
                for (limit in ParamLimitManager.getParamLimits().filter { it.apiIds.contains(event.apiId) }) {
                    // The limit is called before the && check, so it runs even after an earlier
                    // limit has already cleared toFuse.
                    toFuse = !limit.matches(event, allParams) && toFuse
                }
                event.reportExtras["deny_params"] = allParams // 上报被限制的参数
            }
        }
        if (toFuse) {
            // The key is the API id as a string, so id 102600 reads fuse_result["102600"]. A
            // missing or blank value leaves the intercept default null.
            val fuseResult = data?.get("fuse_result")?.asJsonObject?.get(event.apiId.toString())?.asString
            val ip: InterceptDefault? = if (fuseResult.isNullOrBlank()) null else ApiDataSerializer.fromJson(fuseResult, InterceptDefault::class.java)
            FuseController.handleFuse(event, ip)
        }
    }

    /**
     * Copies the response's extra info, the parameters, the strategy names and a hit for each
     * detail that has a rule spec. Any exception is swallowed, so a failure here cannot change the
     * decision that has already been made.
     */
    private fun recordStrategyHit(event: HeliosEvent, params: Map<String, Any?>, response: RuleResult?) {
        try {
            val ih = HeliosStrategyHit()
            response?.extraInfo?.let { ih.extraInfo.putAll(it) }
            ih.params.putAll(params)
            if (response != null) {
                ih.strategyNames.addAll(response.strategyNames)
                response.details.forEach { rule ->
                    rule.ruleSpec?.let { ruleModel ->
                        val data = mutableMapOf<String, Any?>()
                        // Rule params are copied key by key only when they form a JSON object, and
                        // otherwise the hit carries an empty map.
                        if (ruleModel.params?.isJsonObject == true) {
                            ruleModel.params?.asJsonObject?.keySet()?.forEach { key ->
                                data[key] = ruleModel.params?.asJsonObject?.get(key)
                            }
                        }
                        // A rule with no name is recorded under an empty string.
                        ih.ruleHits.add(HeliosRuleHit(ruleModel.name ?: "", data))
                    }
                }
            }
            event.strategyHits.add(ih)
        } catch (ignore: Throwable) {
            // 上报失败时忽略
        }
    }

}
