/*
 * Keeps at most one ProgressDialog on screen during an upload. show first dismisses any earlier
 * dialog, and cancelling the dialog runs cancelUpload on the method given to show.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.dialog

import android.app.Activity
import android.app.ProgressDialog
import com.bytedance.lifeservice.crm.crossplatform_impl.R
import com.bytedance.lifeservice.crm.crossplatform_impl.method.upload.IUploadMethod

/** The spinner shown while an upload runs; cancelling it (back) cancels that upload. */
class UploadProgressDialog {
    private var dialog: ProgressDialog? = null

    fun show(activity: Activity?, method: IUploadMethod) {
        if (activity == null || activity.isFinishing) return
        dismiss()
        dialog = ProgressDialog(activity).apply {
            setMessage(activity.getString(R.string.upload_progress_uploading))
            // Outside touches do nothing, but back still cancels the dialog.
            setCanceledOnTouchOutside(false)
            setOnCancelListener { method.cancelUpload() }
            show()
        }
    }

    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        // The reference is cleared whether or not the dialog was showing, so dismiss can be called
        // again at no cost.
        dialog = null
    }
}
