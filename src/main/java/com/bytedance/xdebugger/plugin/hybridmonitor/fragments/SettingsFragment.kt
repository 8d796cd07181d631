/*
 * Builds a white, scrollable settings page of toggles and one button for the monitor debug plugin.
 * Each switch saves a boolean under a key when toggled and reads the same key back for its first
 * position. Three switches use the app's private "monitor_sdk" SharedPreferences, and two use
 * StarkGlobalSp. createContent collects every action in display order and passes them to
 * DebugActionManager as a single layout, because a ScrollView holds one child. The button leaves
 * the panel for a separate sampling configuration screen.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import com.bytedance.env.api.EnvManager
import com.bytedance.env.api.EnvType
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.ui.action.Action
import com.bytedance.ies.stark.framework.ui.action.ButtonAction
import com.bytedance.ies.stark.framework.ui.action.DebugActionManager
import com.bytedance.ies.stark.framework.ui.action.SwitchAction
import com.bytedance.ies.stark.util.StarkGlobalSp
import com.bytedance.xdebugger.plugin.hybridmonitor.R
import com.bytedance.xdebugger.plugin.hybridmonitor.activity.HybridMonitorSamplingConfigActivity
import com.bytedance.xdebugger.plugin.hybridmonitor.report.ApmInstantTransfer
import android.content.Intent

class SettingsFragment(context: Context) : TabFragment(context) {

    companion object

    private class JsbErrorAutoOpenSwitch : SwitchAction() {
        override val title: String
            get() = "Auto Open When JSB Error happens"

        override val desc: String
            get() = "When open it, when JSB Error happens, plugin will auto pop-up."

        /**
         * This writes the key that defaultStatus reads, so the switch comes back in the last
         * chosen state. It always returns true.
         */
        override fun onSwitch(context: Context, isOpen: Boolean): Boolean {
            StarkGlobalSp.putBoolean("jsb_error_auto_open", isOpen)
            return true
        }

        override fun defaultStatus(context: Context): Boolean {
            return StarkGlobalSp.getBoolean("jsb_error_auto_open", false)
        }
    }

    private class SkipMelverenBoeSwitch : SwitchAction() {
        override val title: String
            get() = "Skip Use MelveRen Handle BOE Setting Requests"

        override val desc: String
            get() = "If enable, then will skip MelveRen to handle boe setting requests."

        override fun onSwitch(context: Context, isOpen: Boolean): Boolean {
            StarkGlobalSp.putBoolean("skip_use_melveren_handle_boe_settings", isOpen)
            return true
        }

        override fun defaultStatus(context: Context): Boolean {
            // If the flag was never written, the default follows the environment: on BOE the
            // switch starts on, and elsewhere it starts off.
            return StarkGlobalSp.getBoolean("skip_use_melveren_handle_boe_settings", isBoeEnv())
        }

        /**
         * Any Throwable from the EnvManager query counts as not BOE, so a failing env lookup only
         * changes this default and never breaks the page.
         */
        private fun isBoeEnv(): Boolean {
            return try {
                EnvManager.a().envConfig.b() == EnvType.BOE
            } catch (t: Throwable) {
                false
            }
        }
    }

    private class MonitorSamplingConfigButton: ButtonAction() {
        override val title: String
            get() = "Monitor Sampling Configurations"

        /**
         * The sampling configuration activity is launched from the given context first, and the
         * Stark panel is closed only afterwards.
         */
        override fun onClick(context: Context) {
            context.startActivity(Intent(context, HybridMonitorSamplingConfigActivity::class.java))
            Stark.close()
        }
    }

    override val pageTitle: CharSequence
        get() = "Settings Page"

    override val pageTitleView: View
        get() {
            return TabTitleView(context, "SETTINS", R.drawable.ic_settings)
        }

    /**
     * The preferences are lazy, so the "monitor_sdk" file is fetched on the first switch access
     * instead of when the fragment is built. MODE_PRIVATE limits the file to this app.
     */
    private val monitorSp by lazy { context.getSharedPreferences("monitor_sdk", Context.MODE_PRIVATE) }

    override fun createContent(): View {
        return ScrollView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            background = ColorDrawable(Color.WHITE)

            val actions = mutableListOf<Action>()

            actions.add(object : SwitchAction() {
                override val title: String
                    get() = "Skip Monitor Sampling Control"

                override fun onSwitch(context: Context, isOpen: Boolean): Boolean {
                    // apply() writes to disk asynchronously but updates the in-memory value at
                    // once, so a later defaultStatus read sees the new state.
                    monitorSp?.edit()?.putBoolean("monitor_hdt_ignore_sample", isOpen)?.apply()
                    return true
                }

                override fun defaultStatus(context: Context): Boolean {
                    // A key that was never written reads as false, so this switch starts off until
                    // it is first toggled.
                    return monitorSp?.getBoolean("monitor_hdt_ignore_sample", false) ?: false
                }
            })

            actions.add(object : SwitchAction() {
                override val title: String
                    get() = "Enable Apm Instantly Transfer"

                override fun onSwitch(context: Context, isOpen: Boolean): Boolean {
                    monitorSp?.edit()?.putBoolean("monitor_immediate_switch", isOpen)?.apply()
                    // Unlike the other switches, this one also calls ApmInstantTransfer.enable
                    // with the new state right after saving it. The stored value here only decides
                    // the switch's starting position on this page.
                    ApmInstantTransfer.enable(isOpen)
                    return true
                }

                override fun defaultStatus(context: Context): Boolean {
                    return monitorSp?.getBoolean("monitor_immediate_switch", false) ?: false
                }
            })

            actions.add(object : SwitchAction() {
                override val title: String
                    get() = "Skip JSSDK Injection Allow List Control"

                override fun onSwitch(context: Context, isOpen: Boolean): Boolean {
                    monitorSp?.edit()?.putBoolean("monitor_skip_inject_check", isOpen)?.apply()
                    return true
                }

                override fun defaultStatus(context: Context): Boolean {
                    return monitorSp?.getBoolean("monitor_skip_inject_check", false) ?: false
                }
            })

            // The two StarkGlobalSp switches follow the three preference switches, and the button
            // is added last, so it shows at the bottom.
            actions.add(JsbErrorAutoOpenSwitch())
            actions.add(SkipMelverenBoeSwitch())
            actions.add(MonitorSamplingConfigButton())

            addView(
                DebugActionManager.buildActionsLayout(
                    context,
                    actions,
                    "global",
                    "setting"
                )
            )
        }
    }
}
