/*
 * Runs a monitored API call's rule checks after the call, off the calling thread, and reports any
 * rule hit. postInvoke takes the RuleValidateParams from the shared ComponentRegistry and queues
 * the work on BackgroundExecutor. It then returns true at once, so the queued task reads and
 * updates the same registry after the caller has moved on. When PipelineConfig says pre-invoke
 * checks were skipped, the pre-invoke rule check is run here. Otherwise the post-invoke check
 * runs. A matching rule leads to a hit report, the trace builder's matching stage, an
 * ExceptionReport update and CacheReportSystem.reportTrace.
 */
package com.bytedance.timon_monitor_impl.basicpipline

import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon.pipeline.PipelineStages
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_api.pipeline.ExceptionReport
import com.bytedance.timon_monitor_api.pipeline.RuleValidateParams
import com.bytedance.timonbase.GsonHolder
import com.bytedance.timonbase.cache.BackgroundExecutor
import com.bytedance.timonbase.pipeline.PipelineConfig
import com.bytedance.timonbase.report.RuleHitReporter

@PipelineStages(stages = [RuleValidateParams::class])
class AheadCacheSystem : TimonSystem {

    override fun preInvoke(entity: ComponentRegistry): Boolean {
        return false
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        // Without validate params there is nothing to check, so no work is queued and false is
        // returned.
        val validateParam = entity.peek(RuleValidateParams::class) ?: return false

        BackgroundExecutor.submit {
            // When pre-invoke checks were skipped, the rule check of the pre-invoke stage is done here
            if (PipelineConfig.skipPreInvoke()) {
                // The params are copied with source set to fuseSource, which leaves the registry's
                // own params unchanged, and the copy is turned into a map for the rule service.
                val hitResult = RuleEngineHardCodeSystem.rulerService!!.validate(
                    validateParam.copy(
                        source = RuleEngineHardCodeSystem.fuseSource
                    ).toMap()
                )
                val rule = RuleEngineHardCodeSystem.findMatchingRule(
                    entity,
                    validateParam.apiId,
                    true,
                    hitResult,
                    returnType = validateParam.returnType
                )


                if (rule != null) {
                    RuleHitReporter.onPreInvokeHit(validateParam.apiId)
                    TraceBuilderSystem.preInvoke(entity)
                    val pipeEntity = entity
                    val report = entity.peek(ExceptionReport::class)
                    // This branch replaces strategyNames and ruleModels with fresh collections
                    // that hold only this hit, while the post-invoke branch below appends to the
                    // existing ones.
                    report?.strategyNames = hitResult.strategyNames.toMutableList()
                    report?.ruleModels = mutableSetOf(GsonHolder.gson.toJson(rule))
                    report?.eventType = "SensitiveApiException"
                    CacheReportSystem.reportTrace(pipeEntity, true, true)
                }
            } else {
                val result = RuleEngineHardCodeSystem.rulerService!!.validate(
                    validateParam.toMap()
                )
                val rule = RuleEngineHardCodeSystem.findMatchingRule(
                    entity,
                    validateParam.apiId,
                    false,
                    result,
                    returnType = validateParam.returnType
                )
                if (rule != null) {
                    RuleHitReporter.onPostInvokeHit(validateParam.apiId)
                    val pipeEntity = entity
                    TraceBuilderSystem.postInvoke(entity)
                    val exceptionReport = entity.peek(ExceptionReport::class)
                    exceptionReport?.eventType = "SensitiveApiException"
                    exceptionReport?.ruleModels?.add(GsonHolder.gson.toJson(rule))
                    exceptionReport?.strategyNames?.addAll(result.strategyNames)
                    CacheReportSystem.reportTrace(pipeEntity, false, true)
                }
            }
        }
        // This is returned before the queued check has run, so it does not depend on whether a
        // rule matched.
        return true
    }

    override fun name(): String {
        return "AheadCache"
    }
}
