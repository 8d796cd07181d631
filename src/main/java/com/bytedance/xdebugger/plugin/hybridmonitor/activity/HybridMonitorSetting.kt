/*
 * Builds a settings screen from an ordered list of actions through DebugActionManager and sets the
 * returned view as the content. Three switches each store one boolean in the "monitor_sdk"
 * preferences and read it back, defaulting to false, to show their state. The second switch also
 * applies its value to ApmInstantTransfer straight away. A JsbErrorAutoOpenSwitch keeps its own
 * state elsewhere. The final button opens HybridMonitorSamplingConfigActivity and then calls
 * Stark.close().
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle

import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.ui.BaseDebugActivity
import com.bytedance.ies.stark.framework.ui.action.ButtonAction
import com.bytedance.ies.stark.framework.ui.action.DebugActionManager
import com.bytedance.ies.stark.framework.ui.action.SwitchAction
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.xdebugger.plugin.hybridmonitor.R
import com.bytedance.xdebugger.plugin.hybridmonitor.report.ApmInstantTransfer

class HybridMonitorSetting : BaseDebugActivity() {

    /**
     * Mode 0 is a private, single-process file. The type is nullable, so every access uses safe
     * calls: with no instance, the switches store nothing and show as off.
     */
    private val monitorSp: SharedPreferences? by lazy {
        getSharedPreferences("monitor_sdk", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mTitleBar.setTitle("HybridMonitor Plugin Setting")

        // Actions are laid out in list order. The returned view is passed to setContentView
        // through also, so nothing is shown until the whole list has been built.
        DebugActionManager.buildActionsLayout(
                this,
                listOf(
                        object : SwitchAction() {
                            override fun onSwitch(context: Context, status: Boolean): Boolean {
                                // apply() writes in the background. This reads back correctly
                                // in-process at once, but the value may not be on disk yet if the
                                // process dies immediately.
                                monitorSp?.edit()?.putBoolean("monitor_hdt_ignore_sample", status)?.apply()
                                return true
                            }

                            override fun defaultStatus(context: Context): Boolean {
                                return monitorSp?.getBoolean("monitor_hdt_ignore_sample", false) ?: false
                            }

                            override fun getTitle(): String {
                                return getString(R.string.xdebugger_monitor_skip_monitor_sample)
                            }
                        },
                        object : SwitchAction() {
                            override fun onSwitch(context: Context, status: Boolean): Boolean {
                                // The value is persisted before ApmInstantTransfer.setEnabled, so
                                // the stored default and the live state agree after the toggle.
                                monitorSp?.edit()?.putBoolean("monitor_immediate_switch", status)?.apply()
                                ApmInstantTransfer.setEnabled(status)
                                return true
                            }

                            // Only the stored flag is read here, so the switch shows the saved
                            // value and not whatever ApmInstantTransfer currently holds.
                            override fun defaultStatus(context: Context): Boolean {
                                return monitorSp?.getBoolean("monitor_immediate_switch", false) ?: false
                            }

                            override fun getTitle(): String {
                                return getString(R.string.xdebugger_monitor_immediate_report)
                            }
                        },
                        object : SwitchAction() {
                            override fun onSwitch(context: Context, status: Boolean): Boolean {
                                monitorSp?.edit()?.putBoolean("monitor_skip_inject_check", status)?.apply()
                                return true
                            }

                            override fun defaultStatus(context: Context): Boolean {
                                return monitorSp?.getBoolean("monitor_skip_inject_check", false) ?: false
                            }

                            override fun getTitle(): String {
                                return getString(R.string.xdebugger_monitor_skip_jssdk_inject_check)
                            }
                        },
                        JsbErrorAutoOpenSwitch(),
                        object : ButtonAction() {
                            override fun onClick(context: Context) {
                                // The activity is started from the context passed in, and
                                // Stark.close() runs only after startActivity returns.
                                context.startActivity(Intent(context, HybridMonitorSamplingConfigActivity::class.java))
                                Stark.close()
                            }

                            override fun getTitle(): String {
                                return getString(R.string.xdebugger_monitor_monitor_sample_rate_settings)
                            }
                        }
                ),
                "global",
                "setting").also { setContentView(it) }
    }

    override fun onStop() {
        super.onStop()
        // Flush pending pre-draw listeners once the activity is stopped
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // Same guarded flush as the sampling screen: it needs an EnterTransitionCrashOptimizer
            // context and API 21 or later, and any throwable is swallowed.
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    companion object
}
