/*
 * Gson model carrying extra business, service, product and mini-app fields for a POI anchor,
 * including a nested PoiSpuEntryStruct; every constructor parameter has a default, so the object
 * can be built with no arguments.
 */
package com.ss.android.ugc.aweme.poi.model

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Property names such as serviceRadius, needPreloadMiniApp and preloadUrl differ from their JSON
 * keys, so the SerializedName values decide which keys are read.
 */
data class PoiAnchorInfoExtra(
    @SerializedName("biz_type")
    val bizType: Int = 0,
    @SerializedName("biz_id")
    val bizId: String? = "",
    @SerializedName("spu_platform_source")
    val spuPlatformSource: Int = 0,
    @SerializedName("indirect_poi_service_radius")
    val serviceRadius: String? = "",
    @SerializedName("indirect_poi_service_desc")
    val serviceDesc: String? = "",
    @SerializedName("indirect_poi_service_suffix_tag")
    val serviceSuffixTag: String = "",
    @SerializedName("poi_id")
    val poiId: String = "",
    @SerializedName("product_id")
    val productId: String? = "",
    @SerializedName("product_ext_id")
    val productExtId: String = "",
    @SerializedName("product_type")
    val productType: Int = 0,
    @SerializedName("auto_open_micro_app")
    val autoOpenMicroApp: Int = 0,
    @SerializedName("is_pre_load_micro_app")
    val needPreloadMiniApp: Int = 0,
    @SerializedName("micro_app_url")
    val preloadUrl: String? = "",
    @SerializedName("spu_entry")
    val poiSpuEntryStruct: PoiSpuEntryStruct? = null
) : Serializable {
    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
