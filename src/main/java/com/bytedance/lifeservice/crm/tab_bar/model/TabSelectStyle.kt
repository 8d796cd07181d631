/*
 * Value type for the look of a tab in one state: whether its label shows and how large its icon
 * is, with equality and hashing using both fields.
 */
package com.bytedance.lifeservice.crm.tab_bar.model

import android.util.SizeF

class TabSelectStyle(
    val showLabel: Boolean,
    val iconSize: SizeF
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabSelectStyle) return false

        if (showLabel != other.showLabel) return false
        if (iconSize != other.iconSize) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (showLabel) 1 else 0
        result = 31 * result + iconSize.hashCode()
        return result
    }

    override fun toString(): String {
        return "TabSelectStyle(isShowLabel=$showLabel, iconSize=$iconSize)"
    }
}
