package com.ss.android.ugc.aweme.services.external

/**
 * Holds a recording's maximum duration in seconds and whether it is saved to the album.
 */
data class RecordConfig(
    val maxDurationSeconds: Int,
    val saveToAlbum: Boolean
)
