/*
 * Extension that turns an Exception's stack trace into text through Android's Log utility.
 */
package belvanex.foundation.utils

import android.util.Log

fun Exception.getStackTraceString(): String {
    return Log.getStackTraceString(this)
}
