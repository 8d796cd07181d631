/*
 * Answers INetworkStateService queries from two sources. The network type is computed from the
 * given Context through NetworkUtils, while throughput, effective connection type and both
 * round-trip times are read from fields of the shared NetworkStateCache.instance. Every getter
 * first asks PatchProxy and, when isSupported is true, returns that result cast to Int instead.
 * The cache getters take no Context and only read, so they return whatever the cache currently
 * holds.
 */
package com.bytedance.lifeservice.crm.netrequest.service.impl

import android.content.Context
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.netrequest.a.NetworkStateCache
import com.bytedance.lifeservice.crm.netrequest.service.INetworkStateService

internal class NetworkStateServiceImpl : INetworkStateService {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getNetworkType(context: Context): Int {
        val proxyResult = PatchProxy.proxy(
            arrayOf(context),
            this,
            changeQuickRedirect,
            false,
            6900
        )
        // getValue() converts what NetworkUtils returns into the Int form the interface uses.
        return if (proxyResult.isSupported) proxyResult.result as Int else NetworkUtils.getNetworkType(context).getValue()
    }

    override fun getHttpRtt(): Int {
        val proxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            6901
        )
        return if (proxyResult.isSupported) {
            // The field mapping is not in name order: HTTP RTT reads qualitySecond, throughput
            // reads qualityFirst and transport RTT reads qualityThird.
            proxyResult.result as Int
        } else NetworkStateCache.instance.qualitySecond
    }

    override fun getDownStreamThroughputKbps(): Int {
        val proxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            6902
        )
        return if (proxyResult.isSupported) {
            proxyResult.result as Int
        } else NetworkStateCache.instance.qualityFirst
    }

    override fun getEffectiveConnectionType(): Int {
        val proxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            6903
        )
        return if (proxyResult.isSupported) {
            proxyResult.result as Int
        } else NetworkStateCache.instance.connectionType
    }

    override fun getTransportRtt(): Int {
        val proxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            6904
        )
        return if (proxyResult.isSupported) {
            proxyResult.result as Int
        } else NetworkStateCache.instance.qualityThird
    }
}
