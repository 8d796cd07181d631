/*
 * Logging contract: an enabled switch, plain and error logging, and warnings, each under a tag.
 */
package belvanex.foundation.logger

interface Logger {
    var enabled: Boolean

    fun log(tag: String, message: String)

    fun log(tag: String, message: String, e: Throwable)

    fun warn(tag: String, message: String)
}
