/*
 * Measures pipeline stage timings and reports them under the timon_pipeline_apm event. preInvoke
 * reports at once on the calling thread. postInvoke adds its costs, then hands the same config to
 * a worker-thread task that adds rule-hit and scene flags before reporting. Both stages read start
 * stamps that earlier code must already have stored in the config.
 */
package com.bytedance.timon_monitor_impl.pipeline

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.common.utils.WorkerThread
import com.bytedance.timon.pipeline.PipelineConfig
import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon.pipeline.PipelineStages
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timonbase.report.ReportHelper
import com.bytedance.timonbase.scene.ScenesDetector

@PipelineStages(stages = [PipelineConfig::class])
class ApmReportSystem : TimonSystem{

    /**
     * Holds the registry and config by reference, so the keys written in postInvoke before posting
     * are part of the report.
     */
    private class ReportTask(
        val entity: ComponentRegistry,
        val config: PipelineConfig
    ) : Runnable{
        override fun run() {
            val event = entity.useOrNull(PrivacyEvent::class)
            // A hit means the event carries at least one rule model; a missing event, extra or
            // list counts as no hit.
            val isHit = event?.controlExtra?.ruleModels.isNullOrEmpty().not()
            config.put("hit_report", if (isHit) 1 else 0)
            if (isHit) {
                config.put("is_agreed_privacy", if (ScenesDetector.isPrivacyAgreed()) 1 else 0)
                config.put("is_background", if (ScenesDetector.isSilent()) 1 else 0)
                config.put("is_basic_mode", if (ScenesDetector.isBasicMode()) 1 else 0)
                config.put("is_teen_mode", if (ScenesDetector.isTeenMode()) 1 else 0)
            }
            ReportHelper.report("timon_pipeline_apm", config, false)
        }
    }

    override fun preInvoke(entity: ComponentRegistry): Boolean {
        val config = entity.use(PipelineConfig::class)
        val start = config.optLong("pipeline_pre_start_time")
        // A zero or negative stamp leaves pre_invoke_cost unset.
        if (start > 0) {
            // nanoseconds to microseconds
            config.put("pre_invoke_cost", (System.nanoTime() - start) / 1000)
        }
        config.put("method_name", "preInvoke")
        ReportHelper.report("timon_pipeline_apm", config, false)
        return true
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        val config = entity.use(PipelineConfig::class)
        config.put("method_name", "postInvoke")
        val start = config.optLong("pipeline_post_start_time")
        if (start > 0) {
            config.put("post_invoke_cost", (System.nanoTime() - start) / 1000)
        }
        val preStart = config.optLong("pipeline_pre_start_time")
        if (preStart > 0) {
            // Measured from the pre start, so it spans both stages; e.g. a pre start of 1,000,000
            // ns and a current time of 3,500,000 ns gives 2500 microseconds.
            config.put("total_cost", (System.nanoTime() - preStart) / 1000)
        }
        // Posted so the rule check, the scene checks and the report run on the worker handler
        // rather than on the pipeline thread.
        WorkerThread.getHandler().post(ReportTask(entity, config))
        return true
    }

    override fun name(): String = "ApmReportSystem"

    companion object
}
