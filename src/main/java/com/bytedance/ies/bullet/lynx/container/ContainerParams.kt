/*
 * Writes the container ID and protocol version from AdLinkParams under the same two keys into
 * either a mutable map or a JSONObject.
 */
package com.bytedance.ies.bullet.lynx.container

import org.json.JSONObject

fun MutableMap<String, Any?>.putContainerInfo(data: AdLinkParams) {
    this["containerID"] = data.containerID()
    this["protocolVersion"] = data.protocolVersion()
}

fun JSONObject.putContainerInfo(data: AdLinkParams) {
    this.put("containerID", data.containerID())
    this.put("protocolVersion", data.protocolVersion())
}
