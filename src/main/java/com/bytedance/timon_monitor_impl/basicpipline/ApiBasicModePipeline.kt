/*
 * Builds the tree of systems that a monitored API call passes through, once when the object is
 * created, and walks that tree for the pre- and post-invoke stages. Each system is chained by
 * naming the system it follows, and some are added only while TimonRuntime.isRunning is true or
 * only while it is false. Rule engine work after the call, and the trace and cache reports, are
 * moved into AsyncReportPipeline instances that run on TaskRunner. The initialed flag set by
 * markInitialed guards both traversals, so a call that arrives before the wiring is done returns
 * false without walking anything.
 */
package com.bytedance.timon_monitor_impl.basicpipline

import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon.pipeline.TimonSystem.InvokeType.POST_INVOKE
import com.bytedance.timon.pipeline.TimonSystem.InvokeType.PRE_INVOKE
import com.bytedance.timon.pipeline.only
import com.bytedance.timonbase.TimonRuntime
import com.bytedance.timonbase.pipeline.TimonPipeline
import com.bytedance.timonbase.utils.TaskRunner

object ApiBasicModePipeline : TimonPipeline("ApiBasicModePipeline") {
    // Traverses its systems in a task handed to TaskRunner instead of on the calling thread
    class AsyncReportPipeline : TimonPipeline("AsyncReportPipeline") {
        override fun preInvoke(entity: ComponentRegistry): Boolean {
            val tempEntity = entity
            // The task uses the entity after this method has returned true, so the result never
            // reflects what these systems do.
            TaskRunner.execute {
                traverseSystem("pipeline_root") { system ->
                    system.preInvoke(tempEntity)
                }
            }
            return true
        }

        override fun postInvoke(entity: ComponentRegistry): Boolean {
            TaskRunner.execute {
                traverseSystem("pipeline_root") { system ->
                    system.postInvoke(entity)
                }
            }
            return true
        }
    }


    init {
        addSystem(BasicFastPassSystem())
        addSystem(BasicSkipFilterSystem(), "BasicFastPass")
        addSystem(RuleParamsBuilder(), "BasicSkipFilterSystem")

        // While the runtime is not running, AheadCacheSystem takes the rule engine's place under
        // BasicSkipFilterSystem and does the rule checks after the call on BackgroundExecutor.
        addSystem(
            AheadCacheSystem(),
            "BasicSkipFilterSystem", condition = {
                !TimonRuntime.isRunning
            }
        )
        val preInvokeRule = RuleEngineHardCodeSystem.only(PRE_INVOKE)
        // For post-invoke, the rule engine, TraceBuilderSystem and CacheReportSystem are chained
        // inside one async pipeline, so trace and report run in the same task after the rule
        // result.
        addSystem(
            listOf(
                preInvokeRule,
                RuleEngineHardCodeSystem.only(POST_INVOKE)
                    .let { rule ->
                        AsyncReportPipeline().also { pipeline ->
                            pipeline.addSystem(rule)
                            pipeline.addSystem(TraceBuilderSystem, rule.name())
                            pipeline.addSystem(CacheReportSystem(), rule.name())
                        }
                    }.only(POST_INVOKE)
            ), "BasicSkipFilterSystem", condition = {
                TimonRuntime.isRunning
            }
        )

        // This is attached under the pre-invoke rule engine by its name and limited to PRE_INVOKE,
        // so the trace and cache report for that stage also run through TaskRunner.
        addSystem(
            AsyncReportPipeline().also { pipeline ->
                pipeline.addSystem(TraceBuilderSystem)
                pipeline.addSystem(CacheReportSystem())
            }.only(PRE_INVOKE), preInvokeRule.name()
        )
        markInitialed()
    }


    override fun preInvoke(entity: ComponentRegistry): Boolean {
        if (!initialed.get()) return false
        traverseSystem("pipeline_root") { system ->
            system.preInvoke(entity)
        }
        // Both stages return false whatever the systems did.
        return false
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        if (!initialed.get()) return false
        traverseSystem("pipeline_root") { system ->
            system.postInvoke(entity)
        }
        return false
    }
}
