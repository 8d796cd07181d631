/*
 * Carries one dot's type, text, scene, frequency key, duration and log data as read by Gson. Each
 * of equals, hashCode and toString first asks PatchProxy and returns the cast result when it
 * reports support, else runs the field-by-field code below.
 */
package com.ss.android.ugc.aweme.homepage.api.data

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and keys missing from the
 * JSON keep these values, e.g. freDuration stays Long.MAX_VALUE.
 */
data class NearbyTabDotInfo(
    @SerializedName("dot_type") var dotType: Int = 0,
    @SerializedName("dot_text") val dotText: String? = null,
    @SerializedName("dot_scene") var dotScene: Int = 0,
    @SerializedName("frequence_key") val freKey: String = "",
    @SerializedName("frequence_duration") val freDuration: Long = Long.MAX_VALUE,
    @SerializedName("log_extra") val logExtra: String? = null
) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Compares exactly the six fields that hashCode mixes, so equal objects hash alike; a new
     * field must be added to both.
     */
    override fun equals(other: Any?): Boolean {
        val patch = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 30967)
        return if (patch.isSupported) {
            patch.result as Boolean
        } else this === other || (other is NearbyTabDotInfo &&
                dotType == other.dotType &&
                dotText == other.dotText &&
                dotScene == other.dotScene &&
                freKey == other.freKey &&
                freDuration == other.freDuration &&
                logExtra == other.logExtra)
    }

    override fun hashCode(): Int {
        val patch = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 30966)
        return if (patch.isSupported) {
            patch.result as Int
        } else {
            // Each step multiplies by 31 and adds the next field's hash, with nulls counting as 0,
            // and overflow wraps silently. dotType and dotScene are var, so changing them while
            // the object is a key in a hashed collection breaks lookups.
            var result = dotType
            result = 31 * result + (dotText?.hashCode() ?: 0)
            result = 31 * result + dotScene
            result = 31 * result + freKey.hashCode()
            result = 31 * result + freDuration.hashCode()
            result = 31 * result + (logExtra?.hashCode() ?: 0)
            result
        }
    }

    override fun toString(): String {
        val patch = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 30969)
        return if (patch.isSupported) {
            patch.result as String
        } else "NearbyTabDotInfo(dotType=$dotType, dotText=$dotText, dotScene=$dotScene, freKey=$freKey, freDuration=$freDuration, logExtra=$logExtra)"
    }

}
