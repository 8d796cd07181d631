/*
 * Builds the PIA debugging panel and wires its stored preferences into the runtime. At application
 * start, onApplicationCreated installs the log sink, the mock settings rule, the bridge methods
 * and the force-out-end checker. It then copies stored flags from the lazily opened Keva repo into
 * SettingManager and Worker before initialising JsWorker. The switch actions write the same Keva
 * keys, so the repo is the state shared by the panel, startup and the checker. The
 * disable-settings flag can also arrive as an XEvent, which is emitted on the settings switch,
 * whose listener applies it to SettingManager and the repo.
 */
package com.bytedance.pia.devtool.plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.android.anniex.debug.R
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.bus.XEvent
import com.bytedance.ies.stark.framework.bus.XEventBus
import com.bytedance.ies.stark.framework.bus.XEventListener
import com.bytedance.ies.stark.framework.ui.action.DebugActionManager
import com.bytedance.ies.stark.framework.ui.action.IActionListener
import com.bytedance.ies.stark.framework.ui.action.SwitchAction
import com.bytedance.ies.stark.plugin.Plugin
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.ies.stark.util.Task
import com.bytedance.keva.Keva
import com.bytedance.keva.KevaBuilder
import com.bytedance.pia.core.runtime.RuntimeRegistrar
import com.bytedance.pia.core.runtime.PageContext
import com.bytedance.pia.core.bridge.BridgeRegistry
import com.bytedance.pia.core.setting.SettingsRegistry
import com.bytedance.pia.core.setting.SettingManager
import com.bytedance.pia.core.utils.PiaLogger
import com.bytedance.pia.core.worker.Worker
import com.bytedance.pia.devtool.methods.GetCookieMethod
import com.bytedance.pia.devtool.methods.GetSourceTypeMethod
import com.bytedance.pia.devtool.methods.UpdateSettingMethod
import com.bytedance.vmsdk.worker.JsWorker

class PIADebuggerSwitchPlugin : Plugin(), XEventListener {
    /**
     * Keys in the pia_debugger_config repo; the action classes and the startup code all address
     * the same entries by these names.
     */
    companion object {
        const val ENABLE_DEBUGGER_KEY = "enable_debugger_key"
        const val USE_V8_KEY = "use_v8_js_engine_key"
        const val FORCE_TO_OUT_END = "force_to_out_end"
        const val WORKER_STOP_AT_ENTRY = "worker_stop_at_entry"
        const val DISABLE_SETTINGS = "disable_settings"
        const val ENABLE_DRAGGABLE_DEVTOOL = "enable_draggable_devtool"
        const val ENABLE_WORKER_LOGGER = "enable_worker_logger"
        const val ENABLE_PIA_RUNTIME = "enable_pia_runtime"
        const val ENABLE_PIA_PAGE_CONFIG_MOCK = "enable_pia_page_config_mock"
    }
    /**
     * The repo opens on first use; every reader goes through ?. with an explicit fallback, so a
     * null repo makes each switch read its default and makes writes do nothing.
     */
    internal val piaSpKeva: Keva? by lazy {
        // The builder is given the application context before getRepo opens the repo.
        KevaBuilder.getInstance().setContext(Stark.getApplication() as Context)
        return@lazy Keva.getRepo("pia_debugger_config")
    }

    /**
     * This one instance is placed in the panel list and is also driven by the Keva change listener
     * and by onEvent, so all those paths act on the switch the panel shows.
     */
    private val piaSettingsAction = PiaSettingsSwitchAction()

    private val piaConfigMockAction = PiaConfigMockSwitchAction()

    override fun onApplicationCreated(context: Context) {
        PiaLogger.addLogSink(PiaLogAdapter())
        SettingsRegistry.addSettingsRule(MockSettingParser)
        // Whenever DISABLE_SETTINGS changes in the repo, the new value is passed to the settings
        // switch through switch_; changes to other keys are ignored here.
        piaSpKeva?.registerChangeListener { keva, key ->
            if (key == DISABLE_SETTINGS) {
                piaSettingsAction.switch_(
                    context, keva.getBoolean(key, false)
                )
            }
        }
        // The name registered here is the same string that onEvent compares against event.to.
        XEventBus.addEventListener("PIADebuggerSwitchPlugin", this)
        // Programmatic emits, such as those from onEvent, go through this listener, so they both
        // flip SettingManager and persist the value.
        piaSettingsAction.addActionListener(object : IActionListener<Boolean> {
            override fun onAction(value: Boolean?) {
                // The cast needs a non-null value; onEvent always emits a non-null Boolean.
                applyDisableSettings(value as Boolean)
            }
        })
        RuntimeRegistrar.addRegistrar(PiaDebuggerRegistrar)
        // The checker reads the repo on every call instead of caching, so flipping Force Out End
        // affects the next page checked.
        RuntimeRegistrar.addForceOutEndChecker(object : RuntimeRegistrar.ForceOutEndChecker {
            override fun shouldForceOutEnd(pageContext: PageContext): Boolean {
                return piaSpKeva?.getBoolean(FORCE_TO_OUT_END, false) ?: false
            }
        })

        // Any failure while registering bridge methods or syncing SettingManager is logged and
        // swallowed, so the worker setup below still runs.
        try {
            BridgeRegistry.methods["pia.internal.setting.update"] = UpdateSettingMethod.getMethod()
            BridgeRegistry.methods["pia.internal.get.cookie"] = GetCookieMethod.getMethod()
            BridgeRegistry.methods["pia.internal.get.sourceType"] = GetSourceTypeMethod.getMethod()
            // SettingManager stays enabled unless the disable flag is stored as true; with no
            // value or no repo, the fallback false leaves settings enabled.
            SettingManager.setEnabled(
                !(piaSpKeva?.getBoolean(DISABLE_SETTINGS, false) ?: false)
            )
            PiaLogger.info("init setting debug config success.")
        } catch (t: Throwable) {
            PiaLogger.error("init setting debug config exception. error: $t")
        }

        super.onApplicationCreated(context)
        // The worker flags default to false when unset; the matching switches also set Worker
        // directly, so these calls restore the saved state at start.
        val useV8Engine = piaSpKeva?.getBoolean(USE_V8_KEY, false) ?: false
        val enableDebugger = piaSpKeva?.getBoolean(ENABLE_DEBUGGER_KEY, false) ?: false
        val workerStopAtEntry = piaSpKeva?.getBoolean(WORKER_STOP_AT_ENTRY, false) ?: false
        Worker.setDebugger(enableDebugger)
        Worker.setUseV8Engine(useV8Engine)
        Worker.setIsWorkerStopAtEntry(workerStopAtEntry)
        // JsWorker initialisation runs through Task.execute; a failure is logged at debug level
        // and not rethrown, so application start goes on.
        Task.execute {
            try {
                JsWorker.initialize()
                JsWorker.initDevtool()
            } catch (t: Throwable) {
                PiaLogger.debug("onApplicationCreated: initJsWorker failed. error=$t")
            }
        }
    }

    override fun createPluginModule(): PluginModule {
        return object : PiaWebViewPluginModule() {
            private var view: View? = null
            /**
             * The view is inflated and filled on the first call only; every later call returns the
             * cached instance.
             */
            override fun onShowPluginView(inflater: LayoutInflater): View? {
                if (view == null) {
                    // Inflating with a null parent yields a detached root, and the actions layout
                    // is added only when that root is a ViewGroup.
                    view = inflater.inflate(R.layout.pia_devtool_switches, null)
                    if (view != null) {
                        // List order is the row order given to buildActionsLayout; the two shared
                        // inner actions are passed by reference rather than as new instances.
                        val piaDebuggerActions = listOf(
                            WarmupInputAction(),
                            JsWorkerDebugSwitchAction(this@PIADebuggerSwitchPlugin),
                            V8EngineSwitchAction(this@PIADebuggerSwitchPlugin),
                            ForceOutEndSwitchAction(this@PIADebuggerSwitchPlugin),
                            WorkerPauseAtEntrySwitchAction(this@PIADebuggerSwitchPlugin),
                            DraggableDevtoolSwitchAction(this@PIADebuggerSwitchPlugin),
                            piaSettingsAction,
                            WorkerLoggerSwitchAction(this@PIADebuggerSwitchPlugin),
                            PiaRuntimeSwitchAction(this@PIADebuggerSwitchPlugin),
                            piaConfigMockAction,
                            DevtoolVersionTextAction()
                        )
                        val actionsLayout = DebugActionManager.buildActionsLayout(
                            context,
                            piaDebuggerActions,
                            getGroupName(),
                            getPluginName()
                        )
                        (view as? ViewGroup)?.addView(actionsLayout)
                    }
                }
                return view
            }

            /**
             * Panel metadata: a global module in group PIA at order index 2 that is always valid;
             * the group and plugin names also label the actions layout.
             */
            override fun getType(): PluginModule.Type {
                return PluginModule.Type.GLOBAL
            }

            override fun getPluginLogo(): Int {
                return R.drawable.pia_logo
            }

            override fun getGroupName(): String {
                return "PIA"
            }

            override fun getOrderIndex(): Int {
                return 2
            }

            override fun getPluginName(): String {
                return "Debugger Switches Group"
            }

            override fun isValid(): Boolean {
                return true
            }
        }
    }

    /**
     * Only events addressed to this plugin are handled, and missing data or a missing key yields
     * false. Example: data {"enablePIASettingsAllInOne":true} reaches applyDisableSettings(true),
     * which disables SettingManager and stores DISABLE_SETTINGS as true.
     */
    override fun onEvent(event: XEvent) {
        if (event.to == "PIADebuggerSwitchPlugin") {
            val enable = event.data?.optBoolean("enablePIASettingsAllInOne") ?: false
            piaSettingsAction.emitAction(enable)
        }
    }

    /**
     * Switch on means settings are disabled: the on state is stored as DISABLE_SETTINGS true and
     * SettingManager is set to not enabled.
     */
    private inner class PiaSettingsSwitchAction : SwitchAction() {
        override fun getTitle(): String = "Force enable all PIA Features"

        override val desc: String =
            "Previously named 'Disable PIA Settings all in one'"

        override fun onSwitch(context: Context, newStatus: Boolean): Boolean {
            applyDisableSettings(newStatus)
            return true
        }

        /**
         * Reading the default also applies it to SettingManager, so showing the panel re-syncs the
         * runtime with the stored value.
         */
        override fun defaultStatus(context: Context): Boolean {
            val disabled = piaSpKeva?.getBoolean(DISABLE_SETTINGS, false) ?: false
            SettingManager.setEnabled(!disabled)
            return disabled
        }
    }

    /**
     * SettingManager is updated first and the value is stored after; the repo write then notifies
     * the change listener from onApplicationCreated, which forwards the value to the settings
     * switch.
     */
    private fun applyDisableSettings(disabled: Boolean) {
        SettingManager.setEnabled(!disabled)
        piaSpKeva?.storeBoolean(DISABLE_SETTINGS, disabled)
    }

    /**
     * Unlike most switches here, page config mocking defaults to on. MockSettingParser.setEnabled
     * is called only from this switch, so the parser's state follows the stored value once the
     * panel reads defaultStatus or the user toggles it.
     */
    private inner class PiaConfigMockSwitchAction : SwitchAction() {
        override fun getTitle(): String = "Enable PIA Page Config mock."

        override fun onSwitch(context: Context, newStatus: Boolean): Boolean {
            piaSpKeva?.storeBoolean(ENABLE_PIA_PAGE_CONFIG_MOCK, newStatus)
            MockSettingParser.setEnabled(newStatus)
            return true
        }

        override fun defaultStatus(context: Context): Boolean {
            val enable = piaSpKeva?.getBoolean(ENABLE_PIA_PAGE_CONFIG_MOCK, true) ?: true
            MockSettingParser.setEnabled(enable)
            return enable
        }
    }
}
