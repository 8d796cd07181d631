/*
 * Sends Logger calls to android.util.Log at the matching level, passing an empty string when the
 * message is null.
 */
package com.bytedance.upc.common.log

import android.util.Log

class AndroidLogger : Logger {
    override fun debug(tag: String, value: String?) {
        Log.d(tag, value ?: "")
    }

    override fun info(tag: String, value: String?) {
        Log.i(tag, value ?: "")
    }

    override fun error(tag: String, value: String?) {
        Log.e(tag, value ?: "")
    }
}
