/*
 * Gson-mapped bubble entry that pairs a page url and key with a tip text and target url; every
 * field is nullable.
 */
package com.bytedance.lifeservice.crm.model.feedback

import com.google.gson.annotations.SerializedName

data class BubblePageModel(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("tip")
    val tip: String? = null,
    @SerializedName("targetUrl")
    val targetUrl: String? = null,
    @SerializedName("key")
    val key: String? = null
)
