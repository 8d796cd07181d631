package com.bytedance.sdk.xbridge.cn.utils

/**
 * The bridge's log sink.
 */
interface Logger2 {
    fun log(tag: String, msg: String)
}
