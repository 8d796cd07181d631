/*
 * Application plugin that registers a WorkerBridgeCallback with Worker when the app is created and
 * provides no plugin module.
 */
package com.bytedance.pia.devtool.plugin

import android.content.Context

import com.bytedance.ies.stark.plugin.Plugin
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.pia.core.worker.Worker

@Suppress("unused")
class PIAWorkerBridgePlugin : Plugin() {
    override fun createPluginModule(): PluginModule? = null

    override fun onApplicationCreated(context: Context) {
        super.onApplicationCreated(context)
        Worker.addCallback(WorkerBridgeCallback())
    }
}
