/*
 * Callback interface a bridge method answers through; the Kotlin defaults leave msg empty and data
 * null.
 */
package com.bytedance.sdk.xbridge.cn.registry.core.model.idl

/**
 * How a bridge method answers: once, with a result model, a raw result, or a failure code.
 */
interface CompletionBlock<T> {
    fun onSuccess(result: T, msg: String = "")

    fun onRawSuccess(result: T?)

    fun onFailure(code: Int, msg: String = "", data: T? = null)
}
