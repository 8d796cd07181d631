/*
 * Follows the baseContext chain of wrapped contexts until an Activity turns up. It returns null
 * for null input, or when the chain ends in a context that is not a wrapper.
 */
package com.bytedance.sdk.xbridge.cn.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** Finds the activity behind a context (unwrapping context wrappers); null when there is none. */
object TelecomApi {
    @JvmStatic
    fun toActivity(context: Context?): Activity? {
        var current = context
        while (current != null) {
            if (current is Activity) return current
            // A context that is not a wrapper makes current null, which ends the loop.
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }
}
