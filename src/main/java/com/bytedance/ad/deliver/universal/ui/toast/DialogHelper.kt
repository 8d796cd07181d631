/*
 * activityOf walks the dialog's context wrappers down to an Activity, and isAlive checks that
 * activity. showDialog and dismissDialog act only when the dialog is non-null, that check passes
 * and showing or hiding is actually needed. A dialog with no Activity behind its context counts as
 * alive. canShowDialog runs the same check for callers that hold the activity itself.
 */
package com.bytedance.ad.deliver.universal.ui.toast

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper

/**
 * Shows and dismisses dialogs only while the activity they belong to is alive, so a late call
 * after the activity finished does not crash with a leaked or bad window token.
 */
object DialogHelper {
    private fun activityOf(dialog: Dialog): Activity? {
        var context = dialog.context
        // A dialog's context is often a ContextThemeWrapper around the activity, so the loop
        // unwraps baseContext until it reaches an Activity or a context that wraps nothing.
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

    private fun isAlive(dialog: Dialog): Boolean {
        // When no Activity is found there is no lifecycle to check, so the dialog is treated as
        // alive and the call goes ahead.
        val activity = activityOf(dialog) ?: return true
        return !activity.isFinishing && !activity.isDestroyed
    }

    /** Whether a dialog may be shown on the activity now: it is there and neither finishing nor destroyed. */
    @JvmStatic
    fun canShowDialog(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    @JvmStatic
    fun <T : Dialog?> showDialog(dialog: T): T {
        // A dialog that is already showing is left alone.
        if (dialog != null && isAlive(dialog) && !dialog.isShowing) {
            dialog.show()
        }
        // The same dialog is returned whether or not it was shown, so a caller can write val d =
        // showDialog(builder.create()).
        return dialog
    }

    @JvmStatic
    fun dismissDialog(dialog: Dialog?) {
        // A dialog that is not showing is skipped before its activity is looked up.
        if (dialog != null && dialog.isShowing && isAlive(dialog)) {
            dialog.dismiss()
        }
    }
}
