/*
 * Writes at debug level, replacing a null tag with "XLog" and a null message with "null".
 */
package com.bytedance.ies.stark.util

import android.util.Log

/**
 * Debug log of the debug tool, written under the tag it is given.
 */
object XLog {
    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag ?: "XLog", msg ?: "null")
    }
}
