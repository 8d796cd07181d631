/*
 * Abstract base that gives subclasses a fixed x/y offset, with each axis defaulting to
 * INVALID_POS.
 */
package com.ss.android.ugc.aweme.services.social

abstract class StickerPosition(
        val offsetX: Float = INVALID_POS,
        val offsetY: Float = INVALID_POS
) {
    companion object {
        const val INVALID_POS = -1.0f
    }
}
