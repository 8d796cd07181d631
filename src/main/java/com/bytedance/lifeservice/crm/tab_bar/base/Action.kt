/*
 * Describes an action parsed from JSON by ActionDeserializer; a plain instance does nothing when
 * executed.
 */
package com.bytedance.lifeservice.crm.tab_bar.base

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@JsonAdapter(ActionDeserializer::class)
open class Action(
    @SerializedName("type")
    val type: String,
    @SerializedName("params")
    val params: Map<String, Any>
) {
    /**
     * Subclasses override this.
     */
    open fun execute() {}

    companion object
}
