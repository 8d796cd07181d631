/*
 * Shows a VerifyDialog for request types 1, 2, 3, 5 and 12. handle skips a request with result 998
 * while the previous dialog is still showing. Otherwise it fetches settings and, in the fetch
 * callback, builds the dialog, registers it with RefreshController and shows it on the activity's
 * UI thread. The verifyDialog field is shared across these steps, and the dismiss listener resets
 * it.
 */
package com.bytedance.bdturing.handler

import com.bytedance.bdturing.EventReport
import com.bytedance.bdturing.TuringLogger
import com.bytedance.bdturing.VerifyCallback
import com.bytedance.bdturing.VerifyDialog
import com.bytedance.bdturing.handler.request.BaseRequest
import com.bytedance.bdturing.setting.SettingsFetcher
import com.bytedance.bdturing.setting.SettingsManager2

class VerifyDialogHandler : RequestHandler {

     /**
      * Holds the dialog created last; it is null before the first request and again after that
      * dialog is dismissed.
      */
     private var verifyDialog: VerifyDialog? = null


    override fun handle(request: BaseRequest, callback: VerifyCallback): Boolean {
        verifyDialog?.let {
            if (it.isShowing) {
                TuringLogger.log("BdTuring","verifyDialog still showing skip this request")
                // The caller gets 998 with no data at once, and no settings fetch is started.
                callback.onResult(998, null)
                return true
            }
        }

        SettingsManager2.fetchSettings(false, object : SettingsFetcher.FetchCallback {
            override fun onFetched(code: Int, message: String?, timestamp: Long) {
                val activity = request.activity
                // When the activity is finishing, no dialog is built, so callback gets no result
                // from this path.
                if (activity != null && activity.isFinishing) return
                request.activity?.runOnUiThread {
                    EventReport.start()
                    verifyDialog = VerifyDialog(request, callback)
                    RefreshController.getInstance().setDialog(verifyDialog)
                    verifyDialog?.setOnDismissListener { di ->
                        if (di == verifyDialog) {
                            verifyDialog = null
                        }
                    }
                    verifyDialog?.show()
                    EventReport.end()
                }
            }
        })
        // This returns true before the dialog exists; the verification result reaches callback
        // later.
        return true
    }

    // request types that are shown in a verify dialog
    override fun canHandle(type: Int): Boolean {
        return type == 1 || type == 2 ||
                type == 3 || type == 5 ||
                type == 12
    }
}
