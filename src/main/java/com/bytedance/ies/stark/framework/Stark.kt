/*
 * Serves as the public entry point of the debugging tool. It is a singleton that holds the
 * switches for the whole tool, its floating entry and its service part. It also opens and closes
 * the panel of the current activity and passes schema, session, action-building and app-info calls
 * on to the matching managers. Each switch is cached in memory, read lazily from StarkGlobalSp
 * once an Application is reachable, and written back whenever a setter runs. Turning the whole
 * tool on or off also sets the other two switches and replays activity create or destroy callbacks
 * for every tracked activity, and most panel operations start by resolving the current activity
 * through topActivity.
 */
package com.bytedance.ies.stark.framework

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import com.bytedance.ies.stark.R
import com.bytedance.ies.stark.framework.contentprovider.StarkInitProvider
import com.bytedance.ies.stark.framework.lifecycle.LifecycleManager
import com.bytedance.ies.stark.framework.ui.GlobalGroupDialog
import com.bytedance.ies.stark.framework.ui.action.DebugActionManager
import com.bytedance.ies.stark.framework.ui.action.IAction
import com.bytedance.ies.stark.plugin.PluginLifeCycleAdapter
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.ies.stark.plugin.PluginModuleManger
import com.bytedance.ies.stark.singleInstance.ServiceLoaderViewType
import com.bytedance.ies.stark.util.ActivityUtils
import com.bytedance.ies.stark.util.Session
import com.bytedance.ies.stark.util.StarkGlobalSp
import com.bytedance.ies.stark.util.SystemUtils
import com.bytedance.ies.stark.util.ViewUtil

object Stark {

    /**
     * Null means not yet loaded from StarkGlobalSp; the same holds for the two flags below.
     */
    private var enabled: Boolean? = null
    private var floatingViewEnabled: Boolean? = null
    private var serviceEnabled: Boolean? = null
    private var application: Application? = null

    /**
     * Kept internal so framework code can notify these adapters; filled and emptied only through
     * addPluginListener and removePluginListener.
     */
    internal val pluginListeners: MutableList<PluginLifeCycleAdapter> = mutableListOf()

    /**
     * Key-value info supplied by the host app; later writes to the same key replace the earlier
     * value.
     */
    val mAppInfo = mutableMapOf<String, String>()

    /**@brief 用于控制Stark是否生效，如果false 悬浮窗和服务组件会一并关闭，Stark 相当于完全禁用掉。
     */
    fun setStarkEnabled(enable: Boolean) {
        // Because enabled starts as null, the first call always gets past this check, even when
        // the value matches the stored setting.
        if (enable == enabled) {
            return
        }
        // The floating entry leaves the screen while the manager still answers (off, get() is null).
        if (!enable) StarkFloatingViewManager.get()?.remove()
        enabled = enable
        StarkGlobalSp.putBoolean("debug.stark.enable", enable)
        // The two sub-switches follow the master switch, so disabling and later re-enabling resets
        // any separate choice made for the floating view or the service.
        setStarkFloatingViewEnabled(enable)
        setStarkServiceEnabled(enable)
        if (enable) {
            // Existing activities are already created, so the create callback is replayed for each
            // one still alive. Entries whose weak reference has been cleared are skipped.
            StarkInitProvider.instance?.init(true)
            ActivityUtils.getActivityList().forEach {
                it.get()?.let { activity -> LifecycleManager.invokeActivityCreate(activity) }
            }
        } else {
            ActivityUtils.getActivityList().forEach {
                it.get()?.let { activity -> LifecycleManager.invokeActivityDestroy(activity) }
            }
            // Destroy callbacks run before release, so per-activity state is torn down while the
            // provider still exists.
            StarkInitProvider.instance?.release()
        }
    }

    /**@brief 用于控制Stark悬浮窗是否展示。
     */
    fun setStarkFloatingViewEnabled(enable: Boolean) {
        // Only disabling removes the view here; enabling just records the flag and leaves showing
        // to showStarkFloatingView.
        if (!enable) StarkFloatingViewManager.get()?.remove()
        floatingViewEnabled = enable
        StarkGlobalSp.putBoolean("debug.stark.enable_fv", enable)
    }

    fun showStarkFloatingView() {
        // Does nothing when the manager is unavailable; attaches to the current top activity,
        // which may be null.
        StarkFloatingViewManager.get()?.attach(topActivity())
    }

    fun hideStarkFloatingView() {
        StarkFloatingViewManager.get()?.detach(topActivity())
    }

    /**@brief 用于控制Stark Service 组件是否生效。
     */
    fun setStarkServiceEnabled(enable: Boolean) {
        serviceEnabled = enable
        StarkGlobalSp.putBoolean("debug.stark.enable_service", enable)
    }

    fun isStarkEnabled(): Boolean {
        // The stored value is read only once an Application can be found. Before that the method
        // returns false without caching, so a later call will still load it.
        if (enabled == null && getApplication() != null) {
            enabled = StarkGlobalSp.isStarkEnabled()
        }
        return enabled ?: false
    }

    fun isStarkFloatingViewEnabled(): Boolean {
        if (floatingViewEnabled == null && getApplication() != null) {
            floatingViewEnabled = StarkGlobalSp.isStarkFloatingViewEnabled()
        }
        // Elvis binds tighter than &&, so this reads (stored value or true) && isStarkEnabled().
        // For example, a stored false gives false, and an unknown value with the tool enabled
        // gives true.
        return floatingViewEnabled ?: true && isStarkEnabled()
    }

    fun isStarkServiceEnabled(): Boolean {
        if (serviceEnabled == null && getApplication() != null) {
            serviceEnabled = StarkGlobalSp.isStarkServiceEnabled()
        }
        // Follows the same rule as the floating view flag: it defaults to true but is always gated
        // by the master switch.
        return serviceEnabled ?: true && isStarkEnabled()
    }

    fun setApplication(context: Context) {
        // The application context must be an Application, otherwise the cast throws
        // ClassCastException.
        application = context.applicationContext as Application
    }

    /**
     * 打开Stark面板。
     */
    @JvmStatic
    fun open() = open(topActivity())

    @JvmStatic
    fun open(activity: Activity?): Boolean {
        // This only logs when no application was set; execution continues either way.
        requireApplication()
        CoreComponentManager.getComponent(activity)?.menuController?.let {
            // Returns the controller's own expand result; the method returns false when the
            // activity has no component or menu controller.
            return it.expand()
        }
        return false
    }

    /**
     * 收起Stark面板。
     */
    @JvmStatic
    fun close() = close(topActivity())

    @JvmStatic
    fun close(activity: Activity?): Boolean {
        requireApplication()
        CoreComponentManager.getComponent(activity)?.menuController?.let {
            return it.collapse()
        }
        return false
    }

    @JvmStatic
    fun openGlobalPanel(tabName: String) {
        topActivity()?.let {
            try {
                val component = CoreComponentManager.getComponent(it)
                val container = component?.container
                val pluginModules = CoreComponentManager.getComponent(it)?.pluginModules
                    ?: mutableListOf()
                // Only GLOBAL-type modules are grouped; each resulting list is either one
                // ungrouped plugin or several plugins sharing a group name.
                val groups = PluginModuleManger.getModuleGroups(
                    PluginModuleManger.getTypeModules(pluginModules, PluginModule.Type.GLOBAL),
                )
                var targetGroup: List<PluginModule>? = null
                for (list in groups) {
                    // A multi-plugin list matches on its group name and a single-plugin list
                    // matches on its plugin name. The first match wins, so a tab name shared by
                    // two lists selects the earlier one.
                    if (if (list.size > 1) {
                            // 有分组, 传入分组的名字
                            tabName == list[0].getGroupName()
                        } else {
                            // 没有分组, 传入具体的插件名字
                            tabName == list[0].getPluginName()
                        }
                    ) {
                        targetGroup = list
                        break
                    }
                }
                if (targetGroup != null && container != null) {
                    // A lone plugin without a group name is opened directly. Anything else,
                    // including a single plugin that has a group name, is shown in a
                    // GlobalGroupDialog.
                    if (targetGroup.size == 1 && targetGroup[0].getGroupName().isNullOrEmpty()) {
                        targetGroup[0].clickPluginView(container)
                    } else {
                        val dialog = GlobalGroupDialog(container.context, targetGroup)
                        dialog.show()
                    }
                }
            } catch (e: Exception) {
                // Any failure during lookup or opening is logged and not passed on to the caller.
                XDBLog.e("core", e)
            }
        }
    }

    @JvmStatic
    fun isGlobalPanelOpened(tabName: String): Boolean {
        topActivity()?.let {
            try {
                val component = CoreComponentManager.getComponent(it)
                val container = component?.container
                val pluginModules = CoreComponentManager.getComponent(it)?.pluginModules
                    ?: mutableListOf()
                val groups = PluginModuleManger.getModuleGroups(
                    PluginModuleManger.getTypeModules(pluginModules, PluginModule.Type.GLOBAL),
                )
                var targetGroup: List<PluginModule>? = null
                for (list in groups) {
                    if (if (list.size > 1) {
                            // 有分组, 传入分组的名字
                            tabName == list[0].getGroupName()
                        } else {
                            // 没有分组, 传入具体的插件名字
                            tabName == list[0].getPluginName()
                        }
                    ) {
                        targetGroup = list
                        break
                    }
                }
                // The group's open state is taken from its first module only; a missing container
                // or any exception results in false.
                if (targetGroup != null && container != null && targetGroup.size > 0) {
                    return targetGroup[0].isActive
                }
            } catch (_: Exception) {
            }
        }
        return false
    }

    @JvmStatic
    fun openInstancePanel(view: View): Boolean {
        // This becomes true only when there is a top activity and a debug target view can be found
        // from the given view.
        var success = false
        topActivity()?.let {
            ViewUtil.findDebugTargetView(view)?.let { targetView ->
                ServiceLoaderViewType.emit(
                    window = it.window, view = targetView, from = "single_click",
                )
                success = true
            }
        }
        return success
    }

    @JvmStatic
    fun openInstancePanel(view: View, key: String? = null): Boolean {
        var success = false
        topActivity()?.let {
            ViewUtil.findDebugTargetView(view)?.let { targetView ->
                ServiceLoaderViewType.emit(
                    window = it.window,
                    view = targetView,
                    targetId = key,
                    from = "single_click",
                )
                success = true
            }
        }
        return success
    }

    @JvmStatic
    fun topActivity(): Activity? {
        requireApplication()
        // The foreground manager holds a weak reference, so its activity may already be gone;
        // SystemUtils is used as the fallback.
        val ref = AppComponentManager.getForegroundManager().foregroundActivity
        var activity = if (ref == null) {
            null
        } else {
            ref.get()
        }
        if (activity == null) {
            activity = SystemUtils.getCurrentActivity()
        }
        return activity
    }

    @JvmStatic
    fun getApplication(): Application? {
        // An application set through setApplication takes priority over the one SystemUtils can
        // find.
        return if (application != null) application else SystemUtils.ApplicationContext.get()
    }

    @JvmStatic
    fun buildActions(
        context: Context?,
        actions: List<IAction>,
        title: String? = null,
        subtitle: String? = null,
    ): LinearLayout? {
        // Both builders pass straight through to DebugActionManager, which decides what to return,
        // including when context is null.
        return DebugActionManager.buildActionsLayout(
            context,
            actions,
            title,
            subtitle,
        )
    }

    @JvmStatic
    fun buildAction(
        context: Context?,
        action: IAction,
        title: String? = null,
        subtitle: String? = null,
    ): View? {
        return DebugActionManager.buildActionView(
            context,
            action,
            title,
            subtitle,
        )
    }

    @JvmStatic
    fun addPluginListener(listener: PluginLifeCycleAdapter) {
        pluginListeners.add(listener)
    }

    @JvmStatic
    fun removePluginListener(listener: PluginLifeCycleAdapter) {
        pluginListeners.remove(listener)
    }

    @JvmStatic
    fun switchDevTool(context: Context?, enable: Boolean, listener: Runnable?) {
        // A non-activity context is swapped for the current top activity; nothing is shown when
        // neither is available or the activity is finishing.
        val activity = if (context is Activity) {
            context
        } else {
            topActivity()
        }
        if (activity != null) {
            if (activity.isFinishing) {
                return
            }
            val enableTip = activity.resources.getString(R.string.stark_base_enable)
            val disableTip = activity.resources.getString(R.string.stark_base_disable)
            val dialog = AlertDialog.Builder(activity, R.style.StarkDialog)
                .setTitle(R.string.stark_base_notice)
                .setMessage("${if (enable) enableTip else disableTip}Hybrid DevTool?")
                .setPositiveButton(R.string.stark_base_confirm) { _, _ ->
                    setStarkEnabled(enable)
                    if (listener != null) {
                        // The listener runs 100 ms after the switch has been applied, posted to
                        // the main looper.
                        Handler(Looper.getMainLooper()).postDelayed({
                            listener.run()
                        }, 100)
                    }
                }.setNegativeButton(R.string.stark_base_cancel, null).create()
            dialog.show()
        }
    }

    @JvmStatic
    fun switchDevTool(context: Context?, enable: Boolean) {
        switchDevTool(context, enable, null)
    }

    @JvmStatic
    fun addSchemaHandler(schemaHandler: ISchemaHandler) {
        SchemaManager.addSchemaHandler(schemaHandler)
    }

    @JvmStatic
    fun setAppInfo(appInfo: Map<String, String>) {
        // Incoming entries are merged into the existing map and overwrite keys that already exist.
        mAppInfo.putAll(appInfo)
    }

    @JvmStatic
    fun setAppInfo(key: String, value: String) {
        mAppInfo[key] = value
    }

    @JvmStatic
    fun canHandleSchema(schema: String?): Boolean {
        return SchemaManager.canHandleSchema(schema)
    }

    @JvmStatic
    fun handleSchema(schema: String?): Boolean {
        return SchemaManager.handleSchema(schema)
    }

    @JvmStatic
    fun setScanIntentAndResultKey(intent: Intent, resultKey: String) {
        // The scan intent and result key are stored under fixed session keys, so each call
        // replaces the previous pair.
        Session.put("scanIntent", intent)
        Session.put("scanResultKey", resultKey)
    }

    @JvmStatic
    fun putSession(key: String, value: Any?) {
        Session.put(key, value)
    }

    @JvmStatic
    fun getSession(key: String): Any? {
        return Session.get(key)
    }

    private fun requireApplication() {
        // This logs instead of throwing, so callers run on even without an application and rely on
        // the fallbacks in getApplication and topActivity.
        if (application == null) {
            XDBLog.e("core", "Application has not been set.")
        }
    }

    @JvmStatic
    fun getHybridDevToolVersion(): String {
        // Returns a constant string that is compiled into this class.
        return "2.2.3"
    }
}
