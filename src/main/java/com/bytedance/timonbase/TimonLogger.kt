/*
 * Adds "Timon-" to each tag and forwards the message to FoundationLoggerHolder.logger. Only
 * logErrorWithThrowable passes a throwable. The two debug methods drop the message until
 * TimonRuntime.isInitialized is true.
 */
package com.bytedance.timonbase

import com.bytedance.timon.foundation.FoundationLoggerHolder

object TimonLogger {
    fun logDebug(tag: String, content: String): Unit {
        if (TimonRuntime.isInitialized) {
            FoundationLoggerHolder.logger.d("Timon-$tag", content, null)
        }
    }

    fun logDebugWithArgs(tag: String, content: String, vararg args: Any?) {
        if (TimonRuntime.isInitialized) {
            // The args are joined with ", " and appended after one space. For example, content
            // "a:" with args (1, null) gives "a: 1, null".
            FoundationLoggerHolder.logger.d("Timon-$tag", "$content ${args.joinToString()}", null)
        }
    }

    fun logVerbose(tag: String, content: String) {
        FoundationLoggerHolder.logger.v("Timon-$tag", content, null)
    }

    fun logInfo(tag: String, content: String) {
        FoundationLoggerHolder.logger.i("Timon-$tag", content, null)
    }

    fun logWarn(tag: String, content: String) {
        FoundationLoggerHolder.logger.w("Timon-$tag", content, null)
    }

    fun logError(tag: String, content: String) {
        FoundationLoggerHolder.logger.e("Timon-$tag", content, null)
    }

    fun logErrorWithThrowable(tag: String, content: String?, t: Throwable?) {
        // A null content is sent as an empty string.
        FoundationLoggerHolder.logger.e("Timon-$tag", content ?: "", t)
    }

    fun setDebugMode(isDebug: Boolean) {
        FoundationLoggerHolder.logger.setDebugMode(isDebug)
    }
}
