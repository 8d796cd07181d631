/*
 * Pipeline stage recording whether a call was filtered, plus private intercept and count fields.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.PipelineStage

data class ShieldInfo(
    val filtered: Boolean = false,
    private val interceptStrategy: Boolean = false,
    private val shieldCount: Int = 0
) : PipelineStage
