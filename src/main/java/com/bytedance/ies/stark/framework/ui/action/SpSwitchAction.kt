/*
 * Persists the switch's on/off value as a boolean under key, in the shared global store or, when
 * rep names a file, in that private SharedPreferences file. defaultStatus reads from the same
 * place, so the switch shows what onSwitch last saved and falls back to initStatus.
 */
package com.bytedance.ies.stark.framework.ui.action

import android.content.Context

import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.util.StarkGlobalSp

/**
 * 有状态的开关到入口项
 */
abstract class SpSwitchAction : SwitchAction(), ISpAction {
    /**
     * 单独定义的SP的文件名，如果不填写就走通用的SP
     */
    open val rep: String? = null

    override fun onSwitch(context: Context, value: Boolean): Boolean {
        if (rep.isNullOrEmpty()) {
            StarkGlobalSp.putBoolean(key, value)
        } else {
            Stark.getApplication()!!.getSharedPreferences(rep.toString(), Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply()
        }
        // Always reports success, whichever store was written.
        return true
    }

    open val initStatus: Boolean = false

    override fun defaultStatus(context: Context): Boolean = if (rep.isNullOrEmpty())
        StarkGlobalSp.getBoolean(key, initStatus) else Stark.getApplication()!!
        .getSharedPreferences(rep.toString(), Context.MODE_PRIVATE).getBoolean(key, initStatus)
}
