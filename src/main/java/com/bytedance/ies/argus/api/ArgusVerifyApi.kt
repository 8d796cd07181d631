/*
 * Exposes a lazily created singleton that checks static-resource loads, file uploads and prefetch
 * calls against one shared strategy. Each check opens an EventCenter run for its aspect, marks it
 * synchronous, wraps strategy.verify in START and END traces, then finishes the run and returns
 * its result. The static-resource and prefetch checks first consult ArgusSettingsHolder. When
 * their aspect is disabled there, they return a fresh result carrying a recovery reason without
 * running the strategy. checkPrefetch adds debug-flag handling and a dialog for blocked results on
 * top of runPrefetchVerify.
 */
package com.bytedance.ies.argus.api

import com.bytedance.ies.argus.api.params.LoadStaticResourceParams
import com.bytedance.ies.argus.api.params.LoadStaticResourceResult
import com.bytedance.ies.argus.api.params.UploadFileParams
import com.bytedance.ies.argus.aspect.eventCenter.EventCenter
import com.bytedance.ies.argus.bean.ArgusCSRFProtectVerifyReason
import com.bytedance.ies.argus.bean.ArgusGlobalAspect
import com.bytedance.ies.argus.bean.ArgusPrefetchVerifyReason
import com.bytedance.ies.argus.bean.AspectContext
import com.bytedance.ies.argus.bean.VerifyResult
import com.bytedance.ies.argus.repository.ArgusSettingsHolder
import com.bytedance.ies.argus.strategy.LocationMethodBase
import com.bytedance.ies.argus.strategy.provider.client.SafeCall
import com.bytedance.stark.plugin.bullet.security.DebugMsgUtils
import com.bytedance.stark.plugin.bullet.security.SecurityStrategyBypassPlugin

/**
 * 对 Strategy 的基础调用封装, 以及默认配置.
 */
class ArgusVerifyApi private constructor() {
    companion object {
        /**
         * Built on first access of instance; Kotlin's default lazy mode is synchronized, so
         * concurrent callers get the same object.
         */
        private val instanceLazy: Lazy<ArgusVerifyApi> = lazy { ArgusVerifyApi() }
        val instance: ArgusVerifyApi get() = instanceLazy.value
    }

    /**
     * Built once from DefaultStrategyProviders and reused by every verify call on this instance.
     */
    private val strategy = createStrategy()
    /**
     * Backed by EmptyEventSource, whose dispatcher is null.
     */
    private val eventCenter = createEventCenter()

    fun verifyLoadStaticResource(params: LoadStaticResourceParams): VerifyResult<LoadStaticResourceResult> {
        if (ArgusSettingsHolder.get().isDisabled(ArgusGlobalAspect.LOAD_STATIC_RESOURCE)) {
            return VerifyResult<LoadStaticResourceResult>()
                    .withReason(ArgusCSRFProtectVerifyReason.RECOVERY_DISABLE_LOAD_STATIC_RESOURCE)
        }
        val run = eventCenter.Run(ArgusGlobalAspect.LOAD_STATIC_RESOURCE, params)
        // The order of steps matters. The aspect is set synchronous and START is traced before
        // verify, END is traced after it, and finish comes last so that run.result reflects the
        // verification.
        run.aspect().setAsync(false)
        run.aspect().trace(AspectContext.Companion.TraceType.ASPECT_VERIFY, AspectContext.Companion.TraceStage.START, null)
        strategy.verify(run.aspect())
        run.aspect().trace(AspectContext.Companion.TraceType.ASPECT_VERIFY, AspectContext.Companion.TraceStage.END, null)
        run.finish(null)
        return run.result
    }

    /**
     * No settings check precedes this run, so upload verification always goes through the
     * strategy.
     */
    fun verifyUploadFile(params: UploadFileParams): VerifyResult<*> {
        val run = eventCenter.Run(ArgusGlobalAspect.ABOUT_TO_UPLOAD_FILE, params)
        run.aspect().setAsync(false)
        run.aspect().trace(AspectContext.Companion.TraceType.ASPECT_VERIFY, AspectContext.Companion.TraceStage.START, null)
        strategy.verify(run.aspect())
        run.aspect().trace(AspectContext.Companion.TraceType.ASPECT_VERIFY, AspectContext.Companion.TraceStage.END, null)
        run.finish(null)
        return run.result
    }

    /**
     * Public entry point with the same behaviour as checkPrefetch.
     */
    fun verifyPrefetch(params: SafeCall): VerifyResult<*> {
        return checkPrefetch(params)
    }

    /**
     * Plain prefetch verification, without the debug-flag handling or dialog that checkPrefetch
     * adds.
     */
    fun runPrefetchVerify(params: SafeCall): VerifyResult<*> {
        if (ArgusSettingsHolder.get().isDisabled(ArgusGlobalAspect.ABOUT_TO_PREFETCH)) {
            return VerifyResult<Any?>()
                    .withReason(ArgusPrefetchVerifyReason.RECOVERY_DISABLE_PREFETCH_VERIFY)
        }
        val run = eventCenter.Run(ArgusGlobalAspect.ABOUT_TO_PREFETCH, params)
        run.aspect().setAsync(false)
        run.aspect().trace(AspectContext.Companion.TraceType.ASPECT_VERIFY, AspectContext.Companion.TraceStage.START, null)
        strategy.verify(run.aspect())
        run.aspect().trace(AspectContext.Companion.TraceType.ASPECT_VERIFY, AspectContext.Companion.TraceStage.END, null)
        run.finish(null)
        return run.result
    }

    fun checkPrefetch(params: SafeCall): VerifyResult<*> {
        val result = runPrefetchVerify(params)
        // When the debug flag is set, DEBUG_DISABLE_PREFETCH_VERIFY is added to the result and no
        // dialog is shown. Otherwise a blocked result opens a dialog naming the API and the page
        // host.
        if (SecurityStrategyBypassPlugin.disablePrefetchVerify) {
            result.withReason(ArgusPrefetchVerifyReason.DEBUG_DISABLE_PREFETCH_VERIFY, null, null)
        } else if (result.isBlocked()) {
            DebugMsgUtils.debugDialog(
                    "[安全策略] %s 管控".format(params.apiName),
                    "当前页面 host %s 不在白名单中， %s 被禁用，请联系 Argus Hybrid Oncall 新增白名单\n内测环境可通过 [HDT-安全策略-禁用Prefetch白名单校验]暂时绕过".format(params.host, params.apiName),
                    params,
                    result
            )
        }
        return result
    }

    private fun createStrategy(): LocationMethodBase {
        return LocationMethodBase(DefaultStrategyProviders)
    }

    private fun createEventCenter(): EventCenter {
        return EventCenter(EmptyEventSource())
    }
}
