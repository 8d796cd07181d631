/*
 * Copies a uri's query parameters into a Bundle of strings.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.utils

import android.net.Uri
import android.os.Bundle

object BundleUtils {
    /**
     * The uri's query items as string extras (the first value of each name); an opaque uri gives an
     * empty bundle.
     */
    @JvmStatic
    fun toBundle(uri: Uri): Bundle {
        val bundle = Bundle()
        // getQueryParameterNames throws for an opaque uri, so such a uri returns the empty bundle
        // here.
        if (!uri.isHierarchical) return bundle
        for (name in uri.queryParameterNames) {
            bundle.putString(name, uri.getQueryParameter(name))
        }
        return bundle
    }
}
