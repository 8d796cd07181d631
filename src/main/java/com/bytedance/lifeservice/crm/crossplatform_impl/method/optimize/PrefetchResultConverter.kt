/*
 * Turns a t result into a PrefetchResponse by copying a(), b() and c() into httpCode, clientCode
 * and header, and storing the prefetchStatus passed in. The entries of d() are flattened into a
 * map, together with a request id taken from the header.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.optimize

import android.util.Log
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.prefetchv2.t
import com.bytedance.ies.xbridge.utils.g
import com.bytedance.ls.merchant.bridge.method.idl.AdLinkParams.PrefetchResponse

/**
 * Top-level, so every convertResponse call shares this single value.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun convertResponse(result: t, prefetchStatus: Number): PrefetchResponse {
    val proxyResult = PatchProxy.proxy(arrayOf<Any?>(result, prefetchStatus), null, changeQuickRedirect, true, 3687)
    if (proxyResult.isSupported) {
        return proxyResult.result as PrefetchResponse
    }
    return (g.a(PrefetchResponse::class) as PrefetchResponse).apply {
        this.httpCode = result.a()
        this.clientCode = result.b()
        this.header = result.c()
        this.prefetchStatus = prefetchStatus
        try {
            // A missing header map or missing "x-tt-logid" entry leaves requestId null, which is
            // stored as "".
            val requestId = result.c()?.get("x-tt-logid")
            val data = mutableMapOf<String, Any>()
            // When d() is null, the map ends up holding only the request id.
            result.d()?.apply {
                keys()?.forEach {
                    data[it] = opt(it)
                }
            }
            // Written after the body copy, so it replaces any body key of the same name.
            data["_Header_RequestID"] = requestId ?: ""
            this.response = g.a(data)
        } catch (e: Throwable) {
            Log.e(PrefetchMethod.getTag(), "parse response body failed", e)
        }
    }
}
