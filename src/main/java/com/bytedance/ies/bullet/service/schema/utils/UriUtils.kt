package com.bytedance.ies.bullet.service.schema.utils

import android.net.Uri

/** The query parameter, or null when it is absent or the uri has no query to read (opaque). */
fun Uri.getQueryParameterSafely(key: String): String? =
    try {
        getQueryParameter(key)
    } catch (e: Exception) {
        null
    }
