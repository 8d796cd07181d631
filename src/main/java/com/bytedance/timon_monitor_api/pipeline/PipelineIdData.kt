package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.PipelineStage

/**
 * 存放当前Pipeline ID信息的PipelineData
 */
class PipelineIdData(val id: String = ""): PipelineStage
