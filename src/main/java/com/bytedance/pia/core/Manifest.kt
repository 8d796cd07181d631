/*
 * Exposes one shared UrlMatcher that returns the parsed Uri for a hierarchical url carrying a PIA
 * flag, and null otherwise.
 */
package com.bytedance.pia.core

import android.net.Uri

/** A PIA page's manifest; [urlMatcher] tells which page urls are PIA pages. */
class Manifest {
    /** Matches a url carrying the PIA page flags ("__pia_manifest__" or "_pia_" set true). */
    class UrlMatcher {
        fun matchUrl(url: String?): Uri? {
            val uri = runCatching { Uri.parse(url ?: return null) }.getOrNull() ?: return null
            // getBooleanQueryParameter throws on opaque URIs such as "mailto:x", so those are
            // rejected first.
            if (uri.isOpaque) return null
            return uri.takeIf {
                // A parameter whose value is "false" or "0", in any case, counts as not set; any
                // other value, including an empty one, counts as true.
                it.getBooleanQueryParameter("__pia_manifest__", false) || it.getBooleanQueryParameter("_pia_", false)
            }
        }
    }

    companion object {
        @JvmField
        val urlMatcher = UrlMatcher()
    }
}
