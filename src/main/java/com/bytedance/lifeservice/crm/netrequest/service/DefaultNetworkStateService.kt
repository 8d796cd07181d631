/*
 * Fallback INetworkStateService that reports 0 for every value: getNetworkType returns 0 unless
 * its PatchProxy hook supplies a result, and the four quality getters return 0 with no hook at
 * all.
 */
package com.bytedance.lifeservice.crm.netrequest.service

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

internal class DefaultNetworkStateService : INetworkStateService {
    override fun getNetworkType(context: Context): Int {
        val proxyResult = PatchProxy.proxy(
            arrayOf(context),
            this,
            changeQuickRedirect,
            false,
            6899
        )
        return if (proxyResult.isSupported) {
            // A supported hook result is cast straight to Int, so a result of any other type
            // throws ClassCastException.
            proxyResult.result as Int
        } else 0
    }

    override fun getEffectiveConnectionType(): Int {
        return 0
    }

    override fun getDownStreamThroughputKbps(): Int {
        return 0
    }

    override fun getHttpRtt(): Int {
        return 0
    }

    override fun getTransportRtt(): Int {
        return 0
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
