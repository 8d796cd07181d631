/*
 * Selects the worker JS engine: switching on pushes V8 to Worker at once and stores USE_V8_KEY,
 * which the plugin restores into Worker at application start.
 */
package com.bytedance.pia.devtool.plugin

import android.content.Context
import com.bytedance.ies.stark.framework.ui.action.SwitchAction
import com.bytedance.pia.core.worker.Worker

class V8EngineSwitchAction(private val plugin: PIADebuggerSwitchPlugin) : SwitchAction() {
    override fun getTitle(): String = "Use V8(Default is QJS)"

    override fun onSwitch(context: Context, newStatus: Boolean): Boolean {
        Worker.setUseV8Engine(newStatus)
        plugin.piaSpKeva?.storeBoolean(PIADebuggerSwitchPlugin.USE_V8_KEY, newStatus)
        return true
    }

    /**
     * An unset key or a null repo reads as off, the default named in the title.
     */
    override fun defaultStatus(context: Context): Boolean {
        return plugin.piaSpKeva?.getBoolean(PIADebuggerSwitchPlugin.USE_V8_KEY, false) ?: false
    }
}
