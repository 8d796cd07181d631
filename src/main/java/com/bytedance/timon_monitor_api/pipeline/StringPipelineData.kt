package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.PipelineStage

/**
 * 携带单个字符串值的pipeline data
 */
class StringPipelineData(val value: String): PipelineStage
