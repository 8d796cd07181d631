/*
 * Null-safe emptiness check on nullable strings for Kotlin callers.
 */
package com.bytedance.commerce.base.string

// Returns false for both null and empty text, so callers need no separate null check.
fun String?.isNotNullOrEmpty(): Boolean {
    if (this == null || this.length <= 0) {
        return false
    }
    return true
}
