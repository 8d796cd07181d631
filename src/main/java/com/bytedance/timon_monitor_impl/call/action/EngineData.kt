/*
 * One strategy hit from the rule engine: its input, the state parameters it used and an output set
 * afterwards.
 */
package com.bytedance.timon_monitor_impl.call.action

import com.google.gson.annotations.SerializedName

data class EngineData(
    @SerializedName("input") val input: Map<String, Any>?,
    @SerializedName("used_state_params") val used_state_params: Map<String, Any>?,
    @SerializedName("output") var output: EngineOutputData? = null,
)
