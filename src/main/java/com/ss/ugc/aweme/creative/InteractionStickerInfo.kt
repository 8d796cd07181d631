/*
 * Pairs an integer sticker type, default 0, with an optional InteractStickerStruct, usable with
 * Gson, Parcelize and Java serialization.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.sticker.data.InteractStickerStruct
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
open class InteractionStickerInfo(
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("struct")
    var struct: InteractStickerStruct? = null
) : Parcelable, Serializable
