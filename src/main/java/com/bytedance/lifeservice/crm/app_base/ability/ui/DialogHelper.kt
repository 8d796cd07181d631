/*
 * Shows three kinds of dialogs for an Activity: an action sheet, a keyboard input dialog and a
 * plain AlertDialog. Each posts its UI work through LsThreadPool.postMain and skips it if the
 * activity is finishing when the posted block runs. The action sheet and the alert dialog are
 * built and shown inside the posted block and return nothing. The keyboard input dialog is created
 * and configured on the calling thread and returned at once, before the posted show runs.
 */
package com.bytedance.lifeservice.crm.app_base.ability.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import com.bytedance.lifeservice.crm.uikit.dialog.ActionSheetDialog
import com.bytedance.lifeservice.crm.uikit.dialog.KeyboardInputDialog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool

object DialogHelper {
    /**
     * Every argument after activity is optional, and null values go to the builder setters
     * unchanged.
     */
    fun showActionSheet(
        activity: Activity, listener: ActionSheetDialog.ActionSheetListener? = null,
        itemList: List<String>? = null, title: String? = null, cancelText: String? = null, itemColor: String? = null,
        cancelColor: String? = null, titleBarHeight: Float? = null, titleColor: String? = null,
        itemSize: Float? = null, titleTextSize: Float? = null, cancelTextSize: Float? = null) {
        // The check runs when the posted block executes, not at call time. If the activity starts
        // finishing in between, nothing is shown and the listener gets no callback.
        LsThreadPool.postMain {
            if (activity.isFinishing) {
                return@postMain
            }
            val builder = ActionSheetDialog.ActionSheetDialogBuilder(activity)
                .setItems(itemList) { dialog, which ->
                    dialog.dismiss()
                    // The sheet is dismissed first, and then the which value from the builder's
                    // callback is passed to onItemClick.
                    listener?.onItemClick(which)
                }.setCancelListener { _ -> listener?.onCancel() }.setTitle(title)
                .setCancelText(cancelText)
                .setItemColor(itemColor)
                .setCancelColor(cancelColor)
                .setTitleBarHeight(titleBarHeight)
                .setTitleColor(titleColor)
                .setItemTextSize(itemSize)
                .setTitleTextSize(titleTextSize)
                .setCancelTextSize(cancelTextSize)
            val dialog = builder.create()
            // Touching outside does not close the sheet, but setCancelable(true) still allows
            // cancelling, for example with the back key.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(true)
            // This second finishing check comes after building. Unlike the first check, it sends
            // onCancel to the listener instead of showing the dialog.
            if (activity.isFinishing) {
                listener?.onCancel()
            } else {
                dialog.show()
            }
        }
    }

    fun showKeyboardInput(
        activity: Activity, textColor: String, textSize: Int,
        maxLength: Int, defaultValue: String, hintSize: Int,
        sendButtonSize: Int, placeholder: String,
        sendButtonText: String, sendButtonColor: String,
        keyboardOperateListener: KeyboardInputDialog.OperateListener
    ): KeyboardInputDialog {
        // Construction and setData run on the caller's thread, before anything is posted.
        val dialog = KeyboardInputDialog(activity)
        dialog.setData(textColor, textSize, maxLength, defaultValue, hintSize, sendButtonSize, placeholder, sendButtonText, sendButtonColor)
        dialog.setKeyboardOperateListener(keyboardOperateListener)
        // If the activity is finishing when this runs, the returned dialog is never shown and no
        // listener call is made here.
        LsThreadPool.postMain {
            if (activity.isFinishing) {
                return@postMain
            }
            dialog.show()
        }
        // The caller receives the dialog before the posted block has shown it.
        return dialog
    }


    /**
     * cancelable defaults to false, so unless it is set to true the dialog can be closed only
     * through its buttons.
     */
    fun showAlertDialog(activity: Activity,
                        title: String? = null,
                        message: String? = null,
                        positiveButtonText: String? = null,
                        positiveButtonClickListener: DialogInterface.OnClickListener? = null,
                        negativeButtonText: String? = null,
                        negativeButtonClickListener: DialogInterface.OnClickListener? = null,
                        cancelable: Boolean = false){
        // Nothing is returned, so the caller has no handle on the dialog and learns of the outcome
        // only through the button listeners.
        LsThreadPool.postMain {
            if (activity.isFinishing) {
                return@postMain
            }
            // AlertDialog.Builder.show creates and shows the dialog in one step.
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonText,positiveButtonClickListener)
                .setNegativeButton(negativeButtonText, negativeButtonClickListener)
                .setCancelable(cancelable)
                .show()
        }
    }
}
