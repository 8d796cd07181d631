/*
 * Pipeline stage wrapping a single immutable string value.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.PipelineStage

class ValueHolder(val value: String) : PipelineStage
