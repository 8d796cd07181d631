/*
 * Makes sure every entity carries a PipelineIdData before later systems read it. Either stage
 * creates the id only when none is registered yet. The value is a random UUID with its hyphens
 * removed, which leaves 32 hex characters. Neither stage ever stops the pipeline.
 */
package com.bytedance.timon_monitor_impl.pipeline

import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_api.pipeline.PipelineIdData
import java.util.UUID

object EventIdSystem : TimonSystem {

    override fun name() = "EventId"

    override fun preInvoke(entity: ComponentRegistry): Boolean {
        val eventId = entity.lockedComponent<PipelineIdData?>()
        if (eventId == null) {
            entity.register(PipelineIdData(UUID.randomUUID().toString().replace("-", "")))
        }
        return true
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        val eventId = entity.lockedComponent<PipelineIdData?>()
        if (eventId == null) {
            entity.register(PipelineIdData(UUID.randomUUID().toString().replace("-", "")))
        }
        return true
    }
}
