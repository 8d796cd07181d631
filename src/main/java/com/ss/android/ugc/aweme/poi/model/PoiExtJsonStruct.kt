/*
 * Bundles four optional parts that Gson reads from item_ext, indirect_poi_list, indirect_poi_extra
 * and service_type_bury. Each part defaults to null, so a missing key leaves that property null,
 * and the list holds PoiGrouponIndirectPoiInfo entries.
 */
package com.ss.android.ugc.aweme.poi.model

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that Gson can
 * call.
 */
data class PoiExtJsonStruct(@SerializedName("item_ext")
                            val poiItemExtStruct: PoiItemExtStruct? = null,
                            @SerializedName("indirect_poi_list")
                            val indirectPoiInfos: List<PoiGrouponIndirectPoiInfo>? = null,
                            @SerializedName("indirect_poi_extra")
                            val poiAnchorInfoExtra: PoiAnchorInfoExtra? = null,
                            @SerializedName("service_type_bury")
                            val serviceType: String? = null) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

}
