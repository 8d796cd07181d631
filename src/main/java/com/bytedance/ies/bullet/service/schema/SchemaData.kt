/*
 * Wraps a uri that steps may replace with setUri, plus an extras bundle fixed at construction;
 * getQueryItems and putQueryItem read and rewrite that uri's query.
 */
package com.bytedance.ies.bullet.service.schema

import android.net.Uri
import android.os.Bundle
import com.bytedance.ies.bullet.service.sdk.param.StringValueParam

/**
 * A schema being opened, as the steps before its page see it: its uri (a step may replace it or
 * add query items) and the extras it is opened with.
 */
open class SchemaData @JvmOverloads constructor(private var uri: Uri, private val bundle: Bundle? = null) {
    fun getUri(): Uri = uri

    fun setUri(uri: Uri) {
        this.uri = uri
    }

    fun getScheme(): String? = uri.scheme

    fun getHost(): String? = uri.host

    fun getBundle(): Bundle? = bundle

    /** The schema's query items (the first value of each name); an opaque uri has none. */
    fun getQueryItems(): Map<String, String?> {
        // Android's getQueryParameter throws on an opaque uri, so such a uri yields an empty map
        // instead.
        if (!uri.isHierarchical) return emptyMap()
        return uri.queryParameterNames.associateWith { uri.getQueryParameter(it) }
    }

    /** Adds [key] (when [value] has one) to the schema's query; an item already there is replaced only when [override]. */
    fun putQueryItem(key: String, value: StringValueParam, override: Boolean) {
        val text = value.value()
        // Opaque uris and null values leave the uri unchanged.
        if (!uri.isHierarchical || text == null) return
        val present = uri.getQueryParameter(key) != null
        if (present && !override) return
        // The query is rebuilt without the key and the key is appended last, for example
        // a=1&k=0&b=2 with k=9 and override gives a=1&b=2&k=9.
        val builder = uri.buildUpon().clearQuery()
        uri.queryParameterNames.filter { it != key }.forEach { name ->
            uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
        }
        uri = builder.appendQueryParameter(key, text).build()
    }
}
