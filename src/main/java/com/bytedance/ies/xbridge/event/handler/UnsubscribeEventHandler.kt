/*
 * Removes the calling page's subscriptions to one event name, keyed by the session id from the
 * container, then answers with an empty result.
 */
package com.bytedance.ies.xbridge.event.handler

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.api.SessionIdProvider
import com.bytedance.ies.xbridge.event.EventCenter
import com.bytedance.ies.xbridge.event.idl.UnsubscribeEventMethod
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.sdk.xbridge.cn.protocol.XBridgeMethodProtocol

/** x.unsubscribeEvent: the calling page stops getting the events of the name it subscribed to. */
class UnsubscribeEventHandler : UnsubscribeEventMethod(), XBridgeMethodProtocol {
  override fun handle(
    params: UnsubscribeEventParams,
    callback: CompletionBlock<UnsubscribeEventResult>,
    type: XBridgePlatformType
  ) {
    val eventName = params.eventName
    // An empty name fails with -3 and leaves the event center untouched.
    if (eventName.isEmpty()) {
      callback.onFailure(-3)
      return
    }
    // Without a session provider the id is "", which removes only subscriptions made under an
    // empty id.
    EventCenter.unregisterSubscriber(provideContext(SessionIdProvider::class.java)?.provideSessionId() ?: "", eventName)
    callback.onSuccess(XBridgeUtils.createModel(UnsubscribeEventResult::class.java))
  }
}
