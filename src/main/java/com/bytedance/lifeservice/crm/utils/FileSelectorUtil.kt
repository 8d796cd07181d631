/*
 * Starts the system content picker from an activity, then copies a returned content Uri into the
 * app cache. openFilePicker sends ACTION_GET_CONTENT with the caller's request code, so the picked
 * Uris come back in that activity's onActivityResult. The caller then passes each Uri to
 * resolveFile, which reads the name and MIME type, copies the bytes under cache/file_temp and
 * fills a SelectedFile. Both methods first pass their arguments to PatchProxy.proxy and return its
 * result whenever it reports isSupported.
 */
package com.bytedance.lifeservice.crm.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.documentfile.provider.DocumentFile
import com.bytedance.common.utility.UIUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.ttve.nativePort.TEContentProviderUtils
import java.io.File
import java.io.InputStream

object FileSelectorUtil {
    @JvmField
    var redirector: ChangeQuickRedirect? = null

    /**
     * Holds the name and MIME type reported for the source Uri, and the path and byte length of
     * the cached copy rather than of the source.
     */
    class SelectedFile {
        var fileName: String? = null
        var mimeType: String? = null
        var filePath: String? = null
        var fileSize: Long? = null
    }

    fun openFilePicker(
        context: Activity,
        requestCode: Int,
        mimeType: String,
        allowMultiple: Boolean
    ): Boolean {
        val result = PatchProxy.proxy(
            arrayOf(
                context, requestCode, mimeType,
                java.lang.Byte.valueOf(if (allowMultiple) 1.toByte() else 0.toByte())
            ), this, redirector, false, 7988
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // If external storage is not mounted, the picker is never started: a toast is shown and
        // false is returned.
        if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
            UIUtils.displayToastWithIcon(
                context, R.drawable.close_popup_textpage,
                R.string.error_no_sdcard
            )
            return false
        }
        val intent = Intent()
        intent.setType(mimeType)
        intent.setAction(Intent.ACTION_GET_CONTENT)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Starting the picker can throw, for example when no app handles the requested type; this
        // shows a toast and returns false instead of propagating.
        try {
            context.startActivityForResult(intent, requestCode)
        } catch (ex: Exception) {
            UIUtils.displayToastWithIcon(
                context, R.drawable.close_popup_textpage,
                R.string.error_no_gallery
            )
            return false
        }
        return true
    }

    fun resolveFile(context: Context, uri: Uri): SelectedFile? {
        val result = PatchProxy.proxy(arrayOf(context, uri), this, redirector, false, 7989)
        if (result.isSupported) {
            return result.result as SelectedFile?
        }
        try {
            var suffix = ""
            val documentFile: DocumentFile? = DocumentFile.fromSingleUri(context, uri)
            var fileName: String? = null
            var url: String? = null
            if (documentFile != null) {
                fileName = documentFile.getName()
                // The suffix stays empty when there is no dot (index -1) or the dot is first, as
                // in ".env". For "report.pdf" the index is 6 and the suffix is ".pdf".
                val lastDotIndex = if (fileName == null) 0 else fileName.lastIndexOf(".")
                if (lastDotIndex > 0 && fileName != null) {
                    suffix = fileName.substring(lastDotIndex)
                }
                url = documentFile.getType()
            }
            // If no DocumentFile could be built or it reported no type, the MIME type is taken
            // from the content resolver that TEContentProviderUtils returns.
            if (url == null) {
                url = TEContentProviderUtils.getContentResolver()?.getType(uri)
            }
            val inputStream: InputStream? = ContentStreamUtil.openInputStream(context, uri)
            if (inputStream != null) {
                val tempName: String?
                tempName = if (suffix.isEmpty()) {
                    context.getCacheDir()
                        .toString() + "/file_temp/" + System.currentTimeMillis()
                } else {
                    context.getCacheDir()
                        .toString() + "/file_temp/" + System.currentTimeMillis() + suffix
                }
                val file = File(tempName)
                val copied = FileUtil.copyStreamToFile(inputStream, file)
                // A result is returned only if the copy completed and produced a file; any exception
                // or missing stream yields null.
                if (copied && file.exists()) {
                    val selectedFile = SelectedFile()
                    selectedFile.fileName = fileName
                    selectedFile.mimeType = url
                    selectedFile.filePath = file.getAbsolutePath()
                    selectedFile.fileSize = file.length()
                    return selectedFile
                }
            }
        } catch (e: Exception) {
            LsLog.error("FileSelectorUtil", "getFilePath", e)
        }
        return null
    }
}
