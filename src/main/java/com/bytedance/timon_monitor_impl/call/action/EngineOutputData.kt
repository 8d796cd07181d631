/*
 * The serialised result of one strategy hit: the scene, a code that defaults to 0, the strategies
 * and the rules that matched.
 */
package com.bytedance.timon_monitor_impl.call.action

import com.google.gson.annotations.SerializedName

data class EngineOutputData(
    @SerializedName("scene") val scene: String,
    @SerializedName("code") val code: Int = 0,
    @SerializedName("strategies") val strategies: List<String>?,
    @SerializedName("hit_rules") var hit_rules: List<EngineRuleModel>?
)
