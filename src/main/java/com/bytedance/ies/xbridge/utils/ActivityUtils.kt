/*
 * Walks a context's wrapper chain down to the Activity underneath, if there is one.
 */
package com.bytedance.ies.xbridge.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ActivityUtils {
    /** The activity a context is or wraps, or null. */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current != null) {
            if (current is Activity) return current
            // A context that is neither a wrapper nor an Activity ends the walk with null.
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }
}
