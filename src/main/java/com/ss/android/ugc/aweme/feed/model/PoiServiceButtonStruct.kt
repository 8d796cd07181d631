/*
 * Describes a button with its style, label, jump target type, link, product id, platform source
 * and product type, mapped by Gson field by field.
 */
package com.ss.android.ugc.aweme.feed.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * displayType and platformSource default to 0 and title to empty, while schemaType, url, productId
 * and productType stay null when absent.
 */
data class PoiServiceButtonStruct(
        @SerializedName("display_type")
        val displayType: Int = 0,   //按钮样式

        @SerializedName("button_name")
        val title: String = "",     //按钮名称

        @SerializedName("schema_type")
        val schemaType: Int? = null,        //跳转目标类型

        @SerializedName("url")
        val url: String? = null,

        @SerializedName("product_id")
        val productId: String? = null,

        @SerializedName("platform_source")
        val platformSource: Int = 0,

        @SerializedName("product_type")
        val productType: Int? = null
) : Serializable
