/*
 * Base class with no-op hooks that subclasses override to observe or intercept bridge calls and
 * events.
 */
package com.bytedance.sdk.xbridge.cn

import com.bytedance.sdk.xbridge.cn.protocol.ProtocolCallback
import com.bytedance.sdk.xbridge.cn.protocol.call.ProtocolRequest
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeEventContext
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry

/**
 * The bridge lifecycle handler a config holds (XBridgeConfig.lifecycleHandler): hears each call start
 * (true: handled, the method does not run), each callback end and each event sent to the page.
 */
open class BridgeLifecycleHandler {
    open fun onHandleStart(
        call: ProtocolRequest<Any?>,
        context: BridgeMethodRegistry,
        callback: ProtocolCallback<Any?>
    ): Boolean = false

    /**
     * The result may be null; the default ignores it.
     */
    open fun onCallbackEnd(call: ProtocolRequest<*>, result: Any?) {}

    /**
     * Params and context are passed as given; the default does nothing with them.
     */
    open fun onSendEvent(eventName: String, params: Any?, context: BridgeEventContext) {}
}
