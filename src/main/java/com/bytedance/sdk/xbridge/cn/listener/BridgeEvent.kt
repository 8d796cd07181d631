package com.bytedance.sdk.xbridge.cn.listener

/**
 * A bridge event sent to a page: its name and params.
 */
class BridgeEvent(val name: String, val params: Any?)
