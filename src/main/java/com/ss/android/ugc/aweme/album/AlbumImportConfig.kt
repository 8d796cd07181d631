/*
 * Value object for album import limits: an image ratio, a minimum and maximum video duration, and
 * a minimum and maximum item count. Their defaults are 3, 1000, 3,600,000, 1 and 35. The class
 * replaces the data class equals, hashCode and toString with hand-written versions. All three
 * cover the same five fields in the same order, and each first defers to PatchProxy when it
 * reports isSupported.
 */
package com.ss.android.ugc.aweme.album

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

data class AlbumImportConfig(
    private val imageRatio: Float = 3f,
    private val videoMinDuration: Long = 1000,
    private var videoMaxDuration: Long = 3600_000,
    private var minItemCount: Int = 1,
    private var maxItemCount: Int = 35
) {
    override fun equals(other: Any?): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 23470)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        if (this === other) return true
        if (other is AlbumImportConfig)
            // Two configs are equal only when all five fields match; imageRatio goes through
            // compareTo and the other four through ==.
            return this.imageRatio.compareTo(other.imageRatio) == 0 &&
                    this.videoMinDuration == other.videoMinDuration &&
                    this.videoMaxDuration == other.videoMaxDuration &&
                    this.minItemCount == other.minItemCount &&
                    this.maxItemCount == other.maxItemCount
        return false
    }

    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(
            arrayOfNulls(
                0
            ), this, changeQuickRedirect, false, 23469
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // Standard 31-multiplier fold: with field hashes a to e the result is a*31^4 + b*31^3 +
        // c*31^2 + d*31 + e, wrapping on Int overflow, so equal configs give equal hashes.
        var hash = imageRatio.hashCode()
        hash = hash * 31 + videoMinDuration.hashCode()
        hash = hash * 31 + videoMaxDuration.hashCode()
        hash = hash * 31 + minItemCount.hashCode()
        hash = hash * 31 + maxItemCount.hashCode()
        return hash
    }

    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(
            arrayOfNulls(
                0
            ), this, changeQuickRedirect, false, 23471
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "AlbumImportConfig(imageRatio=$imageRatio, videoMinDuration=$videoMinDuration, " +
                "videoMaxDuration=$videoMaxDuration, minItemCount=$minItemCount, " +
                "maxItemCount=$maxItemCount)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
