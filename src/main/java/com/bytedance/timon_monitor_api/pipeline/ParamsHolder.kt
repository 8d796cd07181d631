/*
 * Pipeline stage carrying a replaceable map of named parameter values.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.PipelineStage

class ParamsHolder(var params: Map<String, Any> = mutableMapOf()) : PipelineStage
