/*
 * Places a sticker against a canvas side named by an ALIGN constant, with a pixel margin; x and y
 * default to -1.
 */
package com.ss.android.ugc.aweme.services.social

class RelativePosition(
    val alignSide: Int,
    val marginPix: Int,
    x: Float = -1f,
    y: Float = -1f
) : StickerPosition(x, y) {

    companion object {
        const val ALIGN_CANVAS_LEFT = 1
        const val ALIGN_CANVAS_TOP = 2
        const val ALIGN_CANVAS_RIGHT = 3
        const val ALIGN_CANVAS_BOTTOM = 4
        const val ALIGN_CUSTOM = 5
    }
}
