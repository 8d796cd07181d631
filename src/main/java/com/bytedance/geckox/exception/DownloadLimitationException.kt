/*
 * Unchecked exception; the message-only constructor delegates with a null cause.
 */
package com.bytedance.geckox.exception

class DownloadLimitationException : RuntimeException {
    constructor(message: String) : this(message, null) {
    }

    constructor(message: String, cause: Throwable?) : super(message, cause) {
    }
}
