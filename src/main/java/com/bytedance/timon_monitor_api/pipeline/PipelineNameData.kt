/*
 * Pipeline stage carrying a name, which defaults to empty but may be null.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.PipelineStage

class PipelineNameData(val name: String? = ""): PipelineStage
