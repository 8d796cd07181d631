/*
 * Puts dialog UI over an activity in two ways: show passes the activity and a DialogConfig to a
 * StatusBarHelper and calls its applyStatusBar, while showAlert builds and shows a standard
 * AlertDialog from optional texts and listeners.
 */
package com.bytedance.lifeservice.crm.uikit

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface

import com.bytedance.lifeservice.crm.uikit.statusbar.StatusBarHelper
import com.bytedance.lifeservice.crm.uikit.statusbar.config.DialogConfig
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool

object AlertDialogHelper {

    fun show(activity: Activity, config: DialogConfig) {
        StatusBarHelper(activity, config).applyStatusBar()
    }

    fun showAlert(
        activity: Activity,
        title: String? = null,
        message: String? = null,
        positiveButtonText: String? = null,
        positiveButtonClickListener: DialogInterface.OnClickListener? = null,
        negativeButtonText: String? = null,
        negativeButtonClickListener: DialogInterface.OnClickListener? = null,
        cancelable: Boolean = false,
    ) {
        // The builder runs inside the block given to LsThreadPool.postMain, so the finishing check
        // happens when that block runs, not at call time. If the activity is finishing by then, no
        // dialog is created.
        LsThreadPool.postMain {
            if (activity.isFinishing) {
                return@postMain
            }
            // Null titles, messages or button texts are passed straight to the builder. cancelable
            // defaults to false, so back presses and outside taps do not dismiss the dialog unless
            // the caller opts in.
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonText, positiveButtonClickListener)
                .setNegativeButton(negativeButtonText, negativeButtonClickListener)
                .setCancelable(cancelable)
                .show()
        }
    }
}
