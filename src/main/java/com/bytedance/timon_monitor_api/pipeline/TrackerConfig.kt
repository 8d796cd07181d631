/*
 * Pipeline stage pairing an integer id with a tracker type, which defaults to Empty.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.PipelineStage

class TrackerConfig(val id: Int, val type: TrackerImplType = TrackerImplType.Empty): PipelineStage
