package com.bytedance.helios.api.pipeline

import com.bytedance.timon.pipeline.PipelineStage

/**
 * One hooked privacy-API call as the pipeline sees it: the API's id, the called class and method,
 * the receiver (or class) and the arguments.
 */
class ApiCallInfo(
    val apiId: Int,
    val className: String?,
    val methodName: String?,
    val thisOrClass: Any?,
    val parameters: Array<Any?>?,
    val extra: String?,
    val skipFuse: Boolean = false
) : PipelineStage {
    /** A call made through reflection: the hook hands on the invoked Method as the receiver. */
    val isReflection: Boolean
        get() = thisOrClass is java.lang.reflect.Method
}
