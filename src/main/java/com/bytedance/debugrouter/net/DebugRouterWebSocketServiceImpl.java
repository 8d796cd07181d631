/*
 * Builds the native WebSocket message transceiver for the router. It first tries to load a helper
 * library, then creates and initialises the client, and returns null when initialisation fails.
 */
package com.bytedance.debugrouter.net;

import android.util.Log;

import com.zenlafen.debugrouter.base.NativeMessageTransceiver;
import com.zenlafen.debugrouter.base.net.IDebugRouterWebSocketService;

public class DebugRouterWebSocketServiceImpl implements IDebugRouterWebSocketService {
  private static final String TAG = "DebugRouterWebSocketServiceImpl";

  @Override
  public NativeMessageTransceiver init(long pushHandlePoint) {
    // A load failure is only logged, so client creation still goes ahead.
    try {
      System.loadLibrary("sscronet-wrapper-helper");
      Log.w(TAG, "load libsscronet-wrapper-helper.so successfully");
    } catch (Throwable e) {
      Log.w(TAG, "failed to load sscronet-wrapper-helper: " + e.toString());
    }

    WebSocketNativeClient messageTransceiver = new WebSocketNativeClient(pushHandlePoint);
    if (!messageTransceiver.init()) {
      Log.w(TAG, "failed to init melveren websocket.");
      // Callers get null instead of a client whose native init failed.
      return null;
    }
    return messageTransceiver;
  }
}
