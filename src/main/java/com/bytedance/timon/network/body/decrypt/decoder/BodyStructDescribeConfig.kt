/*
 * One node of a field path: its kind, the key it matches when it is an OBJECT node, and the next
 * node in child.
 */
package com.bytedance.timon.network.body.decrypt.decoder

class BodyStructDescribeConfig(
    val type: BodyStructType = BodyStructType.OBJECT,
    val key: String = "",
    var child: BodyStructDescribeConfig? = null
) {

    /**
     * Equality and hashing recurse through child, so two chains are equal only when every node
     * along them matches, and the cost grows with chain length.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BodyStructDescribeConfig) return false
        if (type != other.type) return false
        if (key != other.key) return false
        if (child != other.child) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + (child?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BodyStructDescribeConfig(type=$type, key=$key, child=$child)"
    }
}
