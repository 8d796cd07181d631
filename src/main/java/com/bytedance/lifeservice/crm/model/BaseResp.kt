/*
 * Gson-mapped response status, read from the StatusCode and StatusMessage JSON keys.
 */
package com.bytedance.lifeservice.crm.model

import com.google.gson.annotations.SerializedName

data class BaseResp(
    @SerializedName("StatusCode") val statusCode: String?,
    @SerializedName("StatusMessage") val statusMessage: String?
)
