/*
 * Routes a method name received with bridge params to the matching LynxSwiperItemView call,
 * passing the params and callback through unchanged.
 */
package com.bytedance.ies.xelement.banner

import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker

class `LynxSwiperItemView$$MethodInvoker` : LynxUIMethodInvoker<LynxSwiperItemView> {
  @Suppress("IMPLICIT_CAST_TO_ANY")
  override operator fun invoke(
    node: LynxSwiperItemView,
    method: String,
    params: ReadableMap,
    callback: Callback
  ) {
    // Matching is by exact string; for an unlisted name the node is never called and the callback
    // gets only the code 3.
    when (method) {
      "takeScreenshot" -> node.takeScreenshot(params, callback)
      "boundingClientRect" -> node.boundingClientRect(params, callback)
      "requestUIInfo" -> node.requestUIInfo(params, callback)
      "scrollIntoView" -> node.scrollIntoView(params, callback)
      "requestAccessibilityFocus" -> node.requestAccessibilityFocus(params, callback)
      "fetchAccessibilityTargets" -> node.fetchAccessibilityTargets(params, callback)
      "innerText" -> node.innerText(params, callback)
      // 3: method not found
      else -> callback.invoke(3)
    }
  }
}
