/*
 * Holds two integer screen sizes that Gson maps from collect_expose_screen_size_small and
 * collect_expose_screen_size_big, defaulting to 640 and 880. Hand-written equals, hashCode and
 * toString replace the generated data-class ones, and toString lets a patch supply its text first.
 */
package com.ss.android.ugc.aweme.feed.experiment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and a JSON object
 * missing either key keeps that default.
 */
data class CollectExposeUISize(
    @SerializedName("collect_expose_screen_size_small")
    private var small: Int = kSmallSize,
    @SerializedName("collect_expose_screen_size_big")
    private var large: Int = kLargeSize
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        return other is CollectExposeUISize &&
                small == other.small &&
                large == other.large

    }

    /**
     * Combines the fields as small * 31 + large, which matches equals; the defaults give 640 * 31
     * + 880 = 20720.
     */
    override fun hashCode(): Int {
        var result = small
        result = result * 31 + large

        return result
    }

    override fun toString(): String {
        // Lets a hotfix patch supply the result instead
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28235)
        return if (result.isSupported) {
            result.result as String
        } else {
            "CollectExposeUISize(small=$small, large=$large)"
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val kSmallSize = 640
        private const val kLargeSize = 880
    }
}
