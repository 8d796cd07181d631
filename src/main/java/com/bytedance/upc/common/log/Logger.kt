/*
 * Contract for a sink taking a tag and a nullable message at three severity levels.
 */
package com.bytedance.upc.common.log

/** The kit's log sink: debug, info and error lines by tag. */
interface Logger {
    fun debug(tag: String, value: String?)

    fun info(tag: String, value: String?)

    fun error(tag: String, value: String?)
}
