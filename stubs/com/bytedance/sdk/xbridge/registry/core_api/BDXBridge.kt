// Stands in for the BDX bridge SDK's bridge (com.bytedance.sdk.xbridge.registry.core_api, absent here):
// one bridge per page view; listeners attached before hear of each bridge made, which keeps its
// monitors and mock interceptors.
package com.bytedance.sdk.xbridge.registry.core_api

import android.view.View
import com.bytedance.sdk.xbridge.protocol.impl.interceptor.BridgeMockInterceptor
import com.bytedance.sdk.xbridge.protocol.impl.monitor.IBridgeMonitor

class BDXBridge(val view: View) {
    val monitors = mutableListOf<IBridgeMonitor>()
    val mockInterceptors = mutableListOf<BridgeMockInterceptor>()

    init {
        initListeners.forEach { it.onInit(view, this) }
    }

    fun registerMonitor(monitor: IBridgeMonitor) {
        monitors.add(monitor)
    }

    fun registerJSBMockInterceptor(interceptor: BridgeMockInterceptor) {
        mockInterceptors.add(interceptor)
    }

    companion object {
        private val initListeners = mutableListOf<BridgeInitListener>()

        @JvmStatic
        fun attachInitListener(listener: BridgeInitListener) {
            initListeners.add(listener)
        }
    }
}
