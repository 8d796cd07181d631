/*
 * A switch action that stores its on/off state in StarkGlobalSp under "jsb_error_auto_open", not
 * in the "monitor_sdk" preferences. It reads that key back as its initial state, defaulting to
 * off, and accepts every toggle by returning true.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.activity

import android.content.Context

import com.bytedance.ies.stark.framework.ui.action.SwitchAction
import com.bytedance.ies.stark.util.StarkGlobalSp

class JsbErrorAutoOpenSwitch : SwitchAction() {

    override fun getTitle(): String = "Auto Open When JSB Error happens"

    override val desc: String = "When open it, when JSB Error happens, plugin will auto pop-up."

    override fun defaultStatus(context: Context): Boolean =
        StarkGlobalSp.getBoolean(KEY, false)

    override fun onSwitch(context: Context, status: Boolean): Boolean {
        StarkGlobalSp.putBoolean(KEY, status)
        return true
    }

    companion object {
        private const val KEY = "jsb_error_auto_open"
    }
}
