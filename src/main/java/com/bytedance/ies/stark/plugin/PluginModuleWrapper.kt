/*
 * Manages the lifecycle of a single plugin module: create, mount on a target, show and hide its
 * view, unmount and destroy. Each step is guarded by the module's isCreated, isMounted and
 * isActive flags, so calls made out of order, or repeated, return without doing anything. Creating
 * a module registers it with its owning plugin through a weak reference and wires the plugin's
 * floating view to open this module's view. Mounting records the target in the plugin's map.
 * PluginWrapper reads that map to route events sent from a target to the module mounted on it.
 * Events and remote messages are only packed here and handed to the event bus or the remote
 * service.
 */
package com.bytedance.ies.stark.plugin

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.bytedance.ies.stark.R
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.StarkMagnetViewListener
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.ies.stark.framework.bus.XEvent
import com.bytedance.ies.stark.framework.bus.XEventBus
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.remote.IRemoteService
import com.bytedance.ies.stark.framework.ui.ModuleContainer
import com.bytedance.ies.stark.framework.ui.StarkFloatingView
import com.bytedance.ies.stark.framework.ui.TitleBar
import com.bytedance.ies.stark.slardar.SlardarUtil
import com.bytedance.ies.stark.util.SystemUtils
import com.bytedance.ies.stark.util.ViewUtil

import java.lang.ref.WeakReference

import org.json.JSONObject

class PluginModuleWrapper : IPluginModuleWrapper {
    override fun onCreate() {
    }

    override fun create(pluginModule: PluginModule) {
        // Invalid modules never get created, and a second create call returns early.
        if (pluginModule.isCreated || !pluginModule.isValid()) {
            return
        }
        pluginModule.plugin?.apply {
            // A weak reference lets the plugin list its modules without keeping them alive;
            // destroy later finds this entry by comparing the referent.
            pluginModules.add(WeakReference(pluginModule))

            // A click on the plugin's floating view opens this module's view; long clicks are
            // ignored.
            floatingView?.setStarkMagnetViewListener(object : StarkMagnetViewListener {
                override fun onClick(magnetView: StarkFloatingView) {
                    pluginModule.clickPluginView(magnetView)
                }

                override fun onLongClick(magnetView: StarkFloatingView) {
                }

            })
        }

        // Listeners are notified later on the main thread, so they can run after onCreate below
        // has returned and isCreated is already true.
        Handler(Looper.getMainLooper()).post {
            Stark.pluginListeners.forEach {
                it.onCreateModule(pluginModule)
            }
        }

        // The time from just before to just after onCreate is logged in milliseconds as the create
        // cost.
        val start = SystemClock.uptimeMillis()
        pluginModule.onCreate()
        XDBLog.d(
            "pluginModule",
            "[${pluginModule.javaClass.name}] create cost: ${SystemClock.uptimeMillis() - start}ms"
        )

        pluginModule.isCreated = true
    }

    /**
     * Teardown runs in reverse of setup: hide the view, unmount from the current target, run
     * onDestroy, notify listeners, then detach from the plugin.
     */
    override fun destroy(pluginModule: PluginModule) {
        if (!pluginModule.isCreated) {
            return
        }

        pluginModule.apply {
            if (isActive) {
                removePluginView()
            }

            // The module's own target is passed, so its entry in the plugin's target map is
            // removed before the module is destroyed.
            unMount(pluginModule, target)

            onDestroy()

            // Unlike in create, listeners are told synchronously here, on the calling thread.
            Stark.pluginListeners.forEach {
                it.onDestroyModule(pluginModule)
            }

            plugin?.apply {
                floatingView?.removeStarkMagnetViewListener()
                val ref = pluginModules.find {
                    it.get() == pluginModule
                }
                pluginModules.remove(ref)
            }

            isCreated = false
        }
    }

    /**
     * The target's hashCode is the map key, so events later sent from that same target object
     * reach this module. A null target still marks the module as mounted, but without calling the
     * mount callbacks.
     */
    override fun mount(pluginModule: PluginModule, target: Any?) {
        if (!pluginModule.isCreated || pluginModule.isMounted) {
            return
        }

        target?.apply {
            pluginModule.plugin?.targetPluginModuleMap?.put(this.hashCode(), WeakReference(pluginModule))
            pluginModule.onMount(this)
            pluginModule.onMount()
        }

        pluginModule.isMounted = true
    }

    override fun unMount(pluginModule: PluginModule, target: Any?) {
        if (!pluginModule.isCreated || !pluginModule.isMounted) {
            return
        }

        target?.apply {
            // This drops the routing entry added in mount, so events from this target go back to
            // being broadcast to all modules.
            pluginModule.plugin?.targetPluginModuleMap?.remove(this.hashCode())
            pluginModule.onUnMount(this)
            pluginModule.onUnMount()
        }

        pluginModule.isMounted = false
    }

    override fun getPluginLogo(): Int {
        return R.drawable.stark_logo
    }

    override fun getDefaultCategoryName(pluginModule: PluginModule): String {
        // The class name prefix picks one of three category labels, and the more specific package
        // is checked first.
        return if (pluginModule::class.java.name.startsWith("com.bytedance.stark.plugin.bullet")) "AnnieX专区"
        else if (pluginModule::class.java.name.startsWith("com.bytedance.stark")) "HDT 内置"
        else "业务专区"
    }

    override fun clickPluginView(pluginModule: PluginModule, view: View?) {
        if (!pluginModule.isCreated) {
            return
        }

        // With no foreground activity there is nowhere to show the view, so the click does
        // nothing.
        val top = Stark.topActivity() ?: return

        val contextThemeWrapper = ContextThemeWrapper(top, R.style.Stark_Base)
        val themeWrapper = ContextThemeWrapper(contextThemeWrapper, R.style.Stark_Base)
        val layoutInflater = LayoutInflater.from(themeWrapper)
        // Any Throwable thrown while building the module's view is caught, so a broken module
        // shows an error text instead of crashing the host.
        val customView = try {
            pluginModule.onShowPluginView(layoutInflater)
        } catch (e: Throwable) {
            // Show the failure and its stack trace in place of the plugin view
            XDBLog.e("xdb_core", e)
            val sb = StringBuilder()
            e.stackTrace.forEach {
                sb.append(it.toString())
                sb.append("\n")
            }

            TextView(top).apply {
                // The padding is 10 dp converted to pixels; at density 3.0 that gives 30 px on
                // each side.
                val padding = (SystemUtils.getScreenDensity(top) * 10).toInt()
                text = "调试插件加载失败\n${e.message}\n$sb"
                setPadding(padding, padding, padding, padding)
            }
        }

        customView?.apply {
            // Inside a module container, the view is shown in place; anywhere else, a modal debug
            // dialog with its own title bar is opened.
            if (view is ModuleContainer) {
                view.showModuleView(this)
            } else {
                val debugPanelParams = ViewUtil.DebugPanelParams()
                debugPanelParams.isModal = true
                val content = layoutInflater.inflate(R.layout.stark_global_debug_dialog, null)
                val dialog = ViewUtil.showDebugPanel(top, content, debugPanelParams)

                pluginModule.apply {
                    titleBar = content.findViewById(R.id.global_debug_title_bar)
                    titleBar?.title = getPluginName()
                    titleBar?.setTitleSize(15f)
                    titleBar?.addAction(object : TitleBar.ImageAction(R.drawable.stark_close) {
                        override fun performAction(actionView: View) {
                            // Closing through the title bar both hides the module and dismisses
                            // the dialog, keeping isActive in step with what is on screen.
                            pluginModule.removePluginView()
                            dialog?.dismiss()
                        }

                        override fun getPadding(): Int {
                            return ViewUtil.dp2Px(10f)
                        }
                    })
                    onInitTitleBar()
                }

                val layer = content.findViewById<FrameLayout>(R.id.layout_global_module_content)
                // Android allows a view only one parent, and addView throws if the view is still
                // attached elsewhere, for example after an earlier show.
                layer.removeAllViews()
                // Detach the view from any previous parent before adding it to the dialog
                if (parent is ViewGroup) {
                    (parent as ViewGroup).removeView(this)
                }
                layer.addView(this)

                // Cancelling the dialog, for example with back, also runs the hide path so that
                // isActive is reset.
                dialog?.setOnCancelListener {
                    pluginModule.removePluginView()
                }
            }
        }

        pluginModule.onClickPluginView(view)
        // The module is marked active even when no view was produced; removePluginView relies on
        // this flag.
        pluginModule.isActive = true
        SlardarUtil.Builder("plugin_item_click")
            .addCategory("group_name", pluginModule.getGroupName() ?: "global")
            .addCategory("plugin_name", pluginModule.getPluginName())
            .addCategory("category_name", pluginModule.categoryName())
            .build().post()
    }

    override fun removePluginView(pluginModule: PluginModule) {
        // Because of the flag check, onHidePluginView runs at most once per show, even though
        // removePluginView is called from the close action, cancel and destroy.
        if (pluginModule.isActive) {
            pluginModule.onHidePluginView()
            pluginModule.isActive = false
        }
    }

    override fun sendEvent(
        pluginModule: PluginModule,
        type: String?,
        data: JSONObject?,
        to: Class<Plugin>
    ) {
        // The payload is wrapped as {"data": ..., "type": ...}, the shape PluginWrapper's listener
        // unpacks. The to field is the receiving plugin's canonical class name, which is the key
        // its listener was registered under.
        val xEvent = XEvent()
        xEvent.from = pluginModule::class.java.canonicalName
        xEvent.to = to.canonicalName
        val json = JSONObject()
        json.put("data", data)
        json.put("type", type)
        xEvent.data = json
        // When the module is mounted, a weak reference to its target goes with the event, so the
        // receiver can deliver it only to its module on that same target.
        pluginModule.target?.apply {
            xEvent.targetRef = WeakReference(this)
        }
        XEventBus.sendEvent(xEvent)
    }

    override fun sendWsMsgWithHDT(type: String, jsonObject: JSONObject) {
        // Without a registered remote service the message is silently dropped.
        if (ServiceManager.getService(IRemoteService::class.java) == null) {
            return
        }
        ServiceManager.getService(IRemoteService::class.java)?.apply {
            sendData(type, jsonObject)
        }
    }
}
