package com.bytedance.helios.api.pipeline

import com.bytedance.timon.pipeline.PipelineStage

/**
 * The pipeline's answer for a call: whether the real call is replaced and by which value (before
 * the call), or what the real call gave (after it).
 */
class ApiResult(val isIntercept: Boolean, val returnValue: Any?, val isError: Boolean = false) : PipelineStage
