/*
 * Immutable record of a page switch: the source page, the target page and the arguments bundle.
 * Equality and hash cover all three fields, while SwitchUniqueLiveData compares only the two page
 * names.
 */
package com.ss.android.ugc.aweme.tetris.page.manager

import android.os.Bundle

class NodeSwitchInfo(val fromPage: String?, val toPage: String, private val args: Bundle?) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NodeSwitchInfo) return false
        return fromPage == other.fromPage && toPage == other.toPage && args == other.args
    }

    override fun hashCode(): Int {
        var result = fromPage?.hashCode() ?: 0
        result = 31 * result + toPage.hashCode()
        // A null args adds 0 to the hash.
        result = 31 * result + (args?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NodeSwitchInfo(fromPage=$fromPage, toPage=$toPage, args=$args)"
    }


}
