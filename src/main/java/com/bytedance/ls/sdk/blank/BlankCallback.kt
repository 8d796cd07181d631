/*
 * Three report hooks, each keyed by a nullable url; only reportWithValue also carries an error
 * message.
 */
package com.bytedance.ls.sdk.blank

/**
 * Page-load events of a web page under blank detection: load started, load finished, load error.
 */
interface BlankCallback {
    fun report(url: String?)

    fun reportFailure(url: String?)

    fun reportWithValue(url: String?, errorMessage: String?)
}
