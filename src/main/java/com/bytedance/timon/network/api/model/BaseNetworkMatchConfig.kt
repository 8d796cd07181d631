/*
 * Describes a network match rule as a path, a list of hosts and a match type, and compares
 * instances by those three values.
 */
package com.bytedance.timon.network.api.model

import com.google.gson.annotations.SerializedName

open class BaseNetworkMatchConfig(
    @SerializedName("path")
    val path: String = "",

    @SerializedName("hosts")
    val hosts: List<String> = emptyList(),

    /**
     * match type, all equal by default
     */
    @SerializedName("match_type")
    val matchType: PathMatchType = PathMatchType.PathMatchTypeAllEqual
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rather than using is keeps subclasses of this open class from
        // equalling a base instance or another subclass with the same three fields.
        if (javaClass != other?.javaClass) return false

        other as BaseNetworkMatchConfig

        if (path != other.path) return false
        if (hosts != other.hosts) return false
        if (matchType != other.matchType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + hosts.hashCode()
        result = 31 * result + matchType.hashCode()
        return result
    }
}
