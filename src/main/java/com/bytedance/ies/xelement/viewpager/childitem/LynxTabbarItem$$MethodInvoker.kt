/*
 * Routes UI method calls for LynxTabbarItem by name: invoke matches the method string to the
 * element method of the same name and passes params and callback through unchanged.
 */
package com.bytedance.ies.xelement.viewpager.childitem

import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker

class `LynxTabbarItem$$MethodInvoker`: LynxUIMethodInvoker<LynxTabbarItem> {
    override fun invoke(element : LynxTabbarItem, method: String, params:ReadableMap, callback: Callback) {
        // A name outside the seven listed is not forwarded; the callback is invoked with the code
        // 3 instead, so the caller still gets a reply.
        when(method){
            "boundingClientRect" -> element.boundingClientRect(params, callback)
            "scrollIntoView" -> element.scrollIntoView(params, callback)
            "fetchAccessibilityTargets" -> element.fetchAccessibilityTargets(params, callback)
            "requestAccessibilityFocus" -> element.requestAccessibilityFocus(params, callback)
            "takeScreenshot" -> element.takeScreenshot(params, callback)
            "innerText" -> element.innerText(params, callback)
            "requestUIInfo" -> element.requestUIInfo(params, callback)
            else -> callback.invoke(3)
        }
    }
}
