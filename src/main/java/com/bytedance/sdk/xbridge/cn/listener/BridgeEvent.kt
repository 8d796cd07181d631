package com.bytedance.sdk.xbridge.cn.listener

/**
 * A bridge event an EventListener hears (no file reads its members).
 */
class BridgeEvent
