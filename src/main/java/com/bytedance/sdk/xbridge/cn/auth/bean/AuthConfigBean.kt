/*
 * Holds one parsed authorization configuration and gives it value semantics by hand. Equality,
 * hashing and the string form all cover the same eight properties, so two beans built from
 * identical data compare equal and can serve as map keys or set members.
 */
package com.bytedance.sdk.xbridge.cn.auth.bean

class AuthConfigBean(
    val type: AuthConfigType,
    val safe_urls: List<String>,
    val public_key: PublicKeyConfig,
    val group: AuthBridgeAccess,
    val included_methods: List<String>,
    val excluded_methods: List<String>,
    val methodCallLimits: Map<String, TelecomApi>?,
    val feSecureAuthVersion: Int,
) {
    /**
     * List and map fields compare by content, so included or excluded methods listed in a
     * different order make two beans unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthConfigBean) return false

        if (type != other.type) return false
        if (safe_urls != other.safe_urls) return false
        if (public_key != other.public_key) return false
        if (group != other.group) return false
        if (included_methods != other.included_methods) return false
        if (excluded_methods != other.excluded_methods) return false
        if (methodCallLimits != other.methodCallLimits) return false
        if (feSecureAuthVersion != other.feSecureAuthVersion) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + safe_urls.hashCode()
        result = 31 * result + public_key.hashCode()
        result = 31 * result + group.hashCode()
        result = 31 * result + included_methods.hashCode()
        result = 31 * result + excluded_methods.hashCode()
        // A null methodCallLimits contributes 0, which agrees with equals treating two nulls as
        // equal.
        result = 31 * result + (methodCallLimits?.hashCode() ?: 0)
        result = 31 * result + feSecureAuthVersion.hashCode()
        return result
    }

    override fun toString(): String {
        return "AuthConfigBean(type=$type, safe_urls=$safe_urls, public_key=$public_key, group=$group, included_methods=$included_methods, excluded_methods=$excluded_methods, method_call_limits=$methodCallLimits, fe_secure_auth_version=$feSecureAuthVersion)"
    }
}
