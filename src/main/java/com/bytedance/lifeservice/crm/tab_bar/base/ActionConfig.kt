/*
 * Holds a named list of actions parsed by Gson; both stay null when absent from the JSON.
 */
package com.bytedance.lifeservice.crm.tab_bar.base

import com.google.gson.annotations.SerializedName

open class ActionConfig() {
    @SerializedName("actions")
    var actions: List<Action>? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    companion object
}
