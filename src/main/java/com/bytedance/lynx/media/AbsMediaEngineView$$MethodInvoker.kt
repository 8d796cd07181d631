/*
 * Routes a UI method call, identified by its string name, to the matching method on an
 * AbsMediaEngineView, passing the params map and callback through unchanged. Any name not listed
 * here never reaches the view: the callback is invoked at once with code 3 and no data.
 */
package com.bytedance.lynx.media

import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker

class `AbsMediaEngineView$$MethodInvoker`: LynxUIMethodInvoker<AbsMediaEngineView<*>> {
    override fun invoke(
        ui: AbsMediaEngineView<*>,
        method: String,
        params: ReadableMap,
        callback: Callback
    ) {
        when (method) {
          "play" -> ui.play(params, callback)
          "pause" -> ui.pause(params, callback)
          "stop" -> ui.stop(params, callback)
          "seek" -> ui.seek(params, callback)
          "prepare" -> ui.prepare(params, callback)
          "getDuration" -> ui.getDuration(params, callback)
          "requestFocus" -> ui.requestFocus(callback)
          "releaseFocus" -> ui.releaseFocus(callback)
          "takeScreenshot" -> ui.takeScreenshot(params, callback)
          "boundingClientRect" -> ui.boundingClientRect(params, callback)
          "requestUIInfo" -> ui.requestUIInfo(params, callback)
          "scrollIntoView" -> ui.scrollIntoView(params, callback)
          "requestAccessibilityFocus" -> ui.requestAccessibilityFocus(params, callback)
          "fetchAccessibilityTargets" -> ui.fetchAccessibilityTargets(params, callback)
          "innerText" -> ui.innerText(params, callback)
          else -> callback.invoke(3)
        }
    }
}
