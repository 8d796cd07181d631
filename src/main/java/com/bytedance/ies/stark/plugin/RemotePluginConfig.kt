package com.bytedance.ies.stark.plugin

import org.json.JSONObject

/**
 * A remote plugin entry that converts to and from JSON, and whose identity is its name and type.
 */
data class RemotePluginConfig(
    val type: String,
    val url: String,
    val name: String,
    val installType: Int
) {
    /**
     * Two configs are equal when name and type match; url and installType are ignored, so sets and
     * maps hold one entry per name and type.
     */
    override fun equals(other: Any?): Boolean {
        if (other is RemotePluginConfig) {
            return other.name == name && other.type == type
        }
        return false
    }

    override fun hashCode(): Int {
        // The hash uses the same two fields as equals, which keeps the two consistent.
        var result = type.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    companion object {
        /**
         * Missing keys give empty strings and an installType of 0.
         */
        fun fromJson(json: JSONObject): RemotePluginConfig {
            return RemotePluginConfig(
                json.optString("type") ?: "",
                json.optString("url") ?: "",
                json.optString("name") ?: "",
                json.optInt("installType")
            )
        }
    }

    /**
     * The same four keys are written that fromJson reads, so a round trip keeps all of the fields.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("name", name)
        json.put("url", url)
        json.put("type", type)
        json.put("installType", installType)
        return json
    }
}
