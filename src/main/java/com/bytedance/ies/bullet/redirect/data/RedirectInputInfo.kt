/*
 * Mutable input passed to rule matching; only reportInfo is read there, to record matched rule
 * types.
 */
package com.bytedance.ies.bullet.redirect.data

data class RedirectInputInfo(
    var raw: String,
    var key: String,
    var schemaQuery: String?,
    var urlQuery: String?,
    var defaultSchema: String?,
    var reportInfo: ListSubscriptions?,
    var decodeQueryValue: Boolean
)
