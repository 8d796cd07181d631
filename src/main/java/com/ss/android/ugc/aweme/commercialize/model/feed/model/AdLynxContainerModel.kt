/*
 * Holds the server-sent settings for an ad's Lynx container, filled by Gson from snake_case keys
 * and Serializable so it can be passed in Java serialization. When a key is absent, the Int fields
 * stay 0, the flag stays false, and the list and string fields stay null. The raw data field goes
 * through JsonToStringAdapter, so a nested JSON value arrives as text.
 */
package com.ss.android.ugc.aweme.commercialize.model.feed.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.commercialize.model.utils.JsonToStringAdapter
import java.io.Serializable

class AdLynxContainerModel : Serializable {
    @SerializedName("button_style")
    var buttonStyle: Int = 0

    @SerializedName("lynx_type")
    var lynxType: Int = 0

    @SerializedName("gecko_info_list")
    var geckoInfoList: List<AdLynxGeckoInfo>? = null

    /**
     * Raw JSON payload, kept as a string.
     */
    @SerializedName("lynx_raw_data")
    @JsonAdapter(JsonToStringAdapter::class)
    var lynxRawData: String? = null

    @SerializedName("show_button_seconds")
    var showButtonSeconds: Int = 0

    @SerializedName("show_button_color_seconds")
    var showButtonColorSeconds: Int = 0

    @SerializedName("template_url")
    var templateUrl: String? = null

    @SerializedName("is_quick_slide")
    var quickSlide: Boolean = false

    /**
     * Local only, never serialized.
     */
    @Transient
    @Expose(serialize = false, deserialize = false)
    var refer: String? = null

    /**
     * Integer codes for ad placement kinds; all twelve values are distinct, so each code names one
     * placement.
     */
    companion object {
        const val AD_SEARCH_FEED = 100
        const val AD_SEARCH_LYNX_TYPE_OUTFLOW_COUPON = 2
        const val AD_SEARCH_LYNX_TYPE_OUTFLOW_MOVIE = 8
        const val AD_LYNX_CARD = 5
        const val AD_PLAYABLE_BOTTOM_BUTTON = 3
        const val AD_SEARCH_PRECISION_LYNX_ABOVE_THE_VIDEO = 6
        const val AD_SEARCH_PRECISION_LYNX_BELOW_THE_VIDEO = 7
        const val AD_FEED_HYBRID_INTERACTION = 9
        const val AD_REAL_USER_SHOW_VISIT_CARD = 11
        const val AD_REAL_USER_INSERT_VISIT_CARD = 12
        const val AD_SEARCH_BOTTOM_VIDEO = 103
        const val AD_SEARCH_BIG_CARD = 104
    }

}
