/*
 * Serializable page descriptor whose equality and hash cover all four fields, including the
 * mutable btm.
 */
package com.bytedance.lifeservice.crm.uikit.base

import java.io.Serializable

open class PageProps(
        var btm: String? = null,
        val schema: String,
        val pageName: String,
        val tabName: String
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageProps) return false

        if (schema != other.schema) return false
        if (pageName != other.pageName) return false
        if (tabName != other.tabName) return false
        // btm is compared even though it can change, so changing it alters equality and hashCode
        // for an instance already stored in a hash set or map.
        if (btm != other.btm) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier combination, in the same field order as equals.
        var result = schema.hashCode()
        result = 31 * result + pageName.hashCode()
        result = 31 * result + tabName.hashCode()
        // A null btm adds 0, so two instances that differ only by both having null btm hash alike.
        result = 31 * result + (btm?.hashCode() ?: 0)
        return result
    }
}
