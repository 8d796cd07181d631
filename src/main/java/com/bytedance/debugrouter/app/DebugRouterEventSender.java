/*
 * Forwards an event to the com.zenlafen sender, first copying this result's code, message and data
 * into that package's result type.
 */
package com.bytedance.debugrouter.app;

public class DebugRouterEventSender {
  public static void send(String data, MessageHandleResult result) {
    com.zenlafen.debugrouter.app.DebugRouterEventSender.send(data,
        new com.zenlafen.debugrouter.app.MessageHandleResult(
            result.getCode(),
            result.getMessage(),
            result.getData()));
  }
}
