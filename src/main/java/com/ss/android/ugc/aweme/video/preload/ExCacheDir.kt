package com.ss.android.ugc.aweme.video.preload

/**
 * The cache directory a preload writes to: the normal one or the GHouse one.
 */
enum class ExCacheDir {
    Normal,
    GHouse
}
