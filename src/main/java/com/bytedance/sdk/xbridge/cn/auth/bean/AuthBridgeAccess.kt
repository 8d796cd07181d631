/*
 * Converts access-level strings to enum values ignoring case; "protect" and "protected" map to
 * PRIVATE, and any unrecognized string, including "unknown", also yields PRIVATE.
 */
package com.bytedance.sdk.xbridge.cn.auth.bean

enum class AuthBridgeAccess(val value: String) {
    UNKNOWN("unknown"),
    PUBLIC("public"),
    PRIVATE("private"),
    SECURE("secure");

    companion object {
        fun fromValue(value: String): AuthBridgeAccess {
            return when (value.toLowerCase()) {
                PUBLIC.value -> PUBLIC
                PRIVATE.value, "protect", "protected" -> PRIVATE
                SECURE.value -> SECURE
                else -> PRIVATE
            }
        }
    }
}
