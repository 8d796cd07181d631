/*
 * Runs hooked API calls through one pipeline shared by every subclass: a reflection parser, then
 * the subclass's systems and a fixed pair of fuse systems. The first instance created fills the
 * pipeline and marks it initialized. preInvoke wraps the call in a component registry, runs the
 * pipeline and turns any ApiResult left behind into an intercept decision. postInvoke sends the
 * real result through the same pipeline.
 */
package com.bytedance.timon_monitor_impl

import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiResult
import com.bytedance.helios.statichook.api.HookConfig
import com.bytedance.helios.statichook.api.HookResult
import com.bytedance.helios.statichook.api.StaticHookListener
import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_impl.fuse.ApmFuseAddonSystem
import com.bytedance.timon_monitor_impl.pipeline.ApmReportSystem
import com.bytedance.timon_monitor_impl.pipeline.ReflectParserSystem
import com.bytedance.timonbase.pipeline.TimonPipeline
import kotlin.concurrent.read

/**
 * 熔断器.
 */
abstract class FuseActionInvoker: StaticHookListener {


    companion object{

        private val defaultResult = HookResult(false, null)

        /**
         * Kept in the companion object, so a single pipeline serves all subclasses and all their
         * instances.
         */
        private val fusePipeline: TimonPipeline = TimonPipeline("TimonFusePipeline")

        private val fuseSystems = listOf<TimonSystem>(
            ApmFuseAddonSystem(),
            ApmReportSystem()
        )
    }

    abstract val systems: List<TimonSystem>

    init {
        with(fusePipeline) {
            // Only the first instance to get here adds systems; the systems of later instances or
            // other subclasses are never added.
            if (!isInitialed()) {
                addSystem(ReflectParserSystem())
                var previousSystemName = "ReflectParser"
                systems.forEach {
                    // Each system is added with the name of the one before it, starting from
                    // "ReflectParser", so the systems form a chain behind the parser.
                    addSystem(it, previousSystemName)
                    previousSystemName = it.name()
                }

                // the fuse systems are chained after the reflect parser as well
                var previousFuseSystemName = "ReflectParser"
                fuseSystems.forEach {
                    addSystem(it, previousFuseSystemName)
                    previousFuseSystemName = it.name()
                }
                markInitialed()
            }

        }
    }

    override fun preInvoke(
        apiId: Int,
        className: String?,
        methodName: String?,
        target: Any?,
        args: Array<Any?>?,
        extra: String?,
        extraInfo: HookConfig?
    ): HookResult {
        val registry = ComponentRegistry.obtain().apply {
            register(ApiCallInfo(apiId, className, methodName, target, args, extra, skipFuse = extraInfo?.isSkipFuse ?: false))
        }
        fusePipeline.preInvoke(registry)
        // The ApiResult is read under the registry's read lock. If no system left one, the call
        // goes on through defaultResult.
        val apiResult =  registry.lock.read {
            registry.components[ApiResult::class] as? ApiResult
        }
        if (apiResult != null) {
            return HookResult(apiResult.isIntercept, apiResult.returnValue)
        }
        return defaultResult
    }

    override fun postInvoke(
        apiId: Int,
        className: String?,
        methodName: String?,
        target: Any?,
        args: Array<Any?>?,
        result: Any?,
        extraInfo: HookConfig?,
        isError: Boolean
    ) {
        val registry = ComponentRegistry.obtain().apply {
            register(ApiCallInfo(apiId, className, methodName, target, args, "",skipFuse = extraInfo?.isSkipFuse ?: false))
            // The success flag is the inverse of isError, and the result is passed even when the
            // call failed.
            register(ApiResult(!isError, result, isError))
        }
        fusePipeline.postInvoke(registry)
    }

}
