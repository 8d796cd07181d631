/*
 * Connects the Helios privacy-monitoring API to the host runtime by registering adapters before
 * Helios starts. These forward rule validation to IRulerBusinessService, logging and log upload to
 * FoundationLoggerHolder, metric reports to ReportHelper, and key-value storage to host repos. It
 * also adds a guard and a privacy-event filter, both backed by ApiFineController. It then calls
 * initWith, whose callback adds the statistics consumer once Helios has initialized. If the
 * runtime is already ready, it assembles the sensitive-API pipeline and its nested APM pipeline
 * and marks both initialized last. onConfigUpdate reloads settings before asking Helios to
 * refresh.
 */
package com.bytedance.timon_monitor_impl

import android.app.Application
import android.content.Context
import com.bytedance.helios.api.HeliosApi
import com.bytedance.helios.api.config.HeliosConfig
import com.bytedance.helios.api.config.HeliosConfigSource
import com.bytedance.helios.api.consumer.HeliosEvent
import com.bytedance.helios.api.guard.PrivacyGuard
import com.bytedance.helios.api.host.HeliosListener
import com.bytedance.helios.api.host.IRepo
import com.bytedance.helios.api.host.ListSubscriptions
import com.bytedance.helios.api.host.LogDelegate
import com.bytedance.helios.api.host.RepoDelegate
import com.bytedance.helios.api.host.ReportDelegate
import com.bytedance.helios.api.host.RulerSubscriberDelegate
import com.bytedance.helios.api.host.UploadResultCallback
import com.bytedance.helios.listener.ListenerSystem
import com.bytedance.helios.sdk.HeliosEnvImpl
import com.bytedance.helios.sdk.pipeline.CacheSystem
import com.bytedance.helios.sdk.pipeline.CollectorSystem
import com.bytedance.helios.sdk.pipeline.DispatchSystem
import com.bytedance.helios.sdk.pipeline.FilterSystem
import com.bytedance.helios.sdk.pipeline.LoggerSystem
import com.bytedance.helios.sdk.pipeline.PrivacyEventMaker
import com.bytedance.helios.sdk.pipeline.PrivacyEventSystem
import com.bytedance.helios.sdk.pipeline.RuleSystem
import com.bytedance.helios.sdk.pipeline.SamplingSystem
import com.bytedance.helios.sdk.pipeline.SkipFilterSystem
import com.bytedance.helios.sdk.pipeline.StorageSystem
import com.bytedance.ruler.base.models.RuleResult
import com.bytedance.ruler.base.spec.ExternalFunction
import com.bytedance.ruler.base.spec.NamedValue
import com.bytedance.timon.foundation.FoundationLoggerHolder
import com.bytedance.timon.foundation.interfaces.TimonRepo
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon.pipeline.applyOnly
import com.bytedance.timon.ruler.adapter.impl.IRulerBusinessService
import com.bytedance.timon_monitor_api.IMonitorBusinessService
import com.bytedance.timon_monitor_impl.call.action.HeliosEventConsumer
import com.bytedance.timon_monitor_impl.finecontrol.ApiFineController
import com.bytedance.timon_monitor_impl.pipeline.ApiMonitorHook
import com.bytedance.timon_monitor_impl.pipeline.ApiRuleSystem
import com.bytedance.timon_monitor_impl.pipeline.ApmAddonSystem
import com.bytedance.timon_monitor_impl.pipeline.ApmContextSystem
import com.bytedance.timon_monitor_impl.pipeline.ApmPipeline
import com.bytedance.timon_monitor_impl.pipeline.ApmReportSystem
import com.bytedance.timon_monitor_impl.pipeline.ProcessValidateSystem
import com.bytedance.timon_monitor_impl.pipeline.SensitiveApiPipeline
import com.bytedance.timon_monitor_impl.pipeline.SensitiveContentCacheSystem
import com.bytedance.timon_monitor_impl.pipeline.ShieldDowngradeSystem
import com.bytedance.timon_monitor_impl.pipeline.ShieldFilterSystem
import com.bytedance.timon_monitor_impl.pipeline.TimonTokenSystem
import com.bytedance.timon_monitor_impl.settings.HeliosSettings
import com.bytedance.timonbase.ITMLifecycleService
import com.bytedance.timonbase.TimonRuntime
import com.bytedance.timonbase.VersionInfo
import com.bytedance.timonbase.config.TimonConfig
import com.bytedance.timonbase.report.ReportHelper
import com.bytedance.timonbase.startup.TimonInitRegistry
import com.bytedance.timonbase.utils.EnumUtils
import com.ss.android.ugc.aweme.framework.services.ServiceManager

/**
 * Lifecycle service for the "monitor" config key; init does all the wiring, and most other
 * overrides defer to ITMLifecycleService defaults.
 */
class MonitorLifecycleServiceImpl : ITMLifecycleService {

    override fun init(
        processId: Int,
        channelId: String,
        deviceIdGetter: Function0<String?>,
        context: Application,
        versionInfo: VersionInfo?
    ) {
        // Fetched once per init and captured by the ruler delegate, so validate, addFunction and
        // addParamGetter all reach this same service instance.
        val service: IRulerBusinessService =
            ServiceManager.get().getService<IRulerBusinessService>(
                IRulerBusinessService::class.java
            )

        HeliosApi.get().addRulerListener(object : RulerSubscriberDelegate {
            // Release or unknown builds get "guard" or "guard_fuse", while debug builds get
            // "api_control_guard" or "api_control_fuse"; for example, isFuse=true with a debug
            // versionInfo returns "api_control_fuse".
            override fun guardName(isFuse: Boolean): String {
                var name = "guard"
                if (isFuse) {
                    name = "guard_fuse"
                }

                // A null versionInfo counts as non-debug, so the plain guard names are used.
                if (versionInfo != null && versionInfo.isDebug) {
                    if (isFuse) {
                        return "api_control_fuse"
                    }
                    return "api_control_guard"
                }
                return name
            }

            override fun validate(params: Map<String, *>): RuleResult? {
                return service.validate(params)
            }

            override fun addFunction(func: ExternalFunction) {
                service.addFunction(func)
            }

            override fun addParamGetter(paramGetter: NamedValue<*>) {
                service.registerParamGetter(paramGetter)
            }
        })

        // Each Helios log level maps one-to-one onto the foundation logger (debug to d, verbose to
        // v, info to i, warn to w, error to e), with the throwable passed through unchanged,
        // including null.
        HeliosApi.get().addLogger(object : LogDelegate {
            override fun setDebugMode(debug: Boolean) {
                FoundationLoggerHolder.logger.debugMode = debug
            }

            override fun isLoggerReady(): Boolean {
                return FoundationLoggerHolder.logger.isLoggerReady
            }

            override fun upload(
                st: Long,
                et: Long,
                scene: String,
                callback: UploadResultCallback
            ) {
                // The st and et bounds and the scene go through as given; the foundation upload
                // result is adapted back by forwarding result, code and message to the Helios
                // callback.
                FoundationLoggerHolder.logger.upload(st,
                    et,
                    scene,
                    object : com.bytedance.timon.foundation.interfaces.UploadCallback {
                        override fun onResult(result: Boolean, code: String, message: String) {
                            callback.onUploadResult(result, code, message)
                        }
                    })
            }

            override fun debug(
                tag: String,
                message: String,
                throwable: Throwable?
            ) {
                FoundationLoggerHolder.logger.d(tag, message, throwable)
            }

            override fun verbose(
                tag: String,
                message: String,
                throwable: Throwable?
            ) {
                FoundationLoggerHolder.logger.v(tag, message, throwable)
            }

            override fun info(
                tag: String,
                message: String,
                throwable: Throwable?
            ) {
                FoundationLoggerHolder.logger.i(tag, message, throwable)
            }

            override fun warn(
                tag: String,
                message: String,
                throwable: Throwable?
            ) {
                FoundationLoggerHolder.logger.w(tag, message, throwable)
            }

            override fun error(
                tag: String,
                message: String,
                throwable: Throwable?
            ) {
                FoundationLoggerHolder.logger.e(tag, message, throwable)
            }
        })

        HeliosApi.get().addReporter(object : ReportDelegate {
            override fun report(
                serviceName: String,
                metric: MutableMap<String?, Any?>?,
                category: MutableMap<String?, Any?>?,
                extra: MutableMap<String?, Any?>?
            ) {
                // Each of the three maps is passed through InputEventMonitor.sanitize only when it
                // is non-null; a null map reaches ReportHelper as null.
                ReportHelper.report(
                    serviceName,
                    if (metric != null) InputEventMonitor.sanitize(metric) else null,
                    if (category != null) InputEventMonitor.sanitize(category) else null,
                    if (extra != null) InputEventMonitor.sanitize(extra) else null
                )
            }
        })

        // Kept in a local so the same instance registered with Helios is later handed to
        // ListenerSystem in preparePipeline.
        val listSubscriptions = ListSubscriptionsImpl()
        HeliosApi.get().addSubscriptions(listSubscriptions)
        // The anonymous listener overrides nothing, so it relies entirely on the interface's
        // default methods.
        HeliosApi.get().addHeliosListener(object : HeliosListener {})

        HeliosApi.get().addRepoProvider(object : RepoDelegate {
            override fun getRepo(repoName: String, version: Int): IRepo {
                // The repo is looked up on every getRepo call using TimonRuntime's application
                // rather than the init context, and each call returns a fresh IRepo wrapper around
                // it.
                val repo: TimonRepo =
                    FoundationLoggerHolder.repos.getRepo(
                        TimonRuntime.getApplication(),
                        repoName, version
                    )

                return object : IRepo {
                    override fun putString(key: String, value: String) {
                        repo.putString(key, value)
                    }

                    // defaultValue may be null and is passed to the host repo as is.
                    override fun getString(key: String, defaultValue: String?): String {
                        return repo.getString(key, defaultValue)
                    }

                    override fun putLong(key: String, value: Long) {
                        repo.putLong(key, value)
                    }

                    override fun getLong(key: String, default: Long): Long {
                        return repo.getLong(key, default)
                    }

                    override fun remove(key: String) {
                        repo.remove(key)
                    }

                    override fun clear() {
                        repo.clear()
                    }

                    override fun getAll(): Map<String, *> {
                        return repo.getAll()
                    }
                }
            }
        })

        // The guard's fillParams fills privacyEvent.paramMaps, which is the list the filter below
        // iterates.
        HeliosApi.get().addGuard(ApiControlGuard(context), true)
        HeliosApi.get()
            .addPrivacyEventFilter(HeliosApi.PrivacyEventFilter { privacyEvent: HeliosEvent, _: Boolean ->
                val heliosEnv: HeliosEnvImpl = HeliosEnvImpl.get()
                // With privacy disabled, the filter only checks the id against the companion
                // LEGACY_IDS list; for example, id 101312 yields true and any id outside the five
                // listed yields false.
                if (!heliosEnv.getConfig().getIsPrivacyEnabled()) {
                    return@PrivacyEventFilter getLegacyIds().contains(
                        privacyEvent.id
                    )
                }
                // true as soon as any parameter set is allowed by the fine-grained controller
                var allowed = false
                // Any Throwable from the controller is swallowed, and the filter returns whatever
                // allowed held at that moment, so a failure before any map passes yields false.
                try {
                    val paramsMapList = privacyEvent.paramMaps
                    // Once one map passes, the controller is not consulted for the remaining maps.
                    // For example, with three maps where only the second passes: the first hits
                    // continue, the second sets true, and the third skips the check. An empty
                    // paramMaps list yields false.
                    for (params in paramsMapList) {
                        if (!allowed) {
                            if (!apiFineController.allowsPrivacy(
                                    privacyEvent.id,
                                    context,
                                    params
                                )
                            ) {
                                continue
                            }
                        }
                        allowed = true
                    }
                } catch (ignored: Throwable) {
                }
                allowed
            })


        // Called only after every delegate, guard and filter above has been added. The callback
        // defers consumer registration until Helios reports it is initialized.
        HeliosApi.get()
            .initWith(HeliosInitConfigImpl(context, deviceIdGetter, processId, channelId),
                object : HeliosApi.InitCallback {
                    override fun onInitialized() {
                        onHeliosInitialized(context)
                    }
                })

        // The pipeline is built here only when the runtime is already ready at this point in init.
        if (TimonRuntime.isReady()) {
            preparePipeline(context, listSubscriptions)
        }

        TimonInitRegistry.addInitListener(InitCompletionAction(context))
    }


    /**
     * Systems are appended in call order under the label given as the second argument, and several
     * systems share a label. Two are conditional: TimonTokenSystem when CPU monitoring is on and
     * ApiRuleSystem in privacy mode. ApmPipeline is added as one system of SensitiveApiPipeline
     * before its own systems are appended. Both pipelines are marked initialized only after every
     * system is added and the business service has run.
     */
    private fun preparePipeline(application: Application, listSubscriptions: ListSubscriptions) {
        // 数据采集
        SensitiveApiPipeline.addSystem(PrivacyEventSystem())
        SensitiveApiPipeline
            .addSystem(ShieldFilterSystem(), "FastPassSystem")
        SensitiveApiPipeline
            .addSystem(FilterSystem(), "ShieldFilter")
        SensitiveApiPipeline
            .addSystem(PrivacyEventMaker(), "MakePrivacyEvent")
        SensitiveApiPipeline
            .addSystem(ApmAddonSystem(), "MakePrivacyEvent")
        SensitiveApiPipeline
            .addSystem(ApmReportSystem(), "MakePrivacyEvent")
        SensitiveApiPipeline
            .addSystem(SensitiveContentCacheSystem(), "MakePrivacyEvent")
        SensitiveApiPipeline
            .addSystem(SkipFilterSystem(), "SkipFilter")
        // TimonTokenSystem is added only when CPU monitoring is enabled; otherwise that stage runs
        // without it.
        if (TimonRuntime.isCpuMonitorEnabled()) {
            SensitiveApiPipeline
                .addSystem(TimonTokenSystem(), "SamplerSystem")
        }
        // The same ApiMonitorHook is added twice, restricted to POST_INVOKE here and to PRE_INVOKE
        // further down.
        SensitiveApiPipeline.addSystem(
            ApiMonitorHook.applyOnly(TimonSystem.InvokeType.POST_INVOKE),
            "SamplerSystem"
        )
        SensitiveApiPipeline
            .addSystem(SamplingSystem(), "SamplerSystem")
        SensitiveApiPipeline.addSystem(RuleSystem(), "SamplerSystem")

        // 规则校验
        SensitiveApiPipeline.addSystem(
            ApiMonitorHook.applyOnly(TimonSystem.InvokeType.PRE_INVOKE),
            "RuleEngineSystem"
        )
        // ApiRuleSystem is included only in privacy mode; ShieldDowngradeSystem after it is added
        // unconditionally.
        if (TimonRuntime.isPrivacyMode()) {
            SensitiveApiPipeline
                .addSystem(ApiRuleSystem(), "RuleEngineSystem")
        }
        SensitiveApiPipeline
            .addSystem(ShieldDowngradeSystem(), "SamplerSystem")

        // 采集上报
        SensitiveApiPipeline
            .addSystem(ApmPipeline, "RuleEngineSystem")
        // ApmPipeline's systems are appended after the pipeline itself was placed in
        // SensitiveApiPipeline. StorageSystem and ApmContextSystem receive the application, and
        // ListenerSystem receives the subscriptions already registered with Helios.
        ApmPipeline.addSystem(CollectorSystem())
        ApmPipeline.addSystem(DispatchSystem())
        ApmPipeline.addSystem(CacheSystem())
        ApmPipeline.addSystem(StorageSystem(application))
        ApmPipeline.addSystem(ApmContextSystem(application))
        ApmPipeline.addSystem(LoggerSystem())
        ApmPipeline.addSystem(ListenerSystem(listSubscriptions))
        ApmPipeline.addSystem(ProcessValidateSystem())
        // 其他流程
        ServiceManager.get().getService(IMonitorBusinessService::class.java).execute()

        // 马上要初始化完成了
        SensitiveApiPipeline.markInitialed()
        // Marked last, after IMonitorBusinessService.execute, so both pipelines are flagged
        // initialized only once every system has been added.
        ApmPipeline.markInitialed()
    }

    /**
     * Reached only through onHeliosInitialized, so the HeliosEventConsumer is added after Helios
     * init completes, never during init itself.
     */
    private fun registerStatisticsEvent(context: Context) {
        HeliosApi.get().addConsumer(HeliosEventConsumer(context))
    }

    private fun onHeliosInitialized(context: Context) {
        registerStatisticsEvent(context)
    }

    /**
     * Settings are reloaded before refreshConfig so that any reader of
     * HeliosSettings.getInstance().model, such as ConfigProvider, sees the new values when Helios
     * refreshes.
     */
    override fun onConfigUpdate() {
        HeliosSettings.getInstance().reload()
        HeliosApi.get().refreshConfig()
    }

    /**
     * Returns the ApiFineController object itself on each access; the guard and the filter share
     * it.
     */
    private val apiFineController: ApiFineController
        get() = ApiFineController

    /**
     * An inner class so it can reach apiFineController. It holds its own context for the deny
     * check.
     */
    inner class ApiControlGuard(private val context: Context) : PrivacyGuard {
        override fun fillParams(privacyEvent: HeliosEvent) {
            // Appends every map produced by evaluate for this event's id and call parameters to
            // the event's existing paramMaps.
            privacyEvent.paramMaps.addAll(
                apiFineController
                    .evaluate(
                        privacyEvent.id,
                        privacyEvent.callInfo.parameters
                    )
            )
        }

        override fun checkDeny(
            privacyEvent: HeliosEvent,
            denyParams: Map<String, Any?>
        ): Boolean {
            // The guard's result is exactly the controller's allowsWithDenyParams answer for the
            // id, call parameters and given deny params.
            return apiFineController
                .allowsWithDenyParams(
                    privacyEvent.id, context,
                    privacyEvent.callInfo.parameters, denyParams
                )
        }

        override fun legacyIds(): List<Int> {
            // Returns the controller's id list, not the companion LEGACY_IDS used by the filter.
            return apiFineController.getIds()
        }
    }

    /**
     * Supplies the HeliosSettings model each time getConfig is called, so it reflects the latest
     * reload.
     */
    class ConfigProvider : HeliosConfigSource() {
        override fun getConfig(): HeliosConfig {
            return HeliosSettings.getInstance().model
        }
    }

    /**
     * Explicitly forwards to the ITMLifecycleService default.
     */
    override fun type(): EnumUtils.WorkType {
        return super<ITMLifecycleService>.type()
    }

    override fun priority(): EnumUtils.Priority {
        return super<ITMLifecycleService>.priority()
    }

    /**
     * The key this service is registered under for configuration.
     */
    override fun configKey(): String {
        return "monitor"
    }

    /**
     * Monitoring must be enabled in TimonRuntime in both branches. On release builds the
     * TimonConfig key "init.monitor.enable" also applies and defaults to true, so a missing key
     * keeps it on. On other builds the interface default enable() decides instead.
     */
    override fun enable(): Boolean {
        // RC版本默认开启，其他版本仍然保持settings开关
        return if (TimonRuntime.isReleaseBuild()) {
            TimonRuntime.isMonitorEnabled() && TimonConfig.getBoolean(
                "init.monitor.enable",
                true
            )
        } else {
            TimonRuntime.isMonitorEnabled() && super<ITMLifecycleService>.enable()
        }
    }

    override fun defaultWorkType(): EnumUtils.WorkType {
        return super<ITMLifecycleService>.defaultWorkType()
    }

    override fun delayAsyncInit() {
        super<ITMLifecycleService>.delayAsyncInit()
    }

    override fun updateInitConfig() {
        super<ITMLifecycleService>.updateInitConfig()
    }

    override fun release() {
    }

    companion object {
        const val TAG: String = "Timon-Helios-Host"
        const val EVENT_TYPE: String = "SensitiveApiException"

        private const val ID_CONTENT_CLIENT: Int = 240016

        private const val ID_GET_PACKAGE_INFO: Int = 101312
        private const val ID_GET_APPLICATION_INFO: Int = 101313
        private const val ID_BIND_SERVICE: Int = 101401
        private const val ID_SYSTEM_PROPERTIES: Int = 101604

        /**
         * The five ids the privacy-event filter accepts when privacy is disabled.
         */
        private val LEGACY_IDS: List<Int> = listOf<Int>(
            ID_CONTENT_CLIENT,
            ID_GET_PACKAGE_INFO,
            ID_GET_APPLICATION_INFO,
            ID_BIND_SERVICE,
            ID_SYSTEM_PROPERTIES
        )

        /**
         * Returns the shared list that the filter in init checks against.
         */
        fun getLegacyIds(): List<Int> {
            return LEGACY_IDS
        }
    }
}
