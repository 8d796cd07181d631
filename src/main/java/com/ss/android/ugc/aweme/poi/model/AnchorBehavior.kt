/*
 * Holds an anchor's behaviour as parsed by Gson from snake_case keys; the product ID comes both as
 * a number and as a string, with an optional entry struct.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AnchorBehavior(
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("spu_id")
    val spuId: Long = 0,
    @SerializedName("spu_id_str")
    val strSpuId: String? = "",
    @SerializedName("spu_type")
    val spuType: Int = 0,
    @SerializedName("spu_entry")
    val spuEntry: PoiSpuEntryStruct? = null
) : Serializable
