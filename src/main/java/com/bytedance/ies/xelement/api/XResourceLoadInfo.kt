/*
 * Data holder for one resource load: a required input Uri plus path, type and source fields that
 * stay null until assigned.
 */
package com.bytedance.ies.xelement.api

import android.net.Uri

data class XResourceLoadInfo @JvmOverloads constructor(
    val inputUri: Uri,
    var resourcePath: String? = null,
    var resourceType: XResourceType? = null,
    var resourceFrom: XResourceFrom? = null,
)
