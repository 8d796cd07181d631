/*
 * Toggles JS worker debugging both live and persistently: onSwitch pushes the value to Worker and
 * stores it under ENABLE_DEBUGGER_KEY, and the plugin copies it back into Worker at application
 * start.
 */
package com.bytedance.pia.devtool.plugin

import android.content.Context
import com.bytedance.ies.stark.framework.ui.action.SwitchAction
import com.bytedance.pia.core.worker.Worker

class JsWorkerDebugSwitchAction(private val plugin: PIADebuggerSwitchPlugin) : SwitchAction() {
    override fun getTitle(): String = "Enable JS Worker Debug"

    override fun onSwitch(context: Context, newStatus: Boolean): Boolean {
        Worker.setDebugger(newStatus)
        plugin.piaSpKeva?.storeBoolean(PIADebuggerSwitchPlugin.ENABLE_DEBUGGER_KEY, newStatus)
        return true
    }

    /**
     * Shows the stored flag, or off when it is unset or the repo is null.
     */
    override fun defaultStatus(context: Context): Boolean {
        return plugin.piaSpKeva?.getBoolean(PIADebuggerSwitchPlugin.ENABLE_DEBUGGER_KEY, false) ?: false
    }
}
