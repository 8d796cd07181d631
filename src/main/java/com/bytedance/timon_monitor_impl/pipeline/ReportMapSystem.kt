/*
 * Attaches the current report parameters to each HeliosEvent entity at both stages. Each stage
 * builds a new ParamsHolder from ReportHelper's provider and registers it, and always returns
 * true.
 */
package com.bytedance.timon_monitor_impl.pipeline

import com.bytedance.helios.api.consumer.HeliosEvent
import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon.pipeline.PipelineStages
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_api.pipeline.ParamsHolder
import com.bytedance.timonbase.report.ReportHelper

@PipelineStages(stages = [HeliosEvent::class])
class ReportMapSystem : TimonSystem {

    override fun name() = ReportMapSystem::class.simpleName
        .toString()


    override fun preInvoke(entity: ComponentRegistry): Boolean {
        // The provider is invoked again at each stage, so postInvoke registers a fresh snapshot
        // that may differ from the one taken in preInvoke.
        val k = ParamsHolder()
        k.params = ReportHelper.paramsProvider().invoke()
        entity.register(k)
        return true
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        val k = ParamsHolder()
        k.params = ReportHelper.paramsProvider().invoke()
        entity.register(k)
        return true
    }
}
