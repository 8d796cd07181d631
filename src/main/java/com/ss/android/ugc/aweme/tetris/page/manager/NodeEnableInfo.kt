/*
 * Mutable pair of from and to page names, with equality and hash based on both fields.
 */
package com.ss.android.ugc.aweme.tetris.page.manager

internal class NodeEnableInfo {

    var fromPage: String? = null
    var toPage: String? = null
        /**
         * Only toPage's setter is internal, so fromPage stays publicly writable.
         */
        internal set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NodeEnableInfo) return false
        return fromPage == other.fromPage && toPage == other.toPage
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, so a pair with both fields null hashes to 31*0+0 = 0.
        var result = fromPage?.hashCode() ?: 0
        result = 31 * result + (toPage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NodeEnableInfo(fromPage=$fromPage, toPage=$toPage)"
    }
}
