/*
 * Adds a debugging plugin for hybrid resource settings. At application start it turns on
 * GeckoMonitor's listenRemote right away and calls enableDebugTool one second later on the main
 * thread. createPluginModule builds the settings panel. The panel has buttons that open two debug
 * activities, which are found by class name at run time, and a button that deletes the resource
 * directories reported by GeckoGlobalManager. It also has a switch that reads and writes
 * GeckoMonitor.autoCheckUpdate. The module reports itself valid only when at least one of the
 * probed debug activity classes is present.
 */
package com.bytedance.stark.plugin.hybrid_setting.gecko

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.bytedance.falconx.a.b_2
import com.bytedance.geckox.GeckoGlobalManager
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.ui.action.ButtonAction
import com.bytedance.ies.stark.framework.ui.action.IAction
import com.bytedance.ies.stark.framework.ui.action.SwitchAction
import com.bytedance.ies.stark.plugin.BasePluginModule
import com.bytedance.ies.stark.plugin.Plugin
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.stark.plugin.hybrid_setting.R
import java.io.File

/**
 * gecko 插件入口
 */
class GeckoSettingPlugin : Plugin() {
    override fun onApplicationCreated(context: Context) {
        super.onApplicationCreated(context)
        // The delayed post means listenRemote below runs before enableDebugTool, and
        // enableDebugTool runs on the main thread about 1000 ms after startup.
        Handler(Looper.getMainLooper()).postDelayed({
            GeckoMonitor.enableDebugTool(context)
        }, 1000)
        GeckoMonitor.listenRemote()
    }

    override fun createPluginModule(): PluginModule {
        return object : BasePluginModule() {
            /**
             * Actions are added in a fixed order: the clear button, then the debugger button
             * (declared first but added second), then the second debugger button, then the switch.
             * The switch is always added. For example, if only the class checked by
             * isFalconXDebugAvailable is present, the list has two entries.
             */
            override fun onShowPluginView(inflater: LayoutInflater): View? {
                val actionList = ArrayList<IAction>()

                if (isGeckoXDebugAvailable) {
                    val debuggerAction = object : ButtonAction() {
                        override fun getTitle(): String {
                            return "GeckoX Debugger"
                        }

                        override fun onClick(context: Context) {
                            openGeckoXDebug(context)
                        }
                    }
                    actionList.add(object : ButtonAction() {
                        override fun getTitle(): String {
                            return inflater.context.getString(R.string.xdebugger_hybrid_settings_clear_geckox_resource)
                        }

                        override fun onClick(context: Context) {
                            clearGeckoX(context)
                        }
                    })
                    actionList.add(debuggerAction)
                }

                if (isFalconXDebugAvailable) {
                    actionList.add(object : ButtonAction() {
                        override fun getTitle(): String {
                            return "FalconX Debugger"
                        }

                        override fun onClick(context: Context) {
                            openFalconXDebug(context)
                        }
                    })
                }
                // The switch keeps no state of its own, so its initial position comes from
                // GeckoMonitor.autoCheckUpdate and each toggle writes straight back to it.
                actionList.add(object : SwitchAction() {
                    override fun getTitle(): String {
                        return inflater.context.getString(R.string.xdebugger_hybrid_settings_gecko_auto_update)
                    }

                    override fun defaultStatus(context: Context): Boolean {
                        return GeckoMonitor.autoCheckUpdate
                    }

                    override fun onSwitch(context: Context, open: Boolean): Boolean {
                        GeckoMonitor.autoCheckUpdate = open
                        return true
                    }

                    override val desc: String?
                        get() = context?.getString(R.string.xdebugger_hybrid_settings_gecko_auto_update_desc)
                })

                // The group and plugin names passed here come from the getters at the end of this
                // module.
                return Stark.buildActions(context, actionList, getGroupName(), getPluginName())
            }

            /**
             * Any Throwable is swallowed, so if the activity cannot be found or started, the click
             * does nothing and shows no message.
             */
            private fun openFalconXDebug(context: Context) {
                try {
                    b_2.b()
                    val intent = Intent()
                    // The component is resolved inside this app's own package, so the activity
                    // must be declared in the app's manifest.
                    intent.setClassName(context.packageName, "com.bytedance.falconx.debugtool.ui.WebOfflineDebugActivity")
                    context.startActivity(intent)
                } catch (e: Throwable) {
                }
            }

            private fun openGeckoXDebug(context: Context) {
                try {
                    // enableDebugTool is called again here, so opening the menu does not depend on
                    // the delayed call from onApplicationCreated having run yet.
                    GeckoMonitor.enableDebugTool(context)
                    val intent = Intent()
                    intent.setClassName(context, "com.bytedance.geckox.debugtool.ui.GeckoDebugMenuActivity")
                    context.startActivity(intent)
                } catch (e: Throwable) {
                }
            }

            /**
             * Nothing is deleted until the user confirms. The cancel button has a null listener,
             * so it only dismisses the dialog.
             */
            private fun clearGeckoX(currentContext: Context) {
                AlertDialog.Builder(currentContext, R.style.StarkDialog)
                    .setTitle(currentContext.getString(R.string.xdebugger_hybrid_settings_hint))
                    .setMessage(currentContext.getString(R.string.xdebugger_hybrid_settings_clear_gecko_resource) + "?")
                    .setPositiveButton(currentContext.getString(R.string.stark_base_confirm)) { _, _ ->
                        Toast.makeText(currentContext, currentContext.getString(R.string.xdebugger_hybrid_settings_resource_clearing) + "...", Toast.LENGTH_SHORT).show()
                        // Deletion runs on a worker thread to keep disk I/O off the UI thread.
                        // Locking on the plugin's class object makes repeated confirmations run
                        // one after another instead of deleting the same directories at the same
                        // time.
                        Thread {
                            synchronized(GeckoSettingPlugin::class.java) {
                                try {
                                    // Each value in this map is taken as a directory path and
                                    // deleted recursively.
                                    val accessKeyDirs = GeckoGlobalManager.inst().accessKeyDirs
                                    for (entry in accessKeyDirs.entries) {
                                        deleteDir(File(entry.value))
                                    }
                                    // Toast must be shown on the UI thread, so it is posted
                                    // through the activity. If extension or its activity is null,
                                    // no result toast appears.
                                    extension?.activity?.apply {
                                        runOnUiThread {
                                            Toast.makeText(this,
                                                    getString(R.string.xdebugger_hybrid_settings_resource_clear_successfully),
                                                    Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                } catch (e: Throwable) {
                                    extension?.activity?.apply {
                                        runOnUiThread {
                                            Toast.makeText(this,
                                                    getString(R.string.xdebugger_hybrid_settings_resource_clear_fail_message),
                                                    Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                }
                            }
                        }.start()
                    }
                    .setNegativeButton(currentContext.getString(R.string.stark_base_cancel), null)
                    .create().show()
            }

            /**
             * Deletes depth first: files, then subdirectories recursively, then the directory
             * itself. For example, for a/x and a/b/y it deletes x, then y, then b, and finally a.
             * A null, missing or non-directory argument is ignored.
             */
            private fun deleteDir(file: File?) {
                if (file != null && file.exists() && file.isDirectory) {
                    // listFiles returns null on an I/O error, in which case only the directory
                    // itself is tried.
                    val files = file.listFiles()
                    if (files != null) {
                        for (subFile in files) {
                            if (subFile.isFile) {
                                subFile.delete()
                            } else if (subFile.isDirectory) {
                                deleteDir(subFile)
                            }
                        }
                    }
                    file.delete()
                }
            }

            /**
             * The lazy delegate probes the class only once per module instance, on first access.
             * Any Throwable from Class.forName counts as unavailable.
             */
            val isFalconXDebugAvailable: Boolean by lazy {
                try {
                    Class.forName("com.bytedance.falconx.debugtool.ui.WebOfflineDebugActivity")
                    true
                } catch (e: Throwable) {
                    false
                }
            }

            val isGeckoXDebugAvailable: Boolean by lazy {
                try {
                    Class.forName("com.bytedance.geckox.debugtool.ui.GeckoLocalFileActivity")
                    true
                } catch (e: Throwable) {
                    false
                }
            }

            /**
             * A module with neither debug class present is reported invalid, which gates whether
             * the plugin is offered.
             */
            override fun isValid() = isFalconXDebugAvailable || isGeckoXDebugAvailable

            override fun getPluginLogo(): Int {
                return R.drawable.xdebugger_hybrid_setting_ic_gecko
            }

            override fun categoryName() = "AnnieX专区"

            override fun getGroupName() = "Gecko"

            override fun getOrderIndex() = 4

            override fun getPluginDescription() = "Hybrid高级设置"

            override fun getPluginName() = "GeckoX/FalconX"
        }
    }
}
