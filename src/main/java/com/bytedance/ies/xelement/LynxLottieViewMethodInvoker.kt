/*
 * Dispatches UI method calls to LynxLottieView by name: the seven lottie methods it declares plus
 * common methods from its LynxUI base. Unknown names are answered with code 3 and no result map.
 */
package com.bytedance.ies.xelement

import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker

class `LynxLottieView$$MethodInvoker` : LynxUIMethodInvoker<LynxLottieView> {
    override fun invoke(targetView: LynxLottieView, methodName: String, params: ReadableMap, callback: Callback) {
        // Each branch passes params and callback through unchanged; the target method answers
        // through the callback.
        when (methodName) {
            "play" -> targetView.play(params, callback)
            "pause" -> targetView.pause(params, callback)
            "resume" -> targetView.resume(params, callback)
            "stop" -> targetView.stop(params, callback)
            "getDuration" -> targetView.getDuration(params, callback)
            "isAnimating" -> targetView.isAnimating(params, callback)
            "listenAnimationUpdate" -> targetView.listenAnimationUpdate(params, callback)

            "takeScreenshot" -> targetView.takeScreenshot(params, callback)
            "boundingClientRect" -> targetView.boundingClientRect(params, callback)
            "requestUIInfo" -> targetView.requestUIInfo(params, callback)
            "scrollIntoView" -> targetView.scrollIntoView(params, callback)
            "requestAccessibilityFocus" -> targetView.requestAccessibilityFocus(params, callback)
            "fetchAccessibilityTargets" -> targetView.fetchAccessibilityTargets(params, callback)

            "innerText" -> targetView.innerText(params, callback)
            else -> {
                // method not found
                callback.invoke(3)
            }
        }
    }
}
