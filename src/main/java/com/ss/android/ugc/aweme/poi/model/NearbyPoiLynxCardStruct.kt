/*
 * Describes a card parsed by Gson: an integer card type, a long location index and optional Lynx
 * data, each defaulting to zero or null.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NearbyPoiLynxCardStruct(
    @SerializedName("card_type")
    val cardType: Int = 0,
    @SerializedName("location_index")
    val locationIndex: Long = 0L,
    @SerializedName("lynx_data")
    val lynxData: PoiLynxStruct? = null
) : Serializable
