/*
 * Routes a UI method call, named by a string, to the method of the same name on a
 * LynxSeekerManager, passing params and callback through unchanged. Seven names are recognised;
 * any other name calls nothing on the UI and invokes the callback with the code 3.
 */
package com.bytedance.ies.xelement

import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker

class `LynxSeekerManager$$MethodInvoker` : LynxUIMethodInvoker<LynxSeekerManager> {
    override fun invoke(
        ui: LynxSeekerManager,
        method: String,
        params: ReadableMap,
        callback: Callback
    ) {
        when (method) {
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
