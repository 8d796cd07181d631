/*
 * Base exception type for bridge errors; always requires a message.
 */
package com.bytedance.sdk.xbridge.cn.registry.core.exception

open class XBridgeException: Exception {
    constructor(message: String) : super(message) {
    }
}
