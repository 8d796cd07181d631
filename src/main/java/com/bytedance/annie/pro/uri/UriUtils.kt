/*
 * Rebuilds a hierarchical URI's query so that one parameter gets a new value while the others keep
 * their values.
 */
package com.bytedance.annie.pro.uri

import android.net.Uri

object UriUtils {

    /**
     * 替换Uri中的指定query参数
     */
    fun Uri.replaceQueryParameter(queryParameterName: String, queryParameterValue: String): Uri {
        // Opaque URIs are returned as is, since their query cannot be read.
        if (!isHierarchical) {
            //can't be opaque uri
            return this
        }

        val newUriBuilder = buildUpon().clearQuery()
        val keyNames = queryParameterNames
        for (name in keyNames) {
            if (name != queryParameterName) {
                val strings = getQueryParameters(name)
                for (s in strings) {
                    newUriBuilder.appendQueryParameter(name, s)
                }
            } else {
                // All values of the replaced name collapse into one. For example, a=1&k=x&k=y with
                // k=z gives a=1&k=z.
                newUriBuilder.appendQueryParameter(queryParameterName, queryParameterValue)
            }
        }
        return newUriBuilder.build()
    }
}
