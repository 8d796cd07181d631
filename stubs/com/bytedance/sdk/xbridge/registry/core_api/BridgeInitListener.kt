// Stands in for the BDX bridge SDK's init listener (absent here): told of each bridge made for a view.
package com.bytedance.sdk.xbridge.registry.core_api

import android.view.View

interface BridgeInitListener {
    fun onInit(view: View, bdxBridge: BDXBridge)
}
