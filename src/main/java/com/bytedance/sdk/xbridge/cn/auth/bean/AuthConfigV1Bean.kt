/*
 * Describes one URL rule: a regex pattern, the access it grants and the methods to include or
 * exclude. AuthRuleResolver reads lists of these keyed by domain and tests each pattern against a
 * shortened URL.
 */
package com.bytedance.sdk.xbridge.cn.auth.bean

class AuthConfigV1Bean(
    val pattern: String,
    val access: AuthBridgeAccess,
    val included_methods: List<String>,
    val excluded_methods: List<String>,
    val feId: Long?,
) {
   /**
    * Compares all five properties; two null feId values count as equal, and the method lists must
    * match in order.
    */
   override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthConfigV1Bean) return false

        if (pattern != other.pattern) return false
        if (access != other.access) return false
        if (included_methods != other.included_methods) return false
        if (excluded_methods != other.excluded_methods) return false
        if (feId != other.feId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pattern.hashCode()
        result = 31 * result + access.hashCode()
        result = 31 * result + included_methods.hashCode()
        result = 31 * result + excluded_methods.hashCode()
        // A null feId hashes to 0, consistent with equals.
        result = 31 * result + (feId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AuthConfigV1Bean(pattern=$pattern, access=$access, included_methods=$included_methods, excluded_methods=$excluded_methods, feId=$feId)"
    }
}
