/*
 * Called on the enqueuing thread for every event of its name.
 */
package com.bytedance.ies.xbridge.event

/** A native listener for the events of one name that the event center passes on. */
interface JsEventSubscriber {
    fun onReceiveJsEvent(js2NativeEvent: Js2NativeEvent)
}
