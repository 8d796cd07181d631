/*
 * Mutable record filled field by field; every field starts at 0 or null until it is set.
 */
package com.bytedance.ls.sdk.blank.core

import android.graphics.Bitmap

/**
 * One view capture: the bitmap taken (icon), whether the cached bitmap was reused (index 1) or a
 * new one made (index 2), and the error when the capture failed.
 */
class BlankCoreState {
    /**
     * 0 means neither outcome has been recorded yet.
     */
    var index = 0
    var icon: Bitmap? = null
    var errorCode = 0
    var errorMessage: String? = null
    var blankType = 0
}
