/*
 * Sealed preload variants, each bound to a cache directory; equality and hashing depend only on
 * that directory.
 */
package com.ss.android.ugc.aweme.video.preload

sealed class PreloadType(
    val cacheDir: ExCacheDir
) {
    object NormalPreloadType : PreloadType(ExCacheDir.Normal)

    object GHousePreloadType : PreloadType(ExCacheDir.GHouse)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        /**
         * The exact runtime class must match, so two different subclasses with the same directory
         * still compare unequal.
         */
        if (javaClass != other?.javaClass) return false

        other as PreloadType

        return cacheDir == other.cacheDir
    }

    override fun hashCode(): Int {
        return cacheDir.hashCode()
    }
}
