/*
 * Plugin that calls AbilityDebugger.initState when the application is created and supplies an
 * AbilityModule as its module.
 */
package com.bytedance.stark.plugin.hybrid.webview.ability

import android.content.Context

import com.bytedance.ies.stark.plugin.Plugin
import com.bytedance.ies.stark.plugin.PluginModule

class AbilityPlugin : Plugin()  {

    override fun onApplicationCreated(context: Context) {
        super.onApplicationCreated(context)
        AbilityDebugger.initState()
    }

    override fun createPluginModule(): PluginModule {
        return AbilityModule()
    }
}
