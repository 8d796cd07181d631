/*
 * Immutable pair of an optional title and schema; equality and hashing both use the two fields, so
 * equal entrances always hash alike.
 */
package com.ss.android.ugc.aweme.enterprise.entrance

data class EliteCenterEntrance(
    private val title: String? = null,
    private val schema: String? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as EliteCenterEntrance
        return title == other.title && schema == other.schema
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value gives 0 for null, so an entrance with both fields
        // null hashes to 0.
        var result = title.hashCode()
        result = 31 * result + (schema.hashCode())
        return result
    }
}
