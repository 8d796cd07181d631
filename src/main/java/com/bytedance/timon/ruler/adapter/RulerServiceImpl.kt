/*
 * Connects the rule engine to the host's lifecycle service. On init it configures the engine from
 * the "rule_engine_config" entry, loads strategy sets in a second task, and registers a provider
 * that copies engine context values into reports. On each config update it re-reads the same
 * entry, pushes the values through engine setters on a deferred task, and then refreshes
 * strategies. Strategy sets from the config store reach the local provider only when their
 * signature is non-empty and differs from the cached one.
 */
package com.bytedance.timon.ruler.adapter

import android.app.Application
import android.text.TextUtils
import android.util.Log
import com.bytedance.ruler.Ruler
import com.bytedance.ruler.RuleConfig
import com.bytedance.ruler.RulerConfig
import com.bytedance.ruler.context.RulerContext
import com.bytedance.ruler.strategy.StrategyCenter
import com.bytedance.ruler.strategy.utils.StrategyUtils
import com.bytedance.ruler.utils.RulerFeatureFlags
import com.bytedance.ruler.utils.TaskRunner
import com.bytedance.timon.foundation.FoundationLoggerHolder
import com.bytedance.timon.ruler.adapter.impl.LoggerAdapter
import com.bytedance.timon.ruler.adapter.impl.MonitorReporter
import com.bytedance.timon.ruler.adapter.impl.StoreProviderImpl
import com.bytedance.timon.ruler.adapter.impl.RulerAppLogImpl
import com.bytedance.timon.ruler.adapter.provider.SettingsAndLocalStrategyProvider
import com.bytedance.timonbase.ITMLifecycleService
import com.bytedance.timonbase.TimonRuntime
import com.bytedance.timonbase.VersionInfo
import com.bytedance.timonbase.config.ConfigStore
import com.bytedance.timonbase.config.TimonConfig
import com.bytedance.timonbase.report.ReportHelper
import com.bytedance.timonbase.TimonLogger
import com.bytedance.timonbase.utils.EnumUtils
import com.google.gson.Gson
import com.google.gson.JsonObject

class RulerServiceImpl : ITMLifecycleService {

    val TAG = "RuleEngineServiceImpl"
    private val nonsenseValues = listOf("[]", "{}", "-1", "null")
    /**
     * In init, debug mode is on only when the runtime channel equals this value.
     */
    val CONST_LOCAL_TEST = "local_test"

    /**
     * The engine is marked as starting before anything else and marked as finished after both
     * tasks are handed to StrategyUtils.runTask. The report context provider is registered before
     * those tasks.
     */
    override fun init(processId: Int, channelId: String, deviceIdGetter: () -> String,
                      context: Application, versionInfo: VersionInfo?) {
        Log.d(TAG, "init")
        Ruler.markInitStart()
        InputEventMonitor.init()
        ReportHelper.registerContextProvider {
            buildContextParams()
        }
        // The whole builder body is inside runCatching. If a value has the wrong JSON type, for
        // example asBoolean on an object, setting stops at that line. Fields assigned before it
        // keep their values, and the failure is swallowed.
        StrategyUtils.runTask({
            Ruler.initialize(RulerConfig {
                runCatching {
                    val ruleEngineConfig = ConfigStore.getConfig("rule_engine_config")
                    loggerAdapter = LoggerAdapter(FoundationLoggerHolder.logger())
                    toolAdapter = RulerAppLogImpl()
                    reporter = MonitorReporter()
                    storage = StoreProviderImpl()
                    debug =  CONST_LOCAL_TEST == TimonRuntime.getChannel()
                    logEnabled = logEnabledDefault
                    enabled = ruleEngineConfig?.get("enable_rule_engine")?.asBoolean ?: true
                    appLogEnabled = ruleEngineConfig?.get("enable_app_log")?.asBoolean ?: true
                    Log.i(TAG, "enable_app_log init value: $appLogEnabled")
                    precacheCel = ruleEngineConfig?.get("enable_precache_cel")?.asBoolean ?: true
                    // These three keys have no default, so they stay null when absent. Every other
                    // key falls back to a literal.
                    mainThreadLockTime = ruleEngineConfig?.get("main_thread_lock_time")?.asLong
                    syncCacheDelay = ruleEngineConfig?.get("sync_cache_delay")?.asLong
                    globalSampleRate = ruleEngineConfig?.get("global_sample_rate")?.asJsonObject
                    diskCache = ruleEngineConfig?.get("enable_disk_cache")?.asBoolean ?: true
                    simplifySetSelect = ruleEngineConfig?.get("enable_simplify_set_select")?.asBoolean ?: true
                    expressionCacheSize = ruleEngineConfig?.get("expression_cache_size")?.asInt ?: 1000
                    instructionList = ruleEngineConfig?.get("enable_instruction_list")?.asBoolean ?: true
                    logLevel = ruleEngineConfig?.get("log_level")?.asInt ?: 5
                    this.context = context
                    blackList = ruleEngineConfig?.get("enable_black_list")?.asBoolean ?: false
                    threadOpt = ruleEngineConfig?.get("enable_thread_opt")?.asBoolean ?: false
                    // These flags go straight to Ruler setters during config building rather than
                    // into the config object.
                    Ruler.setConstPoolOptimize(ruleEngineConfig?.get("const_pool_optimize")?.asBoolean ?:true)
                    Ruler.setAbTag(ruleEngineConfig?.get("ab_tag")?.asString)
                    Ruler.setJobsCollecting(ruleEngineConfig?.get("enable_jobs_collecting")?.asBoolean ?:true)
                    Ruler.setQuickExecutor(ruleEngineConfig?.get("enable_quick_executor")?.asBoolean ?:false)
                    updateSpaceConfig(ruleEngineConfig)
                    Ruler.setEnableTrie(ruleEngineConfig?.get("enable_trie")?.asBoolean ?:false)
                }
            })
        }, "com.bytedance.ruler.RulerSDK.init")
        // The bundled strategy file depends on whether API control is enabled.
        val configFileName = if (ListSubscriptions.isApiControlEnabled()) {
            "ruler_config_api_control.json"
        } else {
            "ruler_config.json"
        }
        // The lambda gives the initializer the strategy sets from the config store. The local copy
        // is written here only when memory monitoring is off. delayAsyncInit also writes it.
        StrategyUtils.runTask({
            RulerInitializer.init(context, configFileName) {
                ConfigStore.getConfig("rule_engine_strategy_sets_v2")
            }
            if (!TimonRuntime.isMemoryMonitorEnabled()) {
                writeSettingsToLocal()
            }
        }, "com.ss.android.ugc.aweme.ruler_adapter_impl.StrategyCenterInitializer.init")
        Ruler.markInitEnd()
        Log.d(TAG, "finish init")
    }

    override fun delayAsyncInit() {
        writeSettingsToLocal()
    }

    /**
     * Each key under "space_config" becomes one RuleConfig. For example,
     * {"a":{"fff":true,"report_params":["x"]}} yields useFeatureFlag=true, enableSelectCache=true,
     * enableRuleFeatureFlag=false and reportParams=["x"]. A missing "report_params" gives null. A
     * null config or a missing "space_config" changes nothing. A space value that is not an object
     * throws, and both callers wrap the call in runCatching.
     */
    fun updateSpaceConfig(ruleEngineConfig: JsonObject?) {
        if (ruleEngineConfig == null) {
            return
        }
        val space = ruleEngineConfig?.get("space_config")?.asJsonObject ?: return
        for (key in space.keySet()) {
            val useFeatureFlag = space.get(key).asJsonObject?.get("fff")?.asBoolean ?: false
            val selectCache = space.get(key).asJsonObject?.get("select_cache")?.asBoolean ?: true
            val ruleFeatureFlag = space.get(key)
                .asJsonObject
                ?.get("rule_fff")
                ?.asBoolean ?: false
            val reportList =
                space.get(key)?.asJsonObject?.getAsJsonArray("report_params")?.let {
                    // The array is parsed by Gson into a raw List and then cast to List<String>.
                    Gson().fromJson(it.toString(), List::class.java) as List<String>
                }
            val ruleConfig = RuleConfig(
                useFeatureFlag = useFeatureFlag,
                enableSelectCache = selectCache,
                enableRuleFeatureFlag = ruleFeatureFlag,
                reportParams = reportList
            )
            Ruler.putRuleConfig(key, ruleConfig)
        }
    }

    /**
     * runCatching covers only the flag check and the scheduling. The block itself runs later,
     * outside it. Both branches run the same steps and differ only in the executor.
     */
    override fun onConfigUpdate() {
        Log.d("Timon-RuleEngine", "updateSettings")
        runCatching {
            if (RulerFeatureFlags.backgroundRunEnabled().get() == true) {
                RulerFeatureFlags.runInBackground {
                    val ruleEngineConfig = ConfigStore.getConfig("rule_engine_config")
                    // Defaults here differ from init: cache size 100 instead of 1000, app log
                    // false instead of true, and log level 4 instead of 5.
                    Ruler.setExpressionCacheSize(
                        ruleEngineConfig?.get("expression_cache_size")?.asInt ?: 100
                    )
                    Ruler.setAppLogEnabled(ruleEngineConfig?.get("enable_app_log")?.asBoolean ?: false)
                    Ruler.setLogLevel(ruleEngineConfig?.get("log_level")?.asInt ?: 4)
                    Ruler.setConstPoolOptimize(ruleEngineConfig?.get("const_pool_optimize")?.asBoolean ?: true)
                    Ruler.setAbTag(ruleEngineConfig?.get("ab_tag")?.asString)
                    Ruler.setJobsCollecting(ruleEngineConfig?.get("enable_jobs_collecting")?.asBoolean ?:true)
                    Ruler.setInstructionList(ruleEngineConfig?.get("enable_instruction_list")?.asBoolean?:true)
                    // The strategy copy is attempted only when the engine reports it should be.
                    if (Ruler.shouldWriteSettingsToLocal()){
                        writeSettingsToLocal()
                    }
                    // When "global_sample_rate" is absent or not an object, the setter is not
                    // called, so this block leaves the current rate as it is.
                    ruleEngineConfig?.get("global_sample_rate")?.asJsonObject?.let { Ruler.setGlobalSampleRate(it) }
                    updateSpaceConfig(ruleEngineConfig)
                    Ruler.setEnableTrie(ruleEngineConfig?.get("enable_trie")?.asBoolean ?:false)
                    Ruler.setQuickExecutor(ruleEngineConfig?.get("enable_quick_executor")?.asBoolean ?:false)
                    // The strategy refresh comes after every setter in this block, so it runs
                    // after the new settings are applied.
                    StrategyCenter.updateStrategy()
                    Log.i(TAG, "start updateStrategy")
                }
            } else {
                // This path posts the same steps to TaskRunner with zero delay.
                TaskRunner.postDelayed({
                    val ruleEngineConfig = ConfigStore.getConfig("rule_engine_config")
                    Ruler.setExpressionCacheSize(
                        ruleEngineConfig?.get("expression_cache_size")?.asInt ?: 100
                    )
                    Ruler.setAppLogEnabled(ruleEngineConfig?.get("enable_app_log")?.asBoolean ?: false)
                    Ruler.setLogLevel(ruleEngineConfig?.get("log_level")?.asInt ?: 4)
                    Ruler.setConstPoolOptimize(ruleEngineConfig?.get("const_pool_optimize")?.asBoolean ?: true)
                    Ruler.setAbTag(ruleEngineConfig?.get("ab_tag")?.asString)
                    Ruler.setJobsCollecting(ruleEngineConfig?.get("enable_jobs_collecting")?.asBoolean ?:true)
                    Ruler.setInstructionList(ruleEngineConfig?.get("enable_instruction_list")?.asBoolean?:true)
                    if (Ruler.shouldWriteSettingsToLocal()){
                        writeSettingsToLocal()
                    }
                    ruleEngineConfig?.get("global_sample_rate")?.asJsonObject?.let { Ruler.setGlobalSampleRate(it) }
                    updateSpaceConfig(ruleEngineConfig)
                    Ruler.setEnableTrie(ruleEngineConfig?.get("enable_trie")?.asBoolean ?:false)
                    Ruler.setQuickExecutor(ruleEngineConfig?.get("enable_quick_executor")?.asBoolean ?:false)
                    StrategyCenter.updateStrategy()
                    Log.i(TAG, "start updateStrategy")
                }, 0)
            }
        }
    }

    /**
     * Compares the signature of the config-store strategy sets with the cached one. For example,
     * settings "abc" with cached "abc" does nothing, while settings "abc" with cached null or
     * "xyz" schedules a copy. The copy runs in this order: browser config updater, in-memory
     * strategies, then the persisted cache.
     */
    private fun writeSettingsToLocal() {
        runCatching {
            val configFile = ConfigStore.getConfig("rule_engine_strategy_sets_v2")
            val settingSignature = configFile?.get("signature")?.asString
            val cachedSignature =
                SettingsAndLocalStrategyProvider.getStrategies()?.get("signature")?.asString

            // A missing or empty signature never replaces the cached strategies.
            if (TextUtils.isEmpty(settingSignature)) {
                return@runCatching
            }

            // TextUtils.equals treats two nulls as equal. That case cannot reach this line,
            // because an empty signature has already returned.
            if (TextUtils.equals(settingSignature, cachedSignature)) {
                return@runCatching
            }

            // The executor choice matches onConfigUpdate.
            if (RulerFeatureFlags.backgroundRunEnabled().get() == true) {
                RulerFeatureFlags.runInBackground {
                    configFile?.let {
                        OpenBrowserConfig.updater(it)
                        SettingsAndLocalStrategyProvider.setStrategies(it)
                        SettingsAndLocalStrategyProvider.cacheStrategies(it)
                    }
                }
            } else {
                TaskRunner.postDelayed({
                    configFile?.let {
                        OpenBrowserConfig.updater(it)
                        SettingsAndLocalStrategyProvider.setStrategies(it)
                        SettingsAndLocalStrategyProvider.cacheStrategies(it)
                    }
                }, 0)
            }
        }
    }

    /**
     * Both build types require network monitoring. Release builds then read
     * "init.rule_engine_config.enable", defaulting to true. Other builds defer to the interface
     * default.
     */
    override fun enable(): Boolean {
        return if (TimonRuntime.isReleaseBuild()) {
            TimonRuntime.isNetworkMonitorEnabled()
                && TimonConfig.getBoolean("init.rule_engine_config.enable", true)
        } else {
            TimonRuntime.isNetworkMonitorEnabled() && super.enable()
        }
    }

    override fun priority(): EnumUtils.Priority = EnumUtils.Priority.HIGH

    /**
     * This is the same key that init and onConfigUpdate read.
     */
    override fun configKey() = "rule_engine_config"

    override fun release() {

    }

    /**
     * Only non-null context values are copied, and "clipboard_content_is_changed" is always
     * skipped. If iteration throws partway, the error is logged and the entries gathered so far
     * are returned.
     */
    private fun buildContextParams(): Map<String, Any> {
        return mutableMapOf<String, Any>().also { map ->
            try {
                RulerContext.contextValues().forEach {
                    val key = it.key
                    if (key == "clipboard_content_is_changed") {
                        return@forEach
                    }
                    it.value.value?.let { value ->
                        map[key] = value
                    }
                }
            } catch (e: Exception) {
                TimonLogger.logErrorWithThrowable(TAG, "build context params failed.", e)
            }
        }
    }
}
