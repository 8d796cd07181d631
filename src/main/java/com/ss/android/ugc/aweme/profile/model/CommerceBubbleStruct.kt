/*
 * Models a commerce bubble that Gson fills from the id, icon_url, title, schema_url and
 * delay_duration keys. The title and redirectUrl setters first pass the new value to PatchProxy
 * and skip storing it when the hook reports it handled the call. Gson writes backing fields
 * directly, so these hooks run only on assignments made from code.
 */
package com.ss.android.ugc.aweme.profile.model

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

class CommerceBubbleStruct : java.io.Serializable {

    /**
     * Stays -1 when the JSON has no id.
     */
    @SerializedName("id")
    var id: Long = -1

    @SerializedName("icon_url")
    var iconUrl: UrlModel? = null

    @SerializedName("title")
    var title: String = ""
        set(value) {
            // If the hook reports support, the old title is kept.
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 33846).isSupported) {
                return
            }
            field = value
        }

    @SerializedName("schema_url")
    var redirectUrl: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 33847).isSupported) {
                return
            }
            field = value
        }

    @SerializedName("delay_duration")
    var delayDuration: Long = -1

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
