package com.bytedance.ies.bullet.service.schema

import android.net.Uri
import android.os.Bundle

/** A schema being opened, as its interceptors see and change it: its uri, query items and the open bundle. */
class SchemaData(private var uri: Uri, private val bundle: Bundle?) {
    fun getUri(): Uri = uri

    fun setUri(uri: Uri) {
        this.uri = uri
    }

    fun getScheme(): String? = uri.scheme

    fun getHost(): String? = uri.host

    /** The query parameters of the uri (first value of each name). */
    fun getQueryItems(): Map<String, Any?> =
        if (uri.isHierarchical) uri.queryParameterNames.associateWith { uri.getQueryParameter(it) } else emptyMap()

    fun getBundle(): Bundle? = bundle
}
