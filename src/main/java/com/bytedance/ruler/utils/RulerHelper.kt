/*
 * Implemented by hosts; RulerExpressHelper sends trace lines to info under the tag "express".
 */
package com.bytedance.ruler.utils

/** The host's logger for the engine's own lines. */
interface RulerHelper {
    fun info(tag: String, message: String)

    fun debug(tag: String, message: String)

    fun verbose(tag: String, message: String)

    fun error(tag: String, message: String, exception: Throwable?)

    fun warn(tag: String, message: String, exception: Throwable?)
}
