/*
 * Handles the publish-event bridge call. It checks that the event name is non-empty and the
 * timestamp is a number, then builds an Event with the optional params map and broadcast flag. It
 * queues the Event on the shared EventCenter and reports success; bad input fails with code -3.
 */
package com.bytedance.ies.xbridge.event.handler

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.event.Event
import com.bytedance.ies.xbridge.event.EventCenter
import com.bytedance.ies.xbridge.event.idl.PublishEventMethod
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.sdk.xbridge.cn.protocol.XBridgeMethodProtocol

class PublishEventHandler : PublishEventMethod(), XBridgeMethodProtocol {
  override fun handle(
    params: PublishEventParams,
    callback: CompletionBlock<PublishEventResult>,
    type: XBridgePlatformType
  ) {
    publish(params, callback, type)
  }

  fun publish(
    params: PublishEventParams,
    callback: CompletionBlock<PublishEventResult>,
    type: XBridgePlatformType
  ) {
    val eventName = params.eventName
    val paramsMap = params.params
    // A missing broadcast flag counts as false.
    val isBroadcast = params.isBroadcast ?: false;

    if (eventName.isNullOrEmpty()) {
      callback.onFailure(-3)
      return
    }

    // Any numeric timestamp is cut to a whole number, so 1234.9 becomes 1234; anything else fails
    // with -3.
    val timestamp =
      when (params.timestamp) {
        is Number -> params.timestamp.toDouble().toLong()
        is Int -> params.timestamp.toDouble().toLong()
        else -> {
          callback.onFailure(-3)
          return
        }
      }

    val event = Event(eventName, timestamp, null)
    event.mapParams = paramsMap
    event.isBroadcast = isBroadcast

    // The callback is answered only after the event has been handed to EventCenter.
    EventCenter.enqueueEvent(event)
    callback.onSuccess(XBridgeUtils.createModel(PublishEventResult::class.java))
  }
}
