/*
 * Serializable Gson holder for red-dot entries under "details", which stays null when the key is
 * absent.
 */
package com.bytedance.lifeservice.crm.model.push

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RedDotMessageModel(
        @SerializedName("details")
        val details: List<RedDotDetail>? = null
) : Serializable
