/*
 * Registers one set of activity callbacks on the host application. When an activity is created, it
 * builds a CoreComponent for it and keeps that component. On resume and pause it updates the
 * foreground manager, the menu controller and the floating view. Every callback is also forwarded
 * to the delegates in list order. Nothing is tracked until init has registered the callbacks, and
 * release unregisters them and drops the held components. invokeActivityCreate and
 * invokeActivityDestroy are public, so they can also be called outside the callbacks.
 */
package com.bytedance.ies.stark.framework.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.bytedance.ies.stark.framework.AppComponentManager
import com.bytedance.ies.stark.framework.CoreComponent
import com.bytedance.ies.stark.framework.CoreComponentManager
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.StarkFloatingViewManager
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.ies.stark.framework.interfacee.IReleaseAble
import com.bytedance.ies.stark.framework.ui.StarkMenuController
import com.bytedance.ies.stark.plugin.PluginManager
import com.bytedance.ies.stark.singleInstance.WindowCallbackDelegate
import com.bytedance.ies.stark.util.ViewUtil

/**
 * Follows the host's activities while the debug tool is on: gives each one its CoreComponent
 * (plugin modules, menu controller, content container), keeps the foreground activity, shows the
 * floating view on it, and passes the callbacks on to the tool's lifecycle delegates.
 */
object LifecycleManager : IReleaseAble {

    /**
     * Only WindowCallbackDelegate is wired in, and every callback below loops over this list in
     * order.
     */
    private val delegates: List<StarkLifecycleDelegate> = listOf(WindowCallbackDelegate())
    /**
     * Non-null exactly while the callbacks are registered, and init checks it so it never
     * registers twice.
     */
    private var application: Application? = null

    /**
     * CoreComponentManager keeps components only weakly: they are held here until their activity
     * is destroyed.
     */
    private val components = HashMap<Int, CoreComponent>()

    /**
     * A single instance, so release unregisters the very object that init registered.
     */
    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            invokeActivityCreate(activity, savedInstanceState)
        }

        override fun onActivityStarted(activity: Activity) {
            delegates.forEach { it.onActivityStarted(activity) }
        }

        override fun onActivityResumed(activity: Activity) {
            AppComponentManager.getForegroundManager().onResumed(activity)
            // Activities with no component are skipped by the safe call: either they had no root
            // container or building their component threw.
            CoreComponentManager.getComponent(activity)?.menuController?.onResume()
            // The floating view is attached only while it is enabled, but detach on pause runs in
            // every case.
            if (Stark.isStarkFloatingViewEnabled()) {
                StarkFloatingViewManager.get()?.attach(activity)
            }
            delegates.forEach { it.onActivityResumed(activity) }
        }

        override fun onActivityPaused(activity: Activity) {
            AppComponentManager.getForegroundManager().onPaused(activity)
            CoreComponentManager.getComponent(activity)?.menuController?.onPause()
            StarkFloatingViewManager.get()?.detach(activity)
            delegates.forEach { it.onActivityPaused(activity) }
        }

        override fun onActivityStopped(activity: Activity) {
            delegates.forEach { it.onActivityStopped(activity) }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            delegates.forEach { it.onActivitySaveInstanceState(activity, outState) }
        }

        override fun onActivityDestroyed(activity: Activity) {
            invokeActivityDestroy(activity)
        }
    }

    override fun init() {
        // A second call is ignored while registered. If there is no application yet, nothing is
        // registered and a later init can try again.
        if (application != null) return
        val app = Stark.getApplication() ?: return
        app.registerActivityLifecycleCallbacks(callbacks)
        application = app
    }

    override fun release() {
        // Clearing components leaves each CoreComponent reachable only through
        // CoreComponentManager's weak holding.
        application?.unregisterActivityLifecycleCallbacks(callbacks)
        application = null
        components.clear()
    }

    /**
     * JvmOverloads gives Java callers a one-argument form in which savedInstanceState is null.
     */
    @JvmStatic
    @JvmOverloads
    fun invokeActivityCreate(activity: Activity, savedInstanceState: Bundle? = null) {
        // Building is skipped when a component already exists, so a repeated create does not
        // replace it; the delegates are still notified below.
        if (CoreComponentManager.getComponent(activity) == null) {
            // An activity with no root view gets no component, and an exception while building is
            // logged and likewise leaves none.
            val container = ViewUtil.getActivityRoot(activity)
            if (container != null) {
                try {
                    val component = CoreComponent.Builder()
                        .setActivity(activity)
                        .setPluginModules(PluginManager.createModules().toMutableList())
                        .menuController(StarkMenuController())
                        .container(container)
                        .build()
                    // Keyed by activity.hashCode(), the same key invokeActivityDestroy removes.
                    components[activity.hashCode()] = component
                    // Put only after the strong hold above, so the weakly kept component already
                    // has a holder.
                    CoreComponentManager.putComponent(activity, component)
                } catch (e: Exception) {
                    XDBLog.e("core", e)
                }
            }
        }
        // Delegates see onActivityCreated after any component exists, whether or not building
        // succeeded.
        delegates.forEach { it.onActivityCreated(activity, savedInstanceState) }
    }

    @JvmStatic
    fun invokeActivityDestroy(activity: Activity) {
        // Delegates get onActivityDestroyed while the component is still registered, and removal
        // follows.
        delegates.forEach { it.onActivityDestroyed(activity) }
        CoreComponentManager.removeComponent(activity)
        // Dropping the strong hold lets the component be collected along with the activity.
        components.remove(activity.hashCode())
    }
}
