/*
 * Stores the E2E runtime preference under ENABLE_PIA_RUNTIME without applying it to any runtime
 * object.
 */
package com.bytedance.pia.devtool.plugin

import android.content.Context
import com.bytedance.ies.stark.framework.ui.action.SwitchAction

class PiaRuntimeSwitchAction(private val plugin: PIADebuggerSwitchPlugin) : SwitchAction() {
    override fun getTitle(): String = "Enable PIA E2E Runtime"

    override val desc: String = "Only used for PIA E2E"

    override fun onSwitch(context: Context, newStatus: Boolean): Boolean {
        plugin.piaSpKeva?.storeBoolean(PIADebuggerSwitchPlugin.ENABLE_PIA_RUNTIME, newStatus)
        return true
    }

    /**
     * Reads as on when the key is unset or the repo is null, unlike most switches in this package.
     */
    override fun defaultStatus(context: Context): Boolean {
        return plugin.piaSpKeva?.getBoolean(PIADebuggerSwitchPlugin.ENABLE_PIA_RUNTIME, true) ?:
            true
    }
}
