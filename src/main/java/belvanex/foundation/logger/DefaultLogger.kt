/*
 * Logger backed by android.util.Log. log writes at info level, log with a Throwable writes at
 * error level with its stack trace, and warn writes at warning level. enabled starts out true.
 */
package belvanex.foundation.logger

import android.util.Log

class DefaultLogger : Logger {
    override var enabled: Boolean = true

    override fun log(tag: String, message: String) {
        Log.i(tag, message)
    }

    override fun log(tag: String, message: String, e: Throwable) {
        Log.e(tag, message, e)
    }

    override fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
