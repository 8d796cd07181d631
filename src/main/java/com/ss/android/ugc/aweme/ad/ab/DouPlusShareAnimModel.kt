/*
 * Gson model holding a separate animation UrlModel for light mode and dark mode; each stays null
 * when its JSON key is absent.
 */
package com.ss.android.ugc.aweme.ad.ab

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

class DouPlusShareAnimModel(
    @SerializedName("light_mode")
    var lightModeAnimModel: UrlModel? = null,

    @SerializedName("dark_mode")
    var darkModeAnimModel: UrlModel? = null
)
