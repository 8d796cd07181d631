/*
 * Holds one record of a privacy-sensitive API call as a Gson-serializable data class, keyed to
 * snake_case JSON names through @SerializedName. Only class_name, method_name and api_id must be
 * given at construction. Almost every other property is a var with a default, so callers can build
 * a bare record and fill in permission, strategy, stack, page, UI-action and background details
 * afterwards before it is serialized.
 */
package com.bytedance.timon_monitor_impl.call.action

import com.bytedance.timon_monitor_api.pipeline.JSBInfoData
import com.bytedance.timon_monitor_api.pipeline.UIActionData
import com.bytedance.timonbase.scene.page.PageInfo
import com.google.gson.annotations.SerializedName

/**
 * Several JSON keys differ from their property names: isReflection writes "is_reflection",
 * background_time_v2 writes "legacy_background_time" and is_background writes
 * "legacy_is_background", so renaming a property never changes the output but changing a key does.
 * Because throwable is a transient field, Gson skips it by default. The data-class equals,
 * hashCode and copy still include it. scene_id is nullable yet defaults to -1 rather than null.
 */
data class PrivacyApiData(
    @SerializedName("class_name")
    val class_name: String,
    @SerializedName("method_name")
    val method_name: String,
    @SerializedName("permission_status")
    var permission_status: Int = 0,
    @SerializedName("permission_type")
    var permission_type: String = "",
    @SerializedName("privacy_api_params")
    var privacy_api_params: Map<String, Any> = emptyMap(),
    @SerializedName("api_id")
    val api_id: Int,
    @SerializedName("is_valid")
    var is_valid: Boolean = true,
    @SerializedName("is_downgrade")
    var is_downgrade: Boolean = false,
    @SerializedName("strategy_md5")
    var strategy_md5: String = "",
    @SerializedName("strategies")
    var strategies: MutableList<EngineData>? = null,
    @SerializedName("bpea_info")
    var bpea_info: MutableMap<String, String> = mutableMapOf(),
    @SerializedName("jsb_info")
    var jsb_info: JSBInfoData? = null,
    @SerializedName("custom_info")
    var custom_info: MutableMap<String, String>? = null,
    @SerializedName("page_info")
    var page_info: List<PageInfo>? = null,
    @SerializedName("event_thread")
    var event_thread: String? = null,
    @SerializedName("event_process")
    var event_process: String? = null,
    @SerializedName("stack")
    var stack: String = "",
    @SerializedName("full_stack")
    var full_stack: String = "",
    @SerializedName("is_reflection")
    var isReflection: Boolean = false,
    @SerializedName("ui_actions")
    var ui_actions: MutableList<UIActionData>? = null,
    @SerializedName("related_ui_action")
    var related_ui_action: UIActionData? = null,
    @SerializedName("scene_id")
    var scene_id : Int? = -1,
    @SerializedName("extra_params")
    var extra_params : MutableMap<String, @JvmSuppressWildcards Any> = mutableMapOf(),
    @SerializedName("async_config_enable")
    var async_config_enable : Boolean = false,
    @SerializedName("async_stack_enable")
    var async_stack_enable : Boolean = false,
    @SerializedName("async_stack_strategy_v2")
    var async_stack_strategy_v2 : Boolean = false,
    @SerializedName("hash_token")
    var hash_token : Int? = null,
    @SerializedName("hash_token_type")
    var hash_token_type : Int? = null,
    @SerializedName("legacy_background_time")
    var background_time_v2 : Long? = null,
    @SerializedName("legacy_is_background")
    var is_background : Boolean? = null,
    @Transient
    var throwable: Throwable? = null
)
