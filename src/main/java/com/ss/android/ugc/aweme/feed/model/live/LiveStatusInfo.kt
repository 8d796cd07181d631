/*
 * Gson-mapped, Serializable live status holding a user, a status code from the companion
 * constants, a map of images keyed by Int and a preview text. Both setters first call
 * PatchProxy.proxy and store the value only when the result does not report isSupported. Gson
 * fills fields by reflection, so it does not go through these setters.
 */
package com.ss.android.ugc.aweme.feed.model.live

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.feed.model.live.vs.LiveUser

import java.io.Serializable

class LiveStatusInfo : Serializable {
    companion object {
        const val LIVE_STATUS_NOT_LIVE = 0
        const val LIVE_STATUS_LIVING = 1
        const val LIVE_STATUS_LINK_MIC = 2
        const val LIVE_STATUS_VS_PREMIER = 3
        const val LIVE_STATUS_VS_LIVE = 4

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @SerializedName("live_user")
    var liveUser: LiveUser? = null

    @SerializedName("live_status")
    var liveStatus: Int = 0

    @SerializedName("live_notify_light")
    var liveNotifyLight: Map<Int, LiveImageModel> = mutableMapOf()
        set(value) {
            // When the proxy reports isSupported, the new value is thrown away and the old map
            // stays in place.
            if (!PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 29162).isSupported) {
                field = value
            }
        }

    @SerializedName("preview_text")
    var previewText: String = ""
        set(value) {
            // Same guard as the map setter: a supported proxy call leaves the previous text
            // unchanged.
            if (!PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 29163).isSupported) {
                field = value
            }
        }
}
