/*
 * Describes one entry of PoiExtJsonStruct.indirectPoiInfos as Gson reads it: a nested PoiStruct,
 * product and business codes, service-radius texts, a distance and several integer flags. As a
 * data class, its equality and hashCode cover every constructor property. Java serialization of an
 * instance also requires the nested PoiStruct to be Serializable.
 */
package com.ss.android.ugc.aweme.poi.model

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * All parameters have defaults, so Gson can use the generated no-argument constructor, and missing
 * keys keep these values. An explicit JSON null still sets a nullable Int to null rather than 0.
 */
data class PoiGrouponIndirectPoiInfo constructor(@SerializedName("poi_info")
                                                 val poiStruct: PoiStruct? = null,
                                                 /*团购门店poi*/
                                                 @SerializedName("biz_type")
                                                 val bizType: Int? = 0,
                                                 @SerializedName("product_id")
                                                 val productId: String? = null,
                                                 @SerializedName("spu_platform_source")
                                                 val spuPlatformSources: Int? = 0,
                                                 @SerializedName("indirect_poi_service_radius")
                                                 val serviceRadius: String? = null,
                                                 @SerializedName("indirect_poi_service_desc")
                                                 val serviceDesc: String? = null,
                                                 @SerializedName("indirect_poi_service_suffix_tag")
                                                 val serviceSuffixTag: String? = null,
                                                 @SerializedName("distance")
                                                 val distance: Double = 0.0,
                                                 @SerializedName("is_in_service_radius")
                                                 val isInServiceRadius: Boolean = false,
                                                 @SerializedName("product_type")
                                                 val productType: Int? = 0,
                                                 @SerializedName("auto_open_micro_app")
                                                 val poiDetailShowTag: Int? = 0,
                                                 @SerializedName("is_pre_load_micro_app")
                                                 val needPreloadMiniApp: Int? = 0,
                                                 @SerializedName("micro_app_url")
                                                 val preloadUrl: String? = "") : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

}
