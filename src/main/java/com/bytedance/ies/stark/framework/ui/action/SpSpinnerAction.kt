/*
 * Saves the chosen spinner item in StarkGlobalSp under the action's key and restores the selection
 * by finding that stored item in the current list.
 */
package com.bytedance.ies.stark.framework.ui.action

import android.content.Context

import com.bytedance.ies.stark.util.StarkGlobalSp

abstract class SpSpinnerAction: SpinnerAction(), ISpAction {

    override fun onSelected(context: Context, item: String) {
        StarkGlobalSp.putString(this.key, item)
    }

    override fun defaultSelectedIndex(context: Context): Int {
        val savedItem = StarkGlobalSp.getString(this.key, null)
        if (savedItem.isNullOrEmpty()) {
            return super.defaultSelectedIndex(context)
        }
        // With list [a, b, c] and "b" stored, the starting index is 1.
        return getList(context).indexOf(savedItem)
    }
}
