/*
 * Stores the draggable console preference in the plugin's Keva repo under
 * ENABLE_DRAGGABLE_DEVTOOL, without pushing it to any runtime object.
 */
package com.bytedance.pia.devtool.plugin

import android.content.Context
import com.bytedance.ies.stark.framework.ui.action.SwitchAction

class DraggableDevtoolSwitchAction(private val plugin: PIADebuggerSwitchPlugin) : SwitchAction() {
    override fun getTitle(): String = "Enable PIA Console"

    override val desc: String = "Only support PIA Kit 1.3+"

    override fun onSwitch(context: Context, newStatus: Boolean): Boolean {
        plugin.piaSpKeva?.storeBoolean(PIADebuggerSwitchPlugin.ENABLE_DRAGGABLE_DEVTOOL, newStatus)
        return true
    }

    /**
     * Shows the stored value, or off when the key is unset or the repo is null; onSwitch accepts
     * every change by returning true.
     */
    override fun defaultStatus(context: Context): Boolean {
        return plugin.piaSpKeva?.getBoolean(
            PIADebuggerSwitchPlugin.ENABLE_DRAGGABLE_DEVTOOL,
            false
        ) ?: false
    }
}
