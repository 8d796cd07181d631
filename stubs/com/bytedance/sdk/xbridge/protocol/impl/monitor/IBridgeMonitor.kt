// Stands in for the BDX bridge SDK's monitor (absent here): told of each call resolved or rejected and
// each event sent to the page.
package com.bytedance.sdk.xbridge.protocol.impl.monitor

import org.json.JSONObject

interface IBridgeMonitor {
    fun onBridgeRejected(entity: MonitorEntity)

    fun onBridgeResolved(entity: MonitorEntity)

    fun onBridgeEvent(eventName: String, params: JSONObject?) {}
}
