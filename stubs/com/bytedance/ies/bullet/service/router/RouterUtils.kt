// Stands in for the bullet container SDK's router helper: a query parameter, or null for an opaque uri.
package com.bytedance.ies.bullet.service.router

import android.net.Uri

fun getQueryParameterSafely(uri: Uri, key: String): String? =
    if (uri.isHierarchical) uri.getQueryParameter(key) else null
