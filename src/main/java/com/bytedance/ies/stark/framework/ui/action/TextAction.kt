/*
 * Base for a text entry showing getValue's string, empty by default, with an optional click
 * handler.
 */
package com.bytedance.ies.stark.framework.ui.action

import android.content.Context

abstract class TextAction : IAction {
    /**
     * 取到文字
     */
    open fun getValue(context: Context): String = ""

    open val desc: String? = null

    /**
     * 被点击回调
     */
    open fun onClick(context: Context) {

    }
}
