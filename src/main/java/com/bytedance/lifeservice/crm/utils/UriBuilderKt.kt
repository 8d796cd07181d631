/*
 * Extends Uri.Builder to append every map entry as a query parameter, in the map's iteration
 * order, and returns the same builder for chaining. PatchProxy.proxy is consulted first as a
 * static call, with a null receiver and the flag set to true.
 */
package com.bytedance.lifeservice.crm.utils

import android.net.Uri
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun Uri.Builder.appendQueryParameters(params: Map<String, String>): Uri.Builder {
    val patchProxyResult = PatchProxy
        .proxy(arrayOf(
    this,
    params
), null, changeQuickRedirect, true, 8131)
    return if (patchProxyResult.isSupported) {
        patchProxyResult.result as Uri.Builder
    } else {
        // appendQueryParameter adds rather than replaces, so a key already present on the builder
        // appears twice.
        for (entry in params.entries) {
            appendQueryParameter(entry.key, entry.value)
        }
        this
    }
}
