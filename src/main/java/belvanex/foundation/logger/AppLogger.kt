/*
 * Process-wide logging front end: the active Logger sits in an atomic holder that setLogger
 * replaces, and every message tag gets a fixed prefix before it is forwarded.
 */
package belvanex.foundation.logger

import belvanex.foundation.concurrent.AtomicValue
import belvanex.foundation.concurrent.setValue
import belvanex.foundation.concurrent.value

object AppLogger {

    private var loggerRef = AtomicValue<Logger>(DefaultLogger())

    val enabled: Boolean get() = loggerRef.value.enabled

    fun setLogger(logger: Logger) {
        loggerRef.setValue(logger)
    }

    fun log(tag: String, message: String) {
        if (enabled) {
            loggerRef.value.log(tag.withPrefix(), message)
        }
    }

    /**
     * Unlike the two-argument overload, this ignores enabled: with an exception it logs it,
     * otherwise it sends the message as a warning.
     */
    fun log(tag: String, message: String, e: Throwable? = null) {
        if (e != null) {
            loggerRef.value.log(tag.withPrefix(), message, e)
        } else {
            loggerRef.value.warn(tag.withPrefix(), message)
        }
    }

    // 为日志加上前缀
    private fun String.withPrefix(): String = "EPKN.-$this"
}
