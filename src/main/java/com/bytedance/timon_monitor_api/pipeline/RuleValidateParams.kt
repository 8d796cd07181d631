/*
 * Pipeline stage bundling the inputs of a rule check, which toMap flattens into snake_case keys.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.PipelineStage

data class RuleValidateParams(
    private val source: String,
    val apiId: Int,
    val permissionType: String?,
    val dataTypes: Set<String>,
    private val isPairNotClose: Boolean,
    private val isPairDelayClose: Boolean,
    val certToken: String? = null,
    private val contextPage: String? = null,
    val returnType: String? = null,
    private val extraParams: Set<Map<String, Any>> = emptySet()
) : PipelineStage {
    /**
     * The six core keys are always present, so a null permissionType still shows up as a null
     * value; returnType and extraParams are never put into the map.
     */
    fun toMap(): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>(
            "source" to source,
            "api_id" to apiId,
            "data_types" to dataTypes,
            "permission_type" to permissionType,
            "is_pair_not_close" to isPairNotClose,
            "is_pair_delay_close" to isPairDelayClose
        )
        // cert_token and context_page are added only when non-null, so readers must treat them as
        // optional keys.
        certToken?.let { map["cert_token"] = it }
        contextPage?.let { map["context_page"] = it }
        return map
    }

}
