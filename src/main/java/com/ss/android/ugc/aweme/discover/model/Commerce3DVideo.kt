/*
 * Holds the media, gesture type and links for a 3D commerce video read from JSON.
 */
package com.ss.android.ugc.aweme.discover.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import com.ss.android.ugc.aweme.feed.model.VideoUrlModel

import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument constructor exists and Gson leaves gestureType
 * at 1 when its key is missing.
 */
class Commerce3DVideo(
        var cid: String? = null,

        @SerializedName("background_video")
        val backgroundVideo: VideoUrlModel? = null,

        @SerializedName("foreground_anim")
        val foregroundAnim: UrlModel? = null,

        @SerializedName("gesture_type")
        val gestureType: Int = 1,

        @SerializedName("web_url")
        val webUrl: String? = null,

        @SerializedName("open_url")
        val openUrl: String? = null,

        @SerializedName("cover_img")
        val coverImg: UrlModel? = null) : Serializable {

    /**
     * True only when both media parts are set; the links and the cover are not checked.
     */
    fun valid(): Boolean = backgroundVideo != null && foregroundAnim != null

}
