/*
 * Keeps a registry of CoreComponents keyed by their activity's hashCode and owns the lifecycle of
 * each component's plugin modules. putComponent stores the component weakly, keeps its plugin list
 * strongly and creates each plugin. removeComponent or release later destroys those plugins.
 */
package com.bytedance.ies.stark.framework

import android.app.Activity
import android.content.Context
import android.view.ContextThemeWrapper
import com.bytedance.ies.stark.R
import com.bytedance.ies.stark.framework.impl.PluginExtensionImpl
import com.bytedance.ies.stark.framework.interfacee.IReleaseAble
import com.bytedance.ies.stark.framework.listener.PluginExtension
import com.bytedance.ies.stark.plugin.PluginModule
import java.lang.ref.WeakReference

object CoreComponentManager : IReleaseAble {

    /**
     * Weak values let a component be collected while its entry stays, so lookups and
     * getComponentList can yield null.
     */
    private val components = HashMap<Int, WeakReference<CoreComponent>>()

    private val pluginModules = HashMap<Int, List<PluginModule>>()

    override fun init() {

    }

    /**
     * A null activity maps to key 0.
     */
    fun getComponent(activity: Activity?) = components[activity?.hashCode() ?: 0]?.get()

    fun removeComponent(activity: Activity?) {
        this.components.remove(activity?.hashCode() ?: 0)
        this.pluginModules.remove(activity?.hashCode() ?: 0)?.forEach { it.destroy() }
    }

    fun putComponent(activity: Activity, component: CoreComponent) {
        components[activity.hashCode()] = WeakReference(component)
        val pluginModules = component.pluginModules
        this.pluginModules[activity.hashCode()] = pluginModules
        val listener: PluginExtension = PluginExtensionImpl(component)
        // Plugins receive the activity wrapped in the Stark_Base theme rather than the activity
        // itself.
        val contextThemeWrapper: Context = ContextThemeWrapper(activity, R.style.Stark_Base)
        pluginModules.forEach {
            it.create(listener, contextThemeWrapper)
        }
    }

    /**
     * Returns null when no foreground activity is tracked or when that activity has no registered
     * component.
     */
    fun getTopComponent() =
        AppComponentManager.getForegroundManager().foregroundActivity?.get()?.run { getComponent(this) }

    fun getComponentList(): List<CoreComponent?> = components.values.map { it.get() }

    override fun release() {
        pluginModules.forEach { it.value.forEach { plugin -> plugin.destroy() } }
        this.pluginModules.clear()
        this.components.clear()
    }

}
