/*
 * Moves both stages of the "pipeline_root" systems onto the helios worker thread, so the caller is
 * never blocked. Each system still receives the same entity, and both methods return true at once
 * whatever the systems decide.
 */
package com.bytedance.timon_monitor_impl.pipeline

import com.bytedance.helios.common.utils.WorkerThread
import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timonbase.pipeline.TimonPipeline

object AsyncReportPipeline : TimonPipeline("AsyncReportPipeline") {

    override fun preInvoke(entity: ComponentRegistry): Boolean {
        // The systems run later, after this method has returned, so their return values are
        // discarded and the entity is read after the caller has moved on.
        WorkerThread.getHandler().post {
            this.traverseSystem("pipeline_root") {
                it.preInvoke(entity)
            }
        }
        return true
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        WorkerThread.getHandler().post {
            this.traverseSystem("pipeline_root") {
                it.postInvoke(entity)
            }
        }
        return true
    }
}
