package com.bytedance.ies.stark.framework.ui.action

import android.content.Context

import com.bytedance.ies.stark.util.StarkGlobalSp

/**
 * Saves the input text in StarkGlobalSp under the action's key, and prefills the field with the
 * stored value or, if none is stored, the parent's default.
 */
abstract class SpInputAction : InputAction(), ISpAction {
    override fun onSave(context: Context, text: String) {
        StarkGlobalSp.putString(key, text)
    }

    override fun defaultText(context: Context): String {
        return StarkGlobalSp.getString(key, null) ?: super.defaultText(context)
    }
}
