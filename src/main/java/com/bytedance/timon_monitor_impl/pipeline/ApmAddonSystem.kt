/*
 * Stamps each pipeline pass with API and thread details in the shared PipelineConfig, on both the
 * pre and post stages. The pre stage also records whether the ApiResult marked the call as
 * intercepted, and only then adds app-scene flags such as privacy agreement, background, basic
 * mode and teen mode.
 */
package com.bytedance.timon_monitor_impl.pipeline

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.api.pipeline.ApiResult
import com.bytedance.timon.pipeline.PipelineConfig
import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon.pipeline.PipelineStages
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timonbase.scene.ScenesDetector
import com.bytedance.timonbase.utils.TaskRunner

@PipelineStages(stages = [PrivacyEvent::class, PipelineConfig::class])
class ApmAddonSystem : TimonSystem {
    override fun preInvoke(entity: ComponentRegistry): Boolean {
        val event = entity.use(PrivacyEvent::class)
        val config = entity.use(PipelineConfig::class)
        val result = entity.useOrNull(ApiResult::class)
        // Runs before the intercept keys, so the config carries api_id and the token fields even
        // when no ApiResult is registered; a null result gives is_intercept 0 and no scene flags.
        fillPrivacyParams(config, event)
        config.put("is_intercept",if (result?.isIntercepted() == true) 1 else 0)
        if (result?.isIntercepted() == true) {
            config.put("is_agreed_privacy",if (ScenesDetector.isPrivacyAgreed) 1 else 0)
            config.put("is_background", if (ScenesDetector.isSilent()) 1 else 0)
            config.put("is_basic_mode", if (ScenesDetector.isBasicMode()) 1 else 0)
            config.put("is_teen_mode", if (ScenesDetector.isTeenMode()) 1 else 0)
        }
        return true
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        val config = entity.use(PipelineConfig::class)
        val event = entity.use(PrivacyEvent::class)
        // Writes the same keys again after the call, so main_thread now reflects the thread
        // running postInvoke and replaces the preInvoke value.
        fillPrivacyParams(config, event)
        return true
    }

    private fun fillPrivacyParams(config: PipelineConfig, event: PrivacyEvent) {
        config.put("api_id", event.apiId)
        config.put("is_reflect", if (event.isReflect) 1 else 0)
        // A null bpeaInfo passes null for both cert_token and entry_token.
        config.put("cert_token", event.bpeaInfo?.certToken)
        config.put("entry_token", event.bpeaInfo?.entryToken)
        config.put("main_thread", if (TaskRunner.isMainThread()) 1 else 0)
    }

    override fun name(): String = "ApmAddonSystem"

    companion object
}
