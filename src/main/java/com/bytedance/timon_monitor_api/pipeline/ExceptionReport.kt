package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.PipelineStage

/**
 * Pipeline stage describing a reported exception; eventType starts as "Unknown", and extraInfo,
 * ruleModels and strategyNames may be reassigned.
 */
class ExceptionReport(
    val throwable: Throwable,
    val message: String,
    val threadName: String,
    val customMap: Map<String, String> = mutableMapOf(),
    val filterMap: Map<String, String> = mutableMapOf(),
    var extraInfo: String? = null,
    val eventName: String = "",
    var eventType: String = "Unknown",
    var ruleModels: Set<String> = mutableSetOf(),
    var strategyNames: List<String> = mutableListOf()
): PipelineStage
