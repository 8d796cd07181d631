/*
 * Gson-mapped, Serializable label holding a numeric type, a display type and two optional image
 * parts. Its equals, hashCode and toString first call PatchProxy.proxy with the shared
 * changeQuickRedirect. When the result reports isSupported, they return that result as it is.
 * Otherwise they compare, fold or print all four constructor fields.
 */
package com.ss.android.ugc.aweme.feed.model.live

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LabelInfo(
    @SerializedName("label_type")
    val labelType: Long = TYPE_UNKNOWN,
    @SerializedName("display_type")
    val displayType: Long = DISPLAY_TYPE_UNKNOWN,
    @SerializedName("splice_label")
    val spliceLabel: SpliceLabel? = null,
    @SerializedName("whole_label")
    val wholeLabel: LiveImageModel? = null
) : Serializable {
    companion object {
        /**
         * These constants are private; TYPE_UNKNOWN and DISPLAY_TYPE_UNKNOWN, both 0, are the
         * defaults for labelType and displayType.
         */
        private const val TYPE_UNKNOWN = 0L
        private const val TYPE_ECOM = 9L
        private const val TYPE_REDPACKAGE = 20L
        private const val TYPE_AUDIOLIVE = 14L
        private const val TYPE_AUDIOLINKMIC = 12L
        private const val TYPE_PK = 13L
        private const val TYPE_WATCHING = 33L
        private const val TYPE_WATCHED = 34L
        private const val TYPE_ECOM_RANK = 39L
        private const val TYPE_SAMECITY = 36L
        private const val TYPE_FRIEND = 21L
        private const val TYPE_FOLLOWING = 22L
        private const val TYPE_AREA_RANK = 24L
        private const val TYPE_HOME_TOWN = 38L
        private const val TYPE_PAID_LIVE_ASSIST = 46L

        private const val DISPLAY_TYPE_UNKNOWN = 0L
        private const val DISPLAY_TYPE_WHOLE = 2L
        private const val DISPLAY_TYPE_SPLICE = 1L

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 29135)
        if (proxy.isSupported) {
            // The proxy's result is cast without a check, so a result that is not a Boolean throws
            // ClassCastException here.
            return proxy.result as Boolean
        }
        if (this === other) return true
        // An is-check, so an instance of a subclass can compare equal to a LabelInfo.
        if (other !is LabelInfo) return false

        // Compares the same four fields that hashCode folds, so equal labels always hash alike;
        // the two labels are compared with their own equals.
        return labelType == other.labelType && displayType == other.displayType
                && spliceLabel == other.spliceLabel && wholeLabel == other.wholeLabel
    }

    override fun hashCode(): Int {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any?>(0), this, changeQuickRedirect, false, 29134)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // Multiplies by 31 at each step. For example, labelType 9 and displayType 1 with both
        // labels null give 9, then 280, then 8680, then 269080.
        var result = labelType.hashCode()
        result = 31 * result + displayType.hashCode()
        result = 31 * result + (spliceLabel?.hashCode() ?: 0)
        result = 31 * result + (wholeLabel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any?>(0), this, changeQuickRedirect, false, 29137)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "LabelInfo(labelType=" + labelType + ", displayType=" + displayType + ", spliceLabel=" + spliceLabel +
                ", wholeLabel=" + wholeLabel + ")"
    }
}
