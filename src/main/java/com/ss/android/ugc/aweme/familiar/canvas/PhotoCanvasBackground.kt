/*
 * Serializable background whose type picks one of the constants, with mutable colors and file path
 * defaulting to 0 and empty.
 */
package com.ss.android.ugc.aweme.familiar.canvas

import java.io.Serializable

class PhotoCanvasBackground(
        val type: Int
): Serializable {

    companion object {
        const val BG_COLOR = 0
        const val BG_GRADIENT_COLOR = 2
        const val BG_IMAGE = 3
    }

    var startColor: Int = 0
    var endColor:Int = 0
    var filePath: String = ""

}
