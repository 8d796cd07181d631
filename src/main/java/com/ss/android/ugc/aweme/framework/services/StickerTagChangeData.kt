/*
 * Holds a panel name, a tab name and a tab key as immutable strings, with hand-written equals and
 * hashCode over all three.
 */
package com.ss.android.ugc.aweme.framework.services

data class StickerTagChangeData(
    val panel: String,
    val tabName: String,
    val tabKey: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is StickerTagChangeData) return false

        return panel == other.panel &&
                tabName == other.tabName &&
                tabKey == other.tabKey
    }

    /**
     * Combines the three string hashes with a multiplier of 31 in declaration order, so equal
     * objects give equal hashes.
     */
    override fun hashCode(): Int {
        var result = panel.hashCode()
        result = 31 * result + tabName.hashCode()
        result = 31 * result + tabKey.hashCode()
        return result
    }
}
