/*
 * Tracks the resumed activity and registers itself as that window's handler with
 * ServiceLoaderViewType. It feeds each touch event to a long-press detector and, on a long press
 * over a Lynx view or WebView, opens a debug dialog listing the matching plugin modules. State is
 * shared between callbacks: activityRef is set on resume and cleared on pause, checkRunnable holds
 * the last touch, and debugPanelMap caches one dialog per activity. modules and the touch window
 * resolve only between onActivityResumed and onActivityPaused.
 */
package com.bytedance.ies.stark.singleInstance

import android.app.Activity
import android.app.Dialog
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.webkit.WebView

import com.bytedance.ies.stark.R
import com.bytedance.ies.stark.framework.AppWindows
import com.bytedance.ies.stark.framework.CoreComponentManager
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.lifecycle.StarkLifecycleDelegate
import com.bytedance.ies.stark.framework.ui.InstanceModuleContainer
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.ies.stark.plugin.PluginModuleManger
import com.bytedance.ies.stark.slardar.SlardarUtil
import com.bytedance.ies.stark.util.LongPressUtil
import com.bytedance.ies.stark.util.ViewUtil

import java.lang.ref.WeakReference

class WindowCallbackDelegate : StarkLifecycleDelegate(), AppWindows.EventListener,
    ViewTypeHandler {

    /**
     * A weak reference so that holding the activity does not keep it alive after it finishes.
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * The tracker is enabled, with this delegate added as its listener, as soon as the delegate is
     * constructed.
     */
    private val appWindows = AppWindows().also {
        it.isEnabled = true
        it.addListener(this)
    }

    /**
     * Falls back to an empty list when no activity is held or no component exists for it.
     */
    val modules: List<PluginModule>
        get() = CoreComponentManager.getComponent(activityRef?.get())?.pluginModules ?: mutableListOf()


    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        activityRef = WeakReference(activity)

        // Registering under the activity's window lets emit route calls for that window back to
        // isTargetView and onLongPress.
        ServiceLoaderViewType.register(activity.window, this)
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        activityRef?.clear()

        // Unregisters so emit does nothing for this window while it is paused.
        ServiceLoaderViewType.unRegister(activity.window)
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        // The cached panel reference is removed only when the destroyed activity is the one
        // currently held.
        if (activity == activityRef?.get()) {
            debugPanelMap[activity.hashCode()]?.also {
                it.clear()
                debugPanelMap.remove(activity.hashCode())
            }
        }
    }

    private val checkRunnable = FindCheckViewRunnable()

    /**
     * The detector is built around checkRunnable, which reads the fields that onTouchEvent keeps
     * current.
     */
    private val longPressUtil = LongPressUtil(checkRunnable)

    override fun onTouchEvent(rootView: View, event: MotionEvent) {
        super.onTouchEvent(rootView, event)

        // The fields are overwritten before the detector sees the event, so the runnable always
        // works with the latest touch; event.x of 120.7 becomes 120.
        checkRunnable.rootView = rootView
        checkRunnable.setWindow(activityRef?.get()?.window)
        checkRunnable.setX(event.x.toInt())
        checkRunnable.setY(event.y.toInt())

        longPressUtil.onEvent(event)
    }

    override fun onPageOut(window: Window, rootView: View, pageName: String) {
        super.onPageOut(window, rootView, pageName)
        // The detector is destroyed only when the page that leaves is the one whose root view was
        // last touched.
        if (checkRunnable.rootView == rootView) {
            longPressUtil.destroy()
        }
    }

    /**
     * Only Lynx views and WebViews qualify; for any other view emit skips the long press.
     */
    override fun isTargetView(window: Window, view: View): Boolean {
        return if (ViewUtil.isLynxView(view)) {
            true
        } else {
            view is WebView
        }
    }

    /**
     * Keyed by activity hash code, or 0 when there is no top activity; the weak reference lets a
     * released dialog be collected.
     */
    private val debugPanelMap = mutableMapOf<Int, WeakReference<Dialog>>()

    override fun onLongPress(view: View) {
        // While devtools are disabled, a long press only switches them on for the held activity
        // and opens no panel.
        if (!Stark.isStarkEnabled()) {
            Stark.switchDevTool(activityRef?.get(), true)
            return
        }

        val topActivity = Stark.topActivity()

        // Any other kind of view yields null, so the list stays empty and the method returns
        // before building a panel.
        val debugModules =
            mutableListOf<PluginModule>().apply {
                if (ViewUtil.isLynxView(view)) {
                    PluginModuleManger.getInstanceModules(
                        modules, view, PluginModule.Type.LYNX
                    )
                } else {
                    if (view is WebView) {
                        PluginModuleManger.getInstanceModules(
                            modules, view, PluginModule.Type.WEB_VIEW
                        )
                    } else {
                        null
                    }
                }?.let {
                    for (module in it) {
                        add(module)
                    }
                }
            }
        if (debugModules.isEmpty()) {
            return
        }


        val container = InstanceModuleContainer(view.context)
        // Preselect the module whose name matches the requested target id
        val targetId = view.getTag(R.id.stark_target_id)
        if (targetId != null) {
            // When names repeat, the last match wins; for names [a, b, a] and target "a" the index
            // is 2. The index is stored under the first module's type.
            val index = debugModules.indexOfLast {
                it.getPluginName() == targetId.toString()
            }
            if (index >= 0) {
                InstanceModuleContainer.selectIndexMap[debugModules[0].getType()] =
                    index
            }
            // The tag is cleared so that a later press without a target does not reuse this
            // selection.
            view.setTag(R.id.stark_target_id, null)
        }
        container.modules = debugModules

        // Reuses the cached dialog for the top activity if it is still reachable; otherwise a new
        // dialog is shown and cached.
        var debugPanel =
            debugPanelMap[topActivity?.hashCode() ?: 0]?.get()

        if (debugPanel == null) {
            debugPanel =
                ViewUtil.showDebugPanel(
                    topActivity,
                    container
                )
            debugPanel?.also {
                debugPanelMap[topActivity?.hashCode() ?: 0] = WeakReference(it)
            }
        } else {
            // The existing dialog receives the new container and is shown again if it was
            // dismissed.
            debugPanel.setContentView(container)
            if (!debugPanel.isShowing) {
                debugPanel.show()
            }
        }

        // The listeners and the binding are reapplied on every press, because each press builds a
        // new container.
        debugPanel?.also { panel ->
            container.setOnCloseClickListener { _ ->
                panel.dismiss()
            }
            panel.setOnDismissListener {
                // The hide event follows the container's table type at dismiss time, and other
                // types post nothing.
                when(container.getInstanceTableType()) {
                    PluginModule.Type.LYNX -> {
                        SlardarUtil.Builder("lynx_panel_hide")
                            .build()
                            .post()
                    }
                    PluginModule.Type.WEB_VIEW -> {
                        SlardarUtil.Builder("webview_panel_hide")
                            .build()
                            .post()
                    }
                    else ->  { }
                }
            }
            container.bindDialog(panel)
        }
    }
}
