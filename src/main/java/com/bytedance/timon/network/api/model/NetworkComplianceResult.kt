/*
 * Collects changes for a network request: queries and headers to add, query keys to remove and an
 * optional replacement body, all empty or null by default. Instances compare and hash by value
 * over those four fields.
 */
package com.bytedance.timon.network.api.model

class NetworkComplianceResult(
    val addedQueries: Map<String, String> = emptyMap(),
    val addedHeaders: Map<String, String> = emptyMap(),
    val removedQueryKeys: List<String> = emptyList(),
    val replaceBody: String? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkComplianceResult) return false

        if (addedQueries != other.addedQueries) return false
        if (addedHeaders != other.addedHeaders) return false
        if (removedQueryKeys != other.removedQueryKeys) return false
        if (replaceBody != other.replaceBody) return false

        return true
    }

    override fun hashCode(): Int {
        var result = addedQueries.hashCode()
        result = 31 * result + addedHeaders.hashCode()
        result = 31 * result + removedQueryKeys.hashCode()
        // A null replaceBody adds 0, matching equals, where two null bodies count as equal.
        result = 31 * result + (replaceBody?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NetworkComplianceResult(addedQueries=$addedQueries, addedHeaders=$addedHeaders, removedQueryKeys=$removedQueryKeys, replaceBody=$replaceBody)"
    }
}
