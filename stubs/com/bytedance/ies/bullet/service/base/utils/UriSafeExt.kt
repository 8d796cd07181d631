// Stands in for the bullet container SDK's uri helper: a query parameter, or null for an opaque uri.
package com.bytedance.ies.bullet.service.base.utils

import android.net.Uri

fun Uri.safeGetQueryParameter(key: String): String? = if (isHierarchical) getQueryParameter(key) else null
