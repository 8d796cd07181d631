package com.bytedance.ies.xbridge.event

import com.bytedance.ies.xbridge.XReadableMap

/** An event as a native subscriber receives it: the name and the payload. */
class Js2NativeEvent(val eventName: String, val params: XReadableMap?)
