/*
 * Holds one service entry of a POI icon, with Gson keys and Serializable so it can be passed
 * whole.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import java.io.Serializable

/**
 * Missing numbers stay 0 and a missing icon stays null.
 */
data class PoiIconServiceType(@SerializedName("service_type") val serviceType: Int = 0,
                              @SerializedName("icon") val icon: UrlModel? = null,
                              @SerializedName("service_icon_type") val serviceIconType: Int = 0) : Serializable
