/*
 * Returns true when no skip filter is configured or when the filter does not allow the event.
 * Returns false when the filter allows it. The second argument to allow is true before the call
 * and false after it.
 */
package com.bytedance.helios.sdk.pipeline

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.sdk.HeliosEnvImpl
import com.bytedance.timon.pipeline.Entity
import com.bytedance.timon.pipeline.PipelineStages
import com.bytedance.timon.pipeline.TimonSystem

@PipelineStages(stages = [PrivacyEvent::class])
class SkipFilterSystem : TimonSystem {
    override fun preInvoke(entity: Entity): Boolean {
        val event = entity.getComponent<PrivacyEvent>()
        // The result is inverted: allow returning true makes this stage return false.
        return HeliosEnvImpl.get().skipFilter.let {
            it == null || !it.allow(event, true)
        }
    }

    override fun postInvoke(entity: Entity): Boolean {
        val event = entity.getComponent<PrivacyEvent>()
        return HeliosEnvImpl.get().skipFilter.let {
            it == null || !it.allow(event, false)
        }
    }

    override fun name(): String {
        return "SkipFilter"
    }

    companion object
}
