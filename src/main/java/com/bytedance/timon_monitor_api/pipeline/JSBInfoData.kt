/*
 * Holds the API name, page id and page type of one JSB call plus optional details, with snake_case
 * JSON keys for Gson and Java serialization.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only the first three fields are required; the other five default to null.
 */
data class JSBInfoData(
    @SerializedName("api_name")
    var apiName: String,
    @SerializedName("page_id")
    var pageId: String,
    @SerializedName("page_type")
    var pageType: String,
    @SerializedName("class_name")
    var className: String? = null,
    @SerializedName("app_id")
    var appId:String? = null,
    @SerializedName("app_name")
    var appName: String? = null,
    @SerializedName("jsb_path")
    var jsbPath: String? = null,
    @SerializedName("jsb_domain")
    var jsbDomain: String? = null
): Serializable
