package com.ss.android.ugc.aweme.sharer.ui.utils

/**
 * Where a share event key is read from: the common params or the video's.
 */
enum class KeyFrom {
    common,
    video
}
