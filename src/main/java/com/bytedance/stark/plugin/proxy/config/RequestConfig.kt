/*
 * Splits a url with Uri into scheme, authority, path and query, lets them be changed, and rebuilds
 * the string from the same encoded parts.
 */
package com.bytedance.stark.plugin.proxy.config

import android.net.Uri

/** A request as a proxy rule rewrites it: scheme, host and the rest of the url. */
class RequestConfig {
    var scheme: String? = null
    var host: String? = null
    var path: String? = null
    var query: String? = null

    /**
     * Returns this, so it can chain after the constructor.
     */
    fun from(url: String): RequestConfig {
        val uri = Uri.parse(url)
        scheme = uri.scheme
        // The authority keeps the port and user info along with the host, e.g. example.com:8080.
        host = uri.encodedAuthority
        path = uri.encodedPath
        query = uri.encodedQuery
        return this
    }

    /**
     * Encoded setters are used, so the parts are not escaped a second time.
     */
    fun toUriStr(): String = Uri.Builder().scheme(scheme).encodedAuthority(host).encodedPath(path).encodedQuery(query).build().toString()
}
