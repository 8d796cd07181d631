/*
 * Wires hybrid resource debugging into the app and gives it a settings panel. When the application
 * is created, it registers a diagnose-view service, starts the ResourceLoadHelper listeners and
 * hooks every finished resource load into an auto-update check. The plugin module builds a list of
 * actions once and caches the resulting view. Switch actions read and write in-memory flags on
 * ResourceLoadHelper. DebugAction spinners persist an offset index per key in StarkGlobalSp, and a
 * dialog persists a URL replace pair under two fixed keys.
 */
package com.bytedance.stark.plugin.hybrid_setting.resource

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.bytedance.forest.Forest
import com.bytedance.ies.stark.core.resource.IDiagnoseViewService
import com.bytedance.ies.stark.core.resource.ResourceLoaderClient
import com.bytedance.ies.stark.core.resource.ResourceManager
import com.bytedance.ies.stark.core.resource.ResourceResponse
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.ui.action.ButtonAction
import com.bytedance.ies.stark.framework.ui.action.DebugActionManager
import com.bytedance.ies.stark.framework.ui.action.IAction
import com.bytedance.ies.stark.framework.ui.action.SpinnerAction
import com.bytedance.ies.stark.framework.ui.action.SwitchAction
import com.bytedance.ies.stark.framework.ui.action.TextAction
import com.bytedance.ies.stark.plugin.BasePluginModule
import com.bytedance.ies.stark.plugin.Plugin
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.ies.stark.util.StarkGlobalSp
import com.bytedance.stark.plugin.hybrid_setting.R
import com.bytedance.stark.plugin.hybrid_setting.webview.resource.diagnoseview.DiagnoseViewManager

class GlobalResourcePlugin: Plugin() {

    override fun onApplicationCreated(context: Context) {
        super.onApplicationCreated(context)
        // Binds DiagnoseViewManager to the IDiagnoseViewService interface, so any ServiceManager
        // lookup for that interface gets this instance.
        ServiceManager.registerService(IDiagnoseViewService::class.java, DiagnoseViewManager())
        ResourceLoadHelper.listenForest()
        ResourceLoadHelper.listenResourceLoader()
        ResourceLoadHelper.listenXResourceLoader()
        // This anonymous client sees every finished load reported through ResourceManager and
        // passes each response on to autoUpdateIfNeeded.
        ResourceManager.addResourceLoadClient(object: ResourceLoaderClient() {
            override fun onLoadFinish(response: ResourceResponse) {
                super.onLoadFinish(response)
                // The base onLoadFinish runs first, so any default handling happens before the
                // auto-update check.
                ResourceLoadHelper.autoUpdateIfNeeded(response)
            }
        })
    }

    override fun createPluginModule(): PluginModule = object : BasePluginModule() {
        override fun getType() = PluginModule.Type.GLOBAL
        override fun getPluginLogo() = R.drawable.xdebugger_hybrid_setting_ic_gecko

        // Holds the panel built on the first call and returns it on later calls. Titles and
        // descriptions are resolved through the inflater captured on that first call.
        private var contentView: View? = null
        override fun onShowPluginView(inflater: LayoutInflater): View? {
            // The action list and layout are built only on the first show. Later calls skip this
            // block, so a new action added here appears only in a freshly created module.
            if (contentView == null) {
                val list = mutableListOf<IAction>()
                // The initial switch state comes from the current
                // ResourceLoadHelper.forceFallbackH5 value. Toggling it changes that flag directly
                // and does not persist it here.
                list.add(object : SwitchAction() {
                    override fun onSwitch(context: Context, isChecked: Boolean): Boolean {
                        ResourceLoadHelper.forceFallbackH5 = isChecked
                        return true
                    }

                    override fun getTitle() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_forest_downgrade_test)

                    override val desc get() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_forest_downgrade_test_info)

                    // This is read back from the same field onSwitch writes, so the switch
                    // reflects the flag's in-memory value each time it is asked.
                    override fun defaultStatus(context: Context) = ResourceLoadHelper.forceFallbackH5
                })
                list.add(object : SwitchAction() {
                    override fun onSwitch(context: Context, isChecked: Boolean): Boolean {
                        ResourceLoadHelper.enableHookWeb = isChecked
                        return true
                    }

                    override fun getTitle() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_forest_hook_H5)

                    override val desc get() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_forest_hook_H5_info)

                    override fun defaultStatus(context: Context) = ResourceLoadHelper.enableHookWeb
                })
                // Each DebugAction key is also the StarkGlobalSp key under which its spinner
                // choice is stored. Two actions sharing a key would overwrite each other.
                list.add(object : DebugAction("forest_use_melveren") {
                    override fun getTitle() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_forest_net_worker)

                    override val desc get() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_forest_net_worker_info)
                })
                list.add(object : DebugAction("forest_heuristic_cache") {
                    override fun getTitle() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_forest_melveren_expire_time)

                    override val desc get() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_forest_melveren_expire_time_info)
                })

                list.add(object : DebugAction("forest_enable_negotiate") {
                    override fun getTitle() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_forest_net_negotiation)

                    override val desc get() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_forest_net_negotiation_info)
                })
                list.add(object : DebugAction("forest_disable_memory_cache") {
                    override fun getTitle() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_memory_cache)

                    override val desc get() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_memory_cache_info)
                })
                list.add(object : DebugAction("forest_disable_gecko") {
                    override fun getTitle() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_gecko_resource)

                    override val desc get() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_gecko_resource_info)
                })
                list.add(object : DebugAction("forest_disable_builtin") {
                    override fun getTitle() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_built_in_resource)

                    override val desc get() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_built_in_resource_info)
                })
                list.add(object : DebugAction("forest_disable_cdn") {
                    override fun getTitle() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_cdn_resource)

                    override val desc get() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_cdn_resource_info)
                })
                list.add(object : DebugAction("forest_disable_cdn_cache") {
                    override fun getTitle() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_cdn_cache)

                    override val desc get() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_cdn_cache_info)
                })
                // forceLocal and forceOnline are separate switches, and nothing in this panel
                // prevents both from being on at once.
                list.add(object : SwitchAction() {
                    override fun onSwitch(context: Context, isChecked: Boolean): Boolean {
                        ResourceLoadHelper.forceLocal = isChecked
                        return true
                    }

                    override fun getTitle() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_force_use_offline_resouce)

                    override val desc get() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_force_use_offline_resouce_info)

                    override fun defaultStatus(context: Context) = ResourceLoadHelper.forceLocal
                })
                list.add(object : SwitchAction() {
                    override fun onSwitch(context: Context, isChecked: Boolean): Boolean {
                        ResourceLoadHelper.forceOnline = isChecked
                        return true
                    }

                    override fun getTitle() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_force_use_online_resource)

                    override val desc get() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_force_use_online_resource_info)

                    override fun defaultStatus(context: Context) = ResourceLoadHelper.forceOnline
                })
                // Opens the URL replace dialog, which holds its own state in StarkGlobalSp rather
                // than in ResourceLoadHelper.
                list.add(object : ButtonAction() {
                    override fun onClick(context: Context) {
                        showLynxUrlReplace(context)
                    }

                    override fun getTitle() =
                        inflater.context.getString(R.string.xdebugger_hybrid_settings_lynx_url_replace)
                })
                // A static text row with no handler. The version text is a literal and is not read
                // from elsewhere.
                list.add(object : TextAction() {
                    override fun getTitle() =
                        "Version: 3.6.9"
                })
                // The actions are handed over in the order they were added, together with the
                // names returned by getGroupName and getPluginName.
                contentView = DebugActionManager.buildActionsLayout(context, list, getGroupName(), getPluginName())
            }
            return contentView
        }

        // Prefills both fields from the stored pair, which defaults to empty strings, so an unset
        // pair shows blank inputs.
        private fun showLynxUrlReplace(context: Context) {
            val view = LayoutInflater.from(context).inflate(R.layout.xdebugger_hybrid_setting_replace_url, null)
            view.findViewById<EditText>(R.id.replace_from).setText(StarkGlobalSp.getString("forest_replace_url_from", ""))
            view.findViewById<EditText>(R.id.replace_to).setText(StarkGlobalSp.getString("forest_replace_url_to", ""))

            AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton("OK") { _, _ ->
                    val from = view.findViewById<EditText>(R.id.replace_from).text.toString().trim()
                    val to = view.findViewById<EditText>(R.id.replace_to).text.toString().trim()
                    // Both keys are written together on OK, so from and to are always saved as a
                    // pair from this dialog.
                    StarkGlobalSp.putString("forest_replace_url_from", from)
                    StarkGlobalSp.putString("forest_replace_url_to", to)
                    Toast.makeText(context, context.getString(R.string.xdebugger_hybrid_settings_replace_successful), Toast.LENGTH_SHORT).show()
                }.setNegativeButton("CANCEL", null)
                .setNeutralButton("RESET") { _, _ ->
                    StarkGlobalSp.putString("forest_replace_url_from", "")
                    StarkGlobalSp.putString("forest_replace_url_to", "")
                    Toast.makeText(context, context.getString(R.string.xdebugger_hybrid_settings_reset_successful), Toast.LENGTH_SHORT).show()
                }.create().show()
        }

        // Valid only when the Forest library is present at runtime
        override fun isValid() = runCatching {
            // Referencing the Forest object forces its class to load. If the library is absent,
            // the resulting error is a Throwable that runCatching captures, so it is logged and
            // isValid returns false instead of crashing.
            Forest.toString()
        }.onFailure { e ->
            XDBLog.e("Forest", e)
        }.isSuccess

        override fun categoryName() = "HDT 内置"

        override fun getGroupName() = "Gecko"

        override fun getPluginName() = "Forest"
    }

    /**
     * A spinner whose position maps to a stored int offset by one. Position 0 means stored -1,
     * which is also the default when nothing is saved; position 1 means 0, and so on.
     */
    abstract class DebugAction(val key: String) : SpinnerAction() {

        override fun getList(context: Context): List<String> {
            // The resource array's order defines the stored values, so reordering its entries
            // changes what earlier saved ints mean.
            return context.resources.getStringArray(R.array.xdebugger_hybrid_setting_debug_action_list).toList()
        }

        override fun onSelected(context: Context, item: String) {
            // Stores the item's index minus one. Picking the third entry (index 2) stores 1. For
            // duplicate strings, indexOf takes the first match, and an item not in the list stores
            // -2.
            StarkGlobalSp.putInt(key, getList(context).indexOf(item) - 1)
        }

        override fun defaultSelectedIndex(context: Context): Int {
            // Reverses the offset from onSelected. With no saved value it returns -1 + 1 = 0, the
            // first entry, and a stored 1 selects index 2.
            return StarkGlobalSp.getInt(key, -1) + 1
        }
    }
}
