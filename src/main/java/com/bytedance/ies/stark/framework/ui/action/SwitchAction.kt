/*
 * Base for an on/off entry; switch_ hands the new value to onSwitch and then emits it with
 * emitAction, ignoring the boolean onSwitch returns.
 */
package com.bytedance.ies.stark.framework.ui.action

import android.content.Context

abstract class SwitchAction :
    AbsAction<Boolean>() {
    /**
     * 默认的按钮状态
     */
    open fun defaultStatus(context: Context): Boolean = false

    open val desc: String? = null

    /**
     * 事件开关变化的回调
     * value ：是否开启
     * @return 操作结果，是否按照上面的操作
     */
    abstract fun onSwitch(context: Context, value: Boolean): Boolean

    fun switch_(context: Context, value: Boolean) {
        onSwitch(context, value)
        emitAction(value)
    }
}
