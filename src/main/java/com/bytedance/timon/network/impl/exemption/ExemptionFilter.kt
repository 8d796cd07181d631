/*
 * Decides whether a request skips network control, based on exemption data loaded from the control
 * config. loadConfig stores a top-level flag in enabled and parses "network_exemption_list" into
 * config. shouldBypass then checks exact path and host lists, gated by config.enable, and a
 * request header, gated by enabled. When a reload lacks the list, the previous config stays in
 * use.
 */
package com.bytedance.timon.network.impl.exemption

import com.bytedance.timonbase.GsonHolder
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

object ExemptionFilter {

    private data class ExemptionConfig(
        @SerializedName("enable") val enable: Boolean = false,
        @SerializedName("path_exemption_list") val pathList: List<String>? = null,
        @SerializedName("host_exemption_list") val hostList: List<String>? = null
    )

    private var enabled: Boolean = false
    private var config: ExemptionConfig? = null

    fun loadConfig(jsonObject: JsonObject?) {
        val controllerConfigObject = jsonObject
        enabled = controllerConfigObject?.get("enable_melveren_pure_mode_filter")?.asBoolean ?: false

        controllerConfigObject?.get("network_exemption_list")?.let {
            config = GsonHolder.gson.fromJson(it, ExemptionConfig::class.java)
        }
    }

    fun shouldBypass(path: String, host: String, requestHeaders: Map<String, List<String>>?): Boolean {
        // Checks run in order and stop at the first true, so the header is read only when neither
        // list matches.
        return isPathExempt(path) || isHostExempt(host) || hasBypassHeader(requestHeaders)
    }

    private fun isEnabled(): Boolean {
        return config?.enable ?: false
    }

    private fun isPathExempt(path: String): Boolean {
        if (!isEnabled()) {
            return false
        }
        return config?.pathList?.contains(path) ?: false
    }

    private fun isHostExempt(host: String): Boolean {
        if (!isEnabled()) {
            return false
        }
        return config?.hostList?.contains(host) ?: false
    }

    private fun hasBypassHeader(requestHeaders: Map<String, List<String>>?): Boolean {
        if (!enabled) {
            return false
        }
        requestHeaders?.let {
            val values = requestHeaders["x-metasec-bypass-melveren-features"]

            // Only an exact "1" counts: values ["0", "1"] give true, while ["true"] gives false.
            val value = values?.firstOrNull {
                it == "1"
            }
            return value?.isNotEmpty() ?: false
        }
        return false
    }
}
