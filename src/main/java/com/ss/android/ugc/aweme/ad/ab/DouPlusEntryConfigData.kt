/*
 * Gson model holding two optional strings, an entry path and a title, each read from a differently
 * named JSON key.
 */
package com.ss.android.ugc.aweme.ad.ab

import com.google.gson.annotations.SerializedName

class DouPlusEntryConfigData(
    @SerializedName("live_xiaoDian_entryPath")
    var ecpPath: String? = null,

    @SerializedName("xiaoDian_title")
    var douShopTitle: String? = null
)
