/*
 * The key and configuration map of a matched rule, serialised as "key" and "conf".
 */
package com.bytedance.timon_monitor_impl.call.action

import com.google.gson.annotations.SerializedName

data class EngineRuleModel(
    @SerializedName("key") val key: String,
    @SerializedName("conf") val config: Map<String, Any>
)
