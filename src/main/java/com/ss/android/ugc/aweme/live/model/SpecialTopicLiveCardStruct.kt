/*
 * Gson-mapped, Serializable list of topic live rooms read from the JSON key rooms; it stays null
 * when the key is absent.
 */
package com.ss.android.ugc.aweme.live.model

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SpecialTopicLiveCardStruct(
    @SerializedName("rooms") val rooms: List<SpecialTopicLiveStruct>? = null) : Serializable{
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
