/*
 * Runs one deferred bridge call by looking up the Lynx platform, wrapping the raw map as params,
 * and relaying the method's result map back through the Lynx callback.
 */
package com.bytedance.ies.xbridge.platform.lynx

import com.bytedance.ies.xbridge.XBridge
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgeRegister
import com.bytedance.ies.xbridge.platform.lynx.model.LynxReadableMapParams
import com.zenlafen.jsbridge.Arguments
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap

internal class LynxBridgeModuleCallTask(private val func: String,
                                        private val params: ReadableMap,
                                        private val xBridgeRegister: XBridgeRegister,
                                        private val callback: Callback) : Runnable {
  override fun run() {
    try {
      val instance = XBridge.getPlatform(LynxPlatform::class.java)
      // With no LynxPlatform registered the call is skipped and the callback never fires.
      instance?.call(
        func, LynxReadableMapParams(params), object : XBridgeMethod.Callback {
          override fun onResult(data: Map<String, Any?>) {
            callback.invoke(Arguments.makeNativeMap(data))
          }
        }, xBridgeRegister
      )
    } catch (ignored: Exception) {
      ignored.printStackTrace()
    }
  }
}
