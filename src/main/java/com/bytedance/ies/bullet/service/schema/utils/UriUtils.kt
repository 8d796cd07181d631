/*
 * Extension helpers that read or remove a query parameter and return a result instead of throwing
 * when the uri is opaque.
 */
package com.bytedance.ies.bullet.service.schema.utils

import android.net.Uri

/** The query parameter, or null when it is absent or the uri has no query to read (opaque). */
fun Uri.getQueryParameterSafely(key: String): String? =
    try {
        // getQueryParameter throws UnsupportedOperationException on an opaque uri, and this catch
        // turns that, or any other exception, into null.
        getQueryParameter(key)
    } catch (e: Exception) {
        null
    }

/** The uri without the query parameter [key]; the uri itself when it has no query to read (opaque). */
fun Uri.removeQueryParameterSafely(key: String): Uri {
    if (isOpaque) return this
    // Repeated values and their order are kept, so removing b from a=1&b=2&a=3 gives a=1&a=3.
    val builder = buildUpon().clearQuery()
    for (name in queryParameterNames) {
        if (name == key) continue
        for (value in getQueryParameters(name)) {
            builder.appendQueryParameter(name, value)
        }
    }
    return builder.build()
}
