// Stands in for the BDX bridge SDK's monitor entity (absent here): one finished bridge call.
package com.bytedance.sdk.xbridge.protocol.impl.monitor

import org.json.JSONObject

class MonitorEntity(
    val name: String,
    val rawRequest: JSONObject?,
    val rawResult: JSONObject?,
    val code: Int,
    val message: String?,
    val beginTime: Long?,
    val endTime: Long?,
    val nameSpace: String?,
    val isRunInMainThread: Boolean?
)
