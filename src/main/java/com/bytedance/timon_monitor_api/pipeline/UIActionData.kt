/*
 * Records one UI action with its type, a timestamp that defaults to 0, and string extras.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UIActionData (
    @SerializedName("action_type")
    var action_type: String,
    @SerializedName("ts")
    var ts: Long = 0,
    @SerializedName("extra_info")
    var extra_info: Map<String, String>) : Serializable {
    companion object {
        /**
         * Setting this explicitly stops Java deserialization from depending on a version id
         * computed from the class shape.
         */
        private const val serialVersionUID = 0L
    }
}
