/*
 * A plugin with no module that, when the application is created, registers the navigation
 * collector, named by its fully qualified class name, as the IWebViewNavigationDebugger
 * implementation.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.navigation.plugin

import android.content.Context
import com.bytedance.android.monitorV2.MonitorServiceRegistry
import com.bytedance.android.monitorV2.webview.IWebViewNavigationDebugger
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
            MonitorServiceRegistry.register(
                IWebViewNavigationDebugger::class.java,
                "com.bytedance.xdebugger.plugin.hybridmonitor.navigation.serviceImpl.WebNavigationInfoCollector"
            )
        }
    }
}
