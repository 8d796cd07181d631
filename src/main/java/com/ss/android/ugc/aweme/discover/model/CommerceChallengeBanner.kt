/*
 * Holds a banner icon and its two link strings from JSON, all declared non-null and serializable
 * as one object.
 */
package com.ss.android.ugc.aweme.discover.model

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

import java.io.Serializable

data class CommerceChallengeBanner(@SerializedName("icon")
                                   val icon: UrlModel,
                                   @SerializedName("web_url")
                                   val webUrl: String,
                                   @SerializedName("open_url")
                                   val openUrl: String) : Serializable {
    companion object {
        /**
         * Exposed to Java as a plain static field; null until assigned.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
