/*
 * Gson-mapped push message carrying an icon, title, content and open URL, tagged as MessageMarker;
 * each field stays null when absent.
 */
package com.bytedance.lifeservice.crm.model.push

import com.google.gson.annotations.SerializedName

data class PartnerSystemMessage(
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("open_url")
    val openUrl: String? = null
) : MessageMarker
