/*
 * Reads boolean flags from, and replaces values in, the query of Android Uri objects.
 */
package com.bytedance.lifeservice.crm.utils

import android.net.Uri

object UriQueryUtils {

    fun hasQueryFlag(uri: Uri?, queryKey: String, defaultValue: Boolean): Boolean {
        // A null Uri or a missing parameter returns defaultValue; a present value counts as true
        // only when it is exactly "true" or "1".
        val value = uri?.getQueryParameter(queryKey) ?: return defaultValue
        return value == "true" || value == "1"
    }

    @JvmStatic
    fun replaceQueryParameter(uri: Uri?, queryKey: String?, newValue: String?): Uri? {
        if (queryKey == null) return uri
        if (uri == null) return uri
        try {
            val oldValue = uri.getQueryParameter(queryKey)
            // Only an existing, non-empty value is replaced; otherwise the Uri is returned
            // unchanged.
            if (oldValue.isNullOrEmpty()) return uri
            val builder = uri.buildUpon()
            // The query is rebuilt in queryParameterNames order, copying every value of the other
            // keys, while a repeated target key collapses into a single newValue.
            builder.clearQuery()
            val keySet = uri.queryParameterNames
            for (key in keySet) {
                if (key != queryKey) {
                    val values = uri.getQueryParameters(key)
                    values.forEach { value ->
                        builder.appendQueryParameter(key, value)
                    }
                } else {
                    builder.appendQueryParameter(key, newValue)
                }
            }
            return builder.build()
        } catch (e: Exception) {
        }
        // An exception during the rebuild also returns the original Uri.
        return uri
    }
}
