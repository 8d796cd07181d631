/*
 * Exposes a Lynx module method that takes a named bridge call and, instead of running it inline,
 * posts a LynxBridgeModuleCallTask carrying the name, params, register and callback to a Handler.
 */
package com.bytedance.ies.xbridge.platform.lynx

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import com.bytedance.ies.xbridge.XBridgeRegister
import com.zenlafen.jsbridge.LynxMethod
import com.zenlafen.jsbridge.LynxModule
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap

class LynxBridgeModule(context: Context) : LynxModule(context) {

  @LynxMethod
  fun call(func: String, params: ReadableMap, callback: Callback, xBridgeRegister: XBridgeRegister) {
    // An empty name returns at once, so the callback is never invoked.
    if (TextUtils.isEmpty(func)) {
      return
    }
    // Dispatch the bridge call through a Handler on the current thread's looper
    val handler = Handler()
    handler.post(LynxBridgeModuleCallTask(func, params, xBridgeRegister, callback))
  }

  companion object {
    const val NAME = "LynxBridge"
  }
}
