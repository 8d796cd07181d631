/*
 * Adapts Ruler's logging interface onto an injected ILogger, keeping the tag and message. Info,
 * debug and verbose have no throwable and pass null as the third argument. Error and warn forward
 * the exception they are given.
 */
package com.bytedance.timon.ruler.adapter.impl

import com.bytedance.ruler.utils.RulerHelper
import com.bytedance.timon.foundation.interfaces.ILogger

class LoggerAdapter(private val logger: ILogger) : RulerHelper {
    override fun info(tag: String, message: String) {
        logger.i(tag, message, null)
    }

    override fun debug(tag: String, message: String) {
        logger.d(tag, message, null)
    }

    override fun verbose(tag: String, message: String) {
        logger.v(tag, message, null)
    }

    override fun error(tag: String, message: String, exception: Throwable?) {
        logger.e(tag, message, exception)
    }

    override fun warn(tag: String, message: String, exception: Throwable?) {
        logger.w(tag, message, exception)
    }
}
