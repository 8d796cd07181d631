/*
 * Stores the force-out-end choice under FORCE_TO_OUT_END, the key the plugin's ForceOutEndChecker
 * reads for each page.
 */
package com.bytedance.pia.devtool.plugin

import android.content.Context
import com.bytedance.ies.stark.framework.ui.action.SwitchAction

class ForceOutEndSwitchAction(private val plugin: PIADebuggerSwitchPlugin) : SwitchAction() {
    override fun getTitle(): String = "Force Out End"

    override val desc: String = "If on, then you will be force to out end."

    /**
     * Returning true accepts the change, and the checker reads the repo on each call, so pages
     * checked later see the new value without a restart.
     */
    override fun onSwitch(context: Context, newStatus: Boolean): Boolean {
        plugin.piaSpKeva?.storeBoolean(PIADebuggerSwitchPlugin.FORCE_TO_OUT_END, newStatus)
        return true
    }

    override fun defaultStatus(context: Context): Boolean {
        return plugin.piaSpKeva?.getBoolean(
            PIADebuggerSwitchPlugin.FORCE_TO_OUT_END,
            false
        ) ?: false
    }
}
