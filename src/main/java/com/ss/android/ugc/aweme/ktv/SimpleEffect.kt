/*
 * Holds a serializable effect description whose equality and hash cover all six constructor
 * fields, including the mutable isItalic and defaultColor.
 */
package com.ss.android.ugc.aweme.ktv

import java.io.Serializable

data class SimpleEffect(val id: String,
                        val resId: String,
                        val name: String?,
                        val path: String,
                        var isItalic: Boolean = false,
                        var defaultColor: String? = null) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SimpleEffect) {
            return false
        }
        return id == other.id && resId == other.resId && name == other.name && path == other.path && isItalic == other.isItalic && defaultColor == other.defaultColor
    }

    override fun hashCode(): Int {
        // Uses the 31-multiplier scheme: a null name or defaultColor adds 0 and isItalic adds 1 or
        // 0, so equal instances hash alike; changing a var field changes the hash.
        return ((((id.hashCode() * 31 + resId.hashCode()) * 31 + (name?.hashCode() ?: 0)) * 31 + path.hashCode()) * 31 + (if (isItalic) 1 else 0)) * 31 + (defaultColor?.hashCode()
                ?: 0)
    }
}
