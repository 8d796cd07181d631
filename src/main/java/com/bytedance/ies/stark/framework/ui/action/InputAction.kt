/*
 * Base for text-input actions: subclasses store text in onSave, while the open methods supply the
 * field's initial text, hint and button label. save stores first and then passes the same text to
 * the action's listeners.
 */
package com.bytedance.ies.stark.framework.ui.action

import android.content.Context

import com.bytedance.ies.stark.R

abstract class InputAction : AbsAction<String>() {
    /**
     * 默认值
     */
    open fun defaultText(context: Context): String {
        return ""
    }

    /**
     * 输入框的 hint
     */
    open fun hint(context: Context): String {
        return "test hint"
    }

    /**
     * 提交按钮的文本
     */
    open fun submitText(context: Context): String {
        return context.getString(R.string.stark_base_confirm)
    }

    /**
     * 保存数据
     */
    abstract fun onSave(context: Context, text: String)

    fun save(context: Context, text: String) {
        onSave(context, text)
        emitAction(text)
    }
}
