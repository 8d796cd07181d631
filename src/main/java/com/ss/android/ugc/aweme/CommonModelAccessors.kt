/*
 * Gives AwemeMarker index syntax, marker[key] and marker[key] = value, both delegating to
 * CommonModelManager unless PatchProxy.proxy handles the call.
 */
package com.ss.android.ugc.aweme

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * The cast to R is unchecked, so a wrong type only fails where the caller uses the value.
 */
operator fun <R> AwemeMarker.get(field: String): R? {
    val result = PatchProxy.proxy(arrayOf(this, field), null, changeQuickRedirect, true, 23092)
    if (result.isSupported) {
        return result.result as R?
    }
    return CommonModelManager.get(this, field)
}

operator fun AwemeMarker.set(field: String, value: Any?) {
    if (PatchProxy.proxy(arrayOf(this, field, value), null, changeQuickRedirect, true, 23091).isSupported) {
        return
    }
    CommonModelManager.put(this, field, value)
}
