/*
 * Holds a lazily created private instance and a shared cache of string-keyed nested maps.
 */
package com.bytedance.ies.xbridge.websocket.utils

import java.util.HashMap

class WebSocketRegistry private constructor() {

    companion object {
        private val cache = HashMap<String, HashMap<String, in Any>>()

        private val instance: Lazy<WebSocketRegistry> = lazy {
            WebSocketRegistry()
        }
    }
}
