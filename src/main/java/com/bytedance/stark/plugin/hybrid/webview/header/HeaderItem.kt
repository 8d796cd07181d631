/*
 * Holds one editable header key/value pair: equality compares both fields, the hash comes from
 * their concatenated text, and isValid accepts a pair only if neither side is blank.
 */
package com.bytedance.stark.plugin.hybrid.webview.header

data class HeaderItem(
        var headerKey: String,
        var headerValue: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as HeaderItem
        if (headerKey != other.headerKey) return false
        return headerValue == other.headerValue
    }

    override fun hashCode(): Int {
        return (headerKey + headerValue).hashCode()
    }

    fun isValid() = headerKey.isNotBlank() && headerValue.isNotBlank()
}
