/*
 * Gson-mapped entry for one topic live room, holding the room as a raw JSON string plus two URLs
 * and an integer source type that defaults to 0. parseRawRoomInfo turns that string into a
 * LiveRoomStruct and caches it in roomStruct, which has no serialized name.
 */
package com.ss.android.ugc.aweme.live.model

import android.text.TextUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.feed.model.live.LiveRoomStruct
import com.ss.android.ugc.aweme.live.LiveGsonHolder
import java.io.Serializable

class SpecialTopicLiveStruct : Serializable{
    companion object {
        const val TYPE_DOUYIN_LIVE = 1
        const val TYPE_BYTE_LIVE = 2
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    @SerializedName("room_info")
    var roomInfo: String? = null

    @SerializedName("byte_live_url")
    var byteLiveUrl: String? = null

    @SerializedName("byte_live_status_url")
    var byteLiveStatusUrl: String? = null

    var roomStruct: LiveRoomStruct? = null

    @SerializedName("src_type")
    var srcType = 0

    fun parseRawRoomInfo() {
        // When the hotfix proxy reports the call as supported, this method returns without
        // parsing.
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31895).isSupported) {
            return
        }
        // Parses only if nothing is cached and the string is non-empty; any parse exception leaves
        // roomStruct null, so a later call tries again.
        if (roomStruct == null && !TextUtils.isEmpty(roomInfo)) {
            try {
                val gson = LiveGsonHolder.getGson()
                roomStruct = gson.fromJson(roomInfo, LiveRoomStruct::class.java)
            } catch (ignored: Exception) {

            }
        }
    }
}
