/*
 * Outcome of one detection: blankType -1 for error or unset, 0 for content, 1 for blank, 2 for
 * half blank. It also holds errorCode and message, millisecond timings, slice flags and the
 * capture, plus trigger, URL and network state stamped by BlankDetectTaskManager.
 */
package com.bytedance.ls.sdk.blank.core

import android.graphics.Bitmap
import com.bytedance.ls.sdk.blank.TriggerType

class BlankResult {
    var startTime: Long = 0L
    var shotDuration: Long = 0L
    var calculateDuration: Long = 0L
    var detectDuration: Long = 0L
    var totalDuration: Long = 0L

    var blankType = -1
    var errorCode = 0
    var errorMessage: String? = null
    var flagBits = 0

    var bitmapConfig: Bitmap.Config? = null
    var blankColor: Int = 0
    var contentRatio: Float = 0f
    var sliceFlag = 0
    var bitmap: Bitmap? = null

    var triggerType: TriggerType? = null
    var url: String? = null
    var networkAvailable: Boolean = false
}
