/*
 * Gson-mapped red-dot flag; hasNewMessage is null when the JSON omits it.
 */
package com.bytedance.lifeservice.crm.model.push

import com.google.gson.annotations.SerializedName

data class RedDotDetail(
    @SerializedName("has_new_message")
    val hasNewMessage: Boolean? = null
)
