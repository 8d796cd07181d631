package com.bytedance.xdebugger.plugin.hybridmonitor.navigation.plugin

import android.content.Context
import com.bytedance.android.monitorV2.f
import com.bytedance.android.monitorV2.webview.f.a_2
import com.bytedance.ies.stark.plugin.Plugin
import com.bytedance.ies.stark.plugin.PluginModule

class MonitorDebugPlugin : Plugin() {
    override fun createPluginModule(): PluginModule? {
        return null
    }

    override fun onApplicationCreated(context: Context) {
        super.onApplicationCreated(context)
        // Registers the navigation collector as the implementation of the web navigation service
        runCatching {
            // Any failure to register is swallowed, so it never aborts application startup.
            f.a.a(
                a_2::class.java,
                "com.bytedance.xdebugger.plugin.hybridmonitor.navigation.serviceImpl.WebNavigationInfoCollector"
            )
        }
    }
}
