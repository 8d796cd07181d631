/*
 * Lets a caller pick files through the system picker and receive them through a callback. select
 * saves the callback and size limit, then opens the picker with request code 200. The host
 * activity must pass its result to onActivityResult, which reads those saved fields, so select has
 * to run first. The returned URIs are resolved to SelectedFile entries for onSuccess, and each
 * failure reaches onFailure with a numeric code.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.utils.FileSelectorUtil
import com.bytedance.lifeservice.crm.utils.log.LsLog
import java.util.ArrayList

class FileSelectorMethod {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val TAG = "FileSelectorHelper"

        private const val REQUEST_FILE_OPEN_PICKER = 200
    }

    private var callback: FileSelectCallback? = null

    /**
     * Kilobyte limit saved by select for onActivityResult to use; 10240 KB is 10 MB.
     */
    private var maxFileSizeKb = 1024 * 10 // default 10MB

    fun select(
        activity: Activity,
        mimeType: String,
        maxFileSizeKb: Int,
        multiple: Boolean,
        callback: FileSelectCallback
    ) {
        if (PatchProxy.proxy(
                arrayOf(activity, mimeType, maxFileSizeKb, multiple, callback),
                this,
                changeQuickRedirect,
                false,
                3131
            ).isSupported) {
            return
        }
        this.callback = callback
        this.maxFileSizeKb = maxFileSizeKb

        // If the picker cannot be opened, the caller gets code -1000 at once and no result
        // follows.
        val success = FileSelectorUtil.openFilePicker(activity, Companion.REQUEST_FILE_OPEN_PICKER, mimeType, multiple)
        if (!success) {
            callback.onFailure(-1000, "unknown")
        }
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf(activity, requestCode, resultCode, data), this, changeQuickRedirect, false, 3130).isSupported) {
            return
        }
        // A result with any other request code ends the pending selection with failure -7.
        if (requestCode != Companion.REQUEST_FILE_OPEN_PICKER) {
            callback?.onFailure(-7, "result error")
            return
        }
        if (resultCode == Activity.RESULT_OK) {
            try {
                val uriList = ArrayList<Uri>()

                // for multiple files
                val clipData = data?.clipData
                if (clipData != null) {
                    for (i in 0 until clipData.itemCount) {
                        uriList.add(clipData.getItemAt(i).uri)
                    }
                }

                // single file
                val uri = data?.data
                // A URI found both in the clip data and as the single data URI is added only once.
                if (uri != null && !uriList.contains(uri)) {
                    uriList.add(uri)
                }

                val fileList = ArrayList<FileSelectorUtil.SelectedFile>()
                // Only a result with exactly one URI is size-checked. With a 10240 KB limit, a
                // 12,000,000-byte file exceeds 10,485,760 bytes and fails with -5. A file that
                // cannot be resolved counts as 0 bytes and passes.
                if (uriList.size == 1) {
                    // check for the first one only
                    val firstFile = FileSelectorUtil.resolveFile(activity, uriList[0])
                    val fileSize = firstFile?.fileSize ?: 0L
                    if (fileSize > maxFileSizeKb * 1024) {
                        callback?.onFailure(-5, "file size error")
                        return
                    }
                }
                for (tmpUri in uriList) {
                    val file = FileSelectorUtil.resolveFile(activity, tmpUri)
                    // URIs that resolve to null are skipped, so onSuccess may get fewer files than
                    // were picked, or none at all.
                    if (file != null) {
                        fileList.add(file)
                        LsLog.info(Companion.TAG, "selectFile path=${file.filePath}")
                    }
                }
                callback?.onSuccess(fileList)
            } catch (e: Exception) {
                callback?.onFailure(-1000, e.message)
                LsLog.info(Companion.TAG, "onActivityResult error", e)
            }
        } else {
            // Any result code other than RESULT_OK, such as a cancelled picker, reports -7.
            callback?.onFailure(-7, "result error")
        }
    }

    interface FileSelectCallback {
        fun onSuccess(fileList: List<FileSelectorUtil.SelectedFile>)
        fun onFailure(code: Int, message: String?)
    }
}
