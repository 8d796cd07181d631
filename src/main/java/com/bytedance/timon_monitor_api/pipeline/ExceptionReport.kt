package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.PipelineStage

/**
 * Pipeline stage describing a reported exception (the trace of a checked call); eventType starts
 * as "Unknown", and the throwable, extraInfo, ruleModels and strategyNames may be reassigned.
 */
class ExceptionReport(
    var throwable: Throwable,
    val message: String,
    val threadName: String,
    val customMap: MutableMap<String, String> = mutableMapOf(),
    val filterMap: MutableMap<String, String> = mutableMapOf(),
    var extraInfo: String? = null,
    val eventName: String = "",
    var eventType: String = "Unknown",
    var ruleModels: MutableSet<String> = mutableSetOf(),
    var strategyNames: MutableList<String> = mutableListOf(),
    val endPoint: String = ""
): PipelineStage
