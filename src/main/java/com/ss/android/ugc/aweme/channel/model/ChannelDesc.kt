package com.ss.android.ugc.aweme.channel.model

import com.google.gson.annotations.SerializedName

/**
 * 频道描述信息
 */
data class ChannelDesc(
    @SerializedName("name")
    private var name: String = "",
    @SerializedName("title")
    private var title: MutableMap<String, String> = mutableMapOf(),
    @SerializedName("icon")
    private var icon: MutableMap<String, String> = mutableMapOf(),
    @SerializedName("sort_operations")
    private var sortOperations: MutableMap<String, Any> = mutableMapOf()
) {
}
