/*
 * Base for a pick-one-from-a-list entry whose items are strings; select runs the subclass's
 * onSelected handler first, then emits the chosen item through the inherited emitAction.
 */
package com.bytedance.ies.stark.framework.ui.action

import android.content.Context

abstract class SpinnerAction :
    AbsAction<String>() {
    /**
     * 获取数据列表
     */
    abstract fun getList(context: Context): List<String>

    /**
     * 设置默认选中项
     */
    open fun defaultSelectedIndex(context: Context): Int {
        return 0
    }

    open val desc: String? = null

    /**
     * 选中回调
     */
    abstract fun onSelected(context: Context, item: String)

    fun select(context: Context, item: String) {
        onSelected(context, item)
        emitAction(item)
    }
}
