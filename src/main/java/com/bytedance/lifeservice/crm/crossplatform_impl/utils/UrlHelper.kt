/*
 * Percent-decodes url text.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.utils

import java.net.URLDecoder

/** Url text helpers for the container's url handling. */
object UrlHelper {
    /** The url with its %-escapes decoded (UTF-8); a url that does not decode is returned as is. */
    @JvmStatic
    fun decodeUrl(url: String?): String? {
        if (url.isNullOrEmpty()) return url
        // URLDecoder also turns + into a space. It throws on a bad escape such as %zz, and in that
        // case the url is returned unchanged.
        return runCatching { URLDecoder.decode(url, "UTF-8") }.getOrDefault(url)
    }
}
