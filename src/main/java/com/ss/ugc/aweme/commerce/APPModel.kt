/*
 * Carries an app card's ids, texts, image and a string map of extras, filled by Gson through the
 * SerializedName keys and written to an Android Parcel by hand. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order, because a Parcel stores
 * no field names.
 */
package com.ss.ugc.aweme.commerce

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class APPModel(
        @SerializedName("app_id")
        var appId: String? = null,

        @SerializedName("app_url")
        var appUrl: String? = null,

        @SerializedName("app_title")
        var appTitle: String? = null,

        @SerializedName("description")
        var description: String? = null,

        @SerializedName("card_image")
        var cardImage: String? = null,

        @SerializedName("card_code")
        var cardCode: String? = null,

        @SerializedName("extra")
        var extra: Map<String, String> = linkedMapOf()
    ) : Parcelable, Serializable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(appId)
            parcel.writeString(appUrl)
            parcel.writeString(appTitle)
            parcel.writeString(description)
            parcel.writeString(cardImage)
            parcel.writeString(cardCode)
            // The map is written as a count followed by alternating key and value strings, so the
            // reader knows how many pairs to pull; for two extras the layout is 2, k1, v1, k2, v2.
            parcel.writeInt(extra.size)
            extra.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<APPModel> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): APPModel {
                val id = parcel.readString()
                val url = parcel.readString()
                val title = parcel.readString()
                val description = parcel.readString()
                val image = parcel.readString()
                val code = parcel.readString()
                val size = parcel.readInt()
                // LinkedHashMap keeps the pairs in the order they were written, which matches the
                // insertion order of the linkedMapOf default on the writing side.
                val map = LinkedHashMap<String?, String?>(size)
                for (i in 0 until size) {
                    val (key, value) = parcel.readString() to parcel.readString()
                    map[key] = value
                }
                return APPModel(id, url, title, description, image, code, map as Map<String, String>)
            }

            override fun newArray(size: Int): Array<APPModel?> {
                return arrayOfNulls(size)
            }
        }
}
