/*
 * Defines the contract for a dialog-style container that combines container, event-reporting,
 * view-lifecycle and status roles. It binds a dialog or DialogFragment and takes a DialogAdapter
 * whose hooks build the dialog and react to show and dismiss.
 */
package com.bytedance.android.anniex.base.listener

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment

interface DialogHost : AnniexContainer, EventReporter, ViewLifecycleCallbacks, StatusListener {
    fun bindDialog(dialog: DialogInterface)
    fun bindFragment(fragment: DialogFragment)
    fun setAdapter(adapter: DialogAdapter)
    fun createDialog(bundle: Bundle?): Dialog?
    fun unbindDialog(dialog: DialogInterface)

    abstract class DialogAdapter : ViewProvider() {

        // Each hook returns null or does nothing by default, so a subclass overrides only what it
        // needs.
        open fun createDialog(bundle: Bundle?): Dialog? = null

        open fun onShow() {}

        open fun onDismiss() {}

        open fun setDimAmount(dimAmount: Float) {}

        open fun setGravity(gravity: Int) {}

        open fun parseSize(map: Map<String, Any>): Int? = null

        // Not open, so every adapter reports false.
        fun isCancelable(): Boolean {
            return false
        }
    }
}
