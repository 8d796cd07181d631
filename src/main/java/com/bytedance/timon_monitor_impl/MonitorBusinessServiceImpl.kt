/*
 * Queues configuration callbacks for the sensitive-API pipeline and the report pipeline and
 * applies them when execute is called. Registration and execution lock the same list, so each
 * queued block runs once against its pipeline and is then dropped; blocks added after execute wait
 * for the next call.
 */
package com.bytedance.timon_monitor_impl

import com.bytedance.timon_monitor_api.IMonitorBusinessService
import com.bytedance.timon_monitor_impl.pipeline.SensitiveApiPipeline
import com.bytedance.timon_monitor_impl.pipeline.ReportPipeline
import com.bytedance.timonbase.pipeline.TimonPipeline

class MonitorBusinessServiceImpl : IMonitorBusinessService {

    private val pipelineAppendTasks = mutableListOf<(TimonPipeline) -> Unit>()
    private val reportAppendTasks = mutableListOf<(TimonPipeline) -> Unit>()

    override fun businessName(): String {
        return "monitor"
    }

    override fun addPipelineSystem(block: (TimonPipeline) -> Unit) {
        synchronized(pipelineAppendTasks) {
            pipelineAppendTasks.add(block)
        }
    }

    override fun addReportPipelineSystem(block: (TimonPipeline) -> Unit) {
        synchronized(reportAppendTasks) {
            reportAppendTasks.add(block)
        }
    }

    /**
     * Sensitive-API blocks run before report blocks, and the two locks are taken one after the
     * other, never nested.
     */
    override fun execute() {
        synchronized(pipelineAppendTasks) {
            pipelineAppendTasks.forEach { it?.invoke(SensitiveApiPipeline.instance) }
            pipelineAppendTasks.clear()
        }
        synchronized(reportAppendTasks) {
            reportAppendTasks.forEach { it?.invoke(ReportPipeline) }
            reportAppendTasks.clear()
        }
    }

}
