/*
 * Describes who uploaded a POI image, as parsed by Gson.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor.
 */
data class PoiImageUploaderStruct(@SerializedName("uploader_name") val uploaderName: String? = null,
                                  @SerializedName("type") val type: Int = 0,
                                  @SerializedName("avatar_thumb") val avatar: UrlModel? = null,
                                  @SerializedName("uid") val uid: String? = null,
                                  @SerializedName("sec_uid") val secUid: String? = null) : Serializable {
    /**
     * Named values for the type field; nothing in this class checks type against them.
     */
    companion object {
        const val UPLOADER_SOURCE_AWEME_USER = 0

        const val UPLOADER_SOURCE_MP = 1

        const val UPLOADER_SOURCE_THIRD_PARTY = 2
    }
}
