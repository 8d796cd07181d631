/*
 * Runtime exception whose message carries a failure code, with the companion holding the known
 * code strings.
 */
package com.ss.android.ugc.aweme.sharer

class ShareException(override val message: String) : RuntimeException(message) {
    companion object {
        const val INTENT_CANT_RESOLVED = "intent_cant_resolved"

        const val CONTENT_CANT_SHARE = "content_cant_share"

        const val FILE_NOT_FOUND = "file_not_found"

        const val VIDEO_TOO_LONG = "video_too_long"

        const val FILE_TOO_LARGE = "file_too_large"
    }
}
