/*
 * Passes every event before the call. After the call, only events that Sampler.shouldSample
 * accepts for their apiName get through.
 */
package com.bytedance.helios.sdk.pipeline

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.sdk.Sampler
import com.bytedance.timon.pipeline.Entity
import com.bytedance.timon.pipeline.PipelineStages
import com.bytedance.timon.pipeline.TimonSystem

@PipelineStages(stages = [PrivacyEvent::class])
class SamplerSystem : TimonSystem {
    override fun preInvoke(entity: Entity): Boolean {
        return true
    }

    /**
     * The decision depends only on apiName, so events are sampled per API name.
     */
    override fun postInvoke(entity: Entity): Boolean {
        val event = entity.getComponent<PrivacyEvent>()
        return Sampler.shouldSample(event.apiName)
    }

    override fun name(): String {
        return "SamplerSystem"
    }

    companion object
}
