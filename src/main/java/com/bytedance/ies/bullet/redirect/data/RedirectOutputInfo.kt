/*
 * Result of a rule match, carrying the target schema with default error fields.
 */
package com.bytedance.ies.bullet.redirect.data

data class RedirectOutputInfo(
    val schema: String?,
    val errorCode: Int? = 0,
    val errorMsg: String? = ""
)
