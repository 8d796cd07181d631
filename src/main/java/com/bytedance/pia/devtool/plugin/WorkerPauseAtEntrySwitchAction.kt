/*
 * Controls whether JS workers pause at entry: onSwitch sets the flag on Worker at once, logs it
 * and stores WORKER_STOP_AT_ENTRY. The plugin copies the stored value into Worker during
 * application start.
 */
package com.bytedance.pia.devtool.plugin

import android.content.Context
import com.bytedance.ies.stark.framework.ui.action.SwitchAction
import com.bytedance.pia.core.utils.PiaLogger
import com.bytedance.pia.core.worker.Worker

class WorkerPauseAtEntrySwitchAction(private val plugin: PIADebuggerSwitchPlugin) : SwitchAction() {
    override fun getTitle(): String = "Enable Pause at Entry For JS Worker"

    override val desc: String = "When open, all worker will be stop at entry. If switch on/off, please restart app."

    override fun onSwitch(context: Context, newStatus: Boolean): Boolean {
        Worker.setIsWorkerStopAtEntry(newStatus)
        PiaLogger.debug("now set pause at entry = $newStatus")
        plugin.piaSpKeva?.storeBoolean(PIADebuggerSwitchPlugin.WORKER_STOP_AT_ENTRY, newStatus)
        return true
    }

    /**
     * Shows off when the key is unset or the repo is null.
     */
    override fun defaultStatus(context: Context): Boolean {
        return plugin.piaSpKeva?.getBoolean(
            PIADebuggerSwitchPlugin.WORKER_STOP_AT_ENTRY,
            false
        ) ?: false
    }
}
