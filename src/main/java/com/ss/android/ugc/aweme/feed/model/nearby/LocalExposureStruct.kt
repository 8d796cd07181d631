/*
 * Holds an optional mask and an optional floating bar, read by Gson from the JSON keys "mask" and
 * "bar" and Serializable as one object.
 */
package com.ss.android.ugc.aweme.feed.model.nearby

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LocalExposureStruct(
    @SerializedName("mask")
    var mask: LocalExposureMaskStruct? = null,

    @SerializedName("bar")
    var bar: LocalExposureFloatingBarStruct? = null
) : Serializable {

    /**
     * The same reference returns true at once; otherwise both parts must be equal, and two null
     * parts count as equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (this !== other) {
            when (other) {
                is LocalExposureStruct -> {
                    mask == other.mask
                        && bar == other.bar
                }
                else -> false
            }
        } else {
            true
        }
    }

    /**
     * Null parts hash as 0, so an instance whose mask and bar are both null hashes to 0.
     */
    override fun hashCode(): Int {
        return (mask?.hashCode() ?: 0) * 31 + (bar?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "LocalExposureStruct(mask=$mask, bar=$bar)"
    }

    companion object {

        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
