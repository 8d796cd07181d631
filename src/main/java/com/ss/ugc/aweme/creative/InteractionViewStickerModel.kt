/*
 * Holds a mutable list of InteractionStickerInfo entries and an optional business-data string, for
 * Gson, Parcel and Java serialization.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * The stickerList default is built anew on each construction, so instances never share one list.
 */
@Parcelize
open class InteractionViewStickerModel(
    @SerializedName("sticker_list")
    var stickerList: MutableList<InteractionStickerInfo> = mutableListOf(),

    @SerializedName("main_business_data")
    var mainBusinessData: String? = null
) : Parcelable, Serializable
