/*
 * Holds shown keyboard input dialogs weakly by integer key, so a later dismissDialog with that key
 * can close one.
 */
package com.bytedance.lifeservice.crm.app_base.ability.bridge.helper

import com.bytedance.lifeservice.crm.uikit.dialog.KeyboardInputDialog
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * 用于记录展示中的键盘 dialog，以便按 key 关闭
 */
object KeyboardDialogRegistry {
    private val dialogRefs = ConcurrentHashMap<Int, WeakReference<KeyboardInputDialog>>()

    fun registerDialog(key: Int, dialog: KeyboardInputDialog) {
        // Registering a key again replaces the dialog held for it.
        dialogRefs[key] = WeakReference(dialog)
    }

    fun dismissDialog(key: Int) {
        // Does nothing if the key is unknown or the dialog was collected; the entry stays in the
        // map after closing.
        dialogRefs[key]?.get()?.close()
    }
}
