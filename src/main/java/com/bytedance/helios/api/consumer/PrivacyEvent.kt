/*
 * Each event starts with an empty rule-model list, which matching code fills with objects of any
 * type.
 */
package com.bytedance.helios.api.consumer

import com.bytedance.timon.pipeline.PipelineStage

/**
 * The privacy event the monitor makes of one hooked call; its control part gathers the rule models
 * that matched the call.
 */
class PrivacyEvent(val apiId: Int) : PipelineStage {
    val controlExtra = ControlExtra()

    class ControlExtra {
        val ruleModels = mutableListOf<Any>()
    }
}
