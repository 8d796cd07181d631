/*
 * Bundles the channel list, connection and session types, app key, extra params and headers, and
 * message listener for a channel connection, with value equality over all seven properties.
 */
package com.bytedance.lifeservice.crm.model

import com.bytedance.common.wschannel.app.OnMessageReceiveListener
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager

class WsChannelConfig(
    val channels: List<String>?,
    val connectType: Int,
    val sessionType: Int,
    val appKey: String,
    val extraParams: Map<String, String>?,
    val extraHeaders: Map<String, String>?,
    val onMessageReceiveListener: OnMessageReceiveListener
) {
    override fun toString(): String {
        return try {
            // Serializes every field with the shared Gson instance, and if that throws, falls back
            // to the default class-name-and-hash text.
            LsJsonManager.gson.toJson(this)
        } catch (e: Exception) {
            super.toString()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WsChannelConfig) return false
        if (channels != other.channels) return false
        if (connectType != other.connectType) return false
        if (sessionType != other.sessionType) return false
        if (appKey != other.appKey) return false
        if (extraParams != other.extraParams) return false
        if (extraHeaders != other.extraHeaders) return false
        // The listener is compared with its own equals, which is identity unless its type
        // overrides it.
        if (onMessageReceiveListener != other.onMessageReceiveListener) return false
        return true
    }

    override fun hashCode(): Int {
        // Null properties contribute 0, keeping the hash consistent with equals when both sides
        // are null.
        var result = channels?.hashCode() ?: 0
        result = 31 * result + connectType
        result = 31 * result + sessionType
        result = 31 * result + appKey.hashCode()
        result = 31 * result + (extraParams?.hashCode() ?: 0)
        result = 31 * result + (extraHeaders?.hashCode() ?: 0)
        result = 31 * result + onMessageReceiveListener.hashCode()
        return result
    }
}
