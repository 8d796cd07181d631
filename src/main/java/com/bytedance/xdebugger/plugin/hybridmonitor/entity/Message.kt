/*
 * A message record whose toString serializes startTime, messageType and messageInfo to JSON; id is
 * left out.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.entity

import org.json.JSONObject

class Message {
    var id: Long = 0L

    var startTime: Long = System.currentTimeMillis()

    var messageType: String = "messagePlatform"

    var messageInfo: String? = null

    override fun toString(): String{
        val json = JSONObject()
        json.put("startTime", startTime)
        json.put("messageType", messageType)
        // A null messageInfo leaves the key out of the JSON.
        json.put("messageInfo", messageInfo)
        return json.toString()
    }

    companion object
}
