/*
 * Manages a plugin's setup and its side of the event bus. Create marks the plugin as created,
 * stores its context and extension, hands its startup callbacks to the UI thread and registers a
 * bus listener under the plugin's canonical class name. Incoming events go to the module mounted
 * on the event's target if there is one, otherwise to every live module. The plugin's own onEvent
 * always sees the event as well.
 */
package com.bytedance.ies.stark.plugin

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View

import com.bytedance.ies.stark.framework.PluginFloatingViewManager
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.ies.stark.framework.bus.XEvent
import com.bytedance.ies.stark.framework.bus.XEventBus
import com.bytedance.ies.stark.framework.bus.XEventListener
import com.bytedance.ies.stark.framework.interfacee.ApplicationExtension
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.remote.IRemoteService
import com.bytedance.ies.stark.framework.ui.StarkFloatingView
import com.bytedance.ies.stark.util.Task

import org.json.JSONObject

class PluginWrapper : IPluginWrapper {
    override fun onCreate() {
    }

    override fun create(
        plugin: Plugin,
        context: Context,
        extension: ApplicationExtension?
    ) {
        if (plugin.isCreated) {
            return
        }

        // The flag is set before any callback runs, so a second create made during startup returns
        // at the guard above.
        plugin.isCreated = true
        plugin.context = context
        plugin.extension = extension

        // Startup failures are logged and swallowed, so one failing plugin does not break the
        // caller. onEnableChanged(true) is skipped if onApplicationCreated throws.
        Task.runOnUiThread {
            try {
                val start = SystemClock.uptimeMillis()
                plugin.onApplicationCreated(context)
                XDBLog.d("plugin", "[${plugin.javaClass.name}] create cost: ${SystemClock.uptimeMillis() - start}ms")
                plugin.onEnableChanged(true)
            } catch (e: Throwable) {
                XDBLog.e("plugin", e)
            }
        }

        Handler(Looper.getMainLooper()).post {
            Stark.pluginListeners.forEach { it.onCreate(plugin) }
        }

        // The key matches the to field set by the sendEvent methods, so only events addressed to
        // this plugin class reach it.
        XEventBus.addEventListener(plugin.javaClass.canonicalName, object : XEventListener{
            override fun onEvent(event: XEvent) {
                // The type and data are read back from the JSON wrapper that the senders build,
                // and the target is taken from its weak reference.
                handleEvent(plugin, event.data?.optString("type"), event.data?.optJSONObject("data"), event.from, event.targetRef?.get())
            }
        })
    }

    override fun setFloatingView(
        plugin: Plugin,
        view: View?,
        offsetX: Float,
        offsetY: Float,
        preferDraggable: Boolean,
        preferGravity: Int
    ): StarkFloatingView? {
        // The returned view is also stored on the plugin, which is where PluginModuleWrapper
        // attaches its click listener.
        plugin.floatingView = PluginFloatingViewManager.set(plugin, view, offsetX, offsetY, preferDraggable, preferGravity)
        return plugin.floatingView
    }

    private fun handleEvent(plugin: Plugin, type: String?, data: JSONObject?, from: String?, target: Any?) {
        var hasTarget = false

        // Deliver to the module mounted on the target; otherwise broadcast to all modules
        target?.apply {
            // The target is looked up by hashCode, the same key mount used. A cleared weak
            // reference counts as no match and falls back to the broadcast.
            val ref = plugin.targetPluginModuleMap?.get(this.hashCode())
            if (ref != null) {
                ref.get()?.apply {
                    this.onTargetEvent(type, data, from)
                    hasTarget = true
                }
            }
        }

        if (!hasTarget) {
            // Modules already garbage collected are skipped through the null-safe get.
            plugin.pluginModules.forEach {
                it.get()?.onNoTargetEvent(type, data, from)
            }
        }

        plugin.onEvent(type, data, from, target)
    }

    override fun sendEvent(plugin: Plugin, type: String?, data: JSONObject?, to: String) {
        // No target reference is attached here, so receivers always broadcast these events to all
        // of their modules.
        val xEvent = XEvent()
        xEvent.from = plugin.javaClass.canonicalName
        xEvent.to = to

        val json = JSONObject()
        json.put("data", data)
        json.put("type", type)
        xEvent.data = json
        XEventBus.sendEvent(xEvent)
    }

    override fun sendWsMsgWithHDT(type: String, jsonObject: JSONObject) {
        if (ServiceManager.getService(IRemoteService::class.java) == null) {
            return
        }
        ServiceManager.getService(IRemoteService::class.java)?.apply {
            sendData(type, jsonObject)
        }
    }
}
