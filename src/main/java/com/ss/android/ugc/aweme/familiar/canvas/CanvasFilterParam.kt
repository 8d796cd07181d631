/*
 * Holds mutable, serializable transform parameters for a canvas clip. Unset values keep the -2
 * marker.
 */
package com.ss.android.ugc.aweme.familiar.canvas

import android.graphics.Color
import java.io.Serializable

class CanvasFilterParam : Serializable {
    companion object {
        const val INVALID_VALUE = -2
        const val INVALID_VALUE_F = -2f
    }

    var degree = 0

    var transX = 0f

    var transY = 0f

    // INVALID_VALUE 表示参数未设置
    var clipIndex = INVALID_VALUE

    var scaleFactor = 1f

    var borderColor: Int = Color.WHITE
    var borderWidthPx = INVALID_VALUE

    var leftTopPoint: Pair<Float, Float> = Pair(INVALID_VALUE_F, INVALID_VALUE_F)
        set(value) {
            field = value
        }

    var rightBottomPoint: Pair<Float, Float> = Pair(INVALID_VALUE_F, INVALID_VALUE_F)
        set(value) {
            field = value
        }

    var volume: Float = INVALID_VALUE_F


    /**
     * Validity depends on clipIndex alone. The other fields may still hold their -2 markers.
     */
    fun isValid(): Boolean = clipIndex != INVALID_VALUE
}
