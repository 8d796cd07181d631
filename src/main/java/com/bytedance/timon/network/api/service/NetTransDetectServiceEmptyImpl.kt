/*
 * Implements INetTransDetectService with empty methods, so both detection calls ignore their tag,
 * URL and payload arguments.
 */
package com.bytedance.timon.network.api.service

import org.json.JSONObject

class NetTransDetectServiceEmptyImpl : INetTransDetectService {
    override fun detectAppLog(tag: String, extJson: JSONObject) {}

    override fun detectMonitor(url: String, extByte: ByteArray, extraParams: Map<String, String>) {}
}
