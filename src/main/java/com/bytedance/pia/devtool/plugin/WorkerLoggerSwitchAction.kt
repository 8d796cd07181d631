/*
 * Stores the worker logger preference under ENABLE_WORKER_LOGGER without applying it to Worker
 * directly.
 */
package com.bytedance.pia.devtool.plugin

import android.content.Context
import com.bytedance.ies.stark.framework.ui.action.SwitchAction

class WorkerLoggerSwitchAction(private val plugin: PIADebuggerSwitchPlugin) : SwitchAction() {
    override fun getTitle(): String = "Enable Worker Logger"

    override fun onSwitch(context: Context, newStatus: Boolean): Boolean {
        plugin.piaSpKeva?.storeBoolean(PIADebuggerSwitchPlugin.ENABLE_WORKER_LOGGER, newStatus)
        return true
    }

    /**
     * Reads as on when the key is unset or the repo is null.
     */
    override fun defaultStatus(context: Context): Boolean {
        return plugin.piaSpKeva?.getBoolean(
            PIADebuggerSwitchPlugin.ENABLE_WORKER_LOGGER,
            true
        ) ?: true
    }
}
