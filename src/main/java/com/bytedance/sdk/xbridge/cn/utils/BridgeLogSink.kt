/*
 * Takes a tag and a message, and each implementation decides where they go.
 */
package com.bytedance.sdk.xbridge.cn.utils

/**
 * The bridge's log sink.
 */
interface BridgeLogSink {
    fun log(tag: String, msg: String)
}
