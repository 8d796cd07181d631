/*
 * Downloads a file for TTWebSdk through the socialbase Downloader and turns the asynchronous
 * download into a blocking yes/no answer. The override a passes the url and path to downloadFile
 * with a two-minute limit. downloadFile starts the download and parks the thread on a
 * ConditionVariable. DownloadWaitListener opens that variable from the downloader's thread on
 * success, pause, failure or cancel, after writing the outcome into a one-element array owned by
 * that call. Byte progress is forwarded to TTWebSdk as it arrives.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.ttwebview

import android.content.Context
import android.os.Bundle
import android.os.ConditionVariable
import com.bytedance.lynx.webview.TTWebSdk
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener
import com.ss.android.socialbase.downloader.downloader.Downloader
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import java.io.File

internal class WebViewFileDownloader(context: Context) : TTWebSdk.e {
    private val context: Context
    private var downloadStatus = -1
    private val progress = IntArray(2)

    override fun a(url: String?, filePath: String?, bundle: Bundle?): Boolean {
        return try {
            // 2 * 60 * 1000 = 120000 ms. A null url or path throws at !! and, like any other
            // Exception, gives false instead of propagating.
            downloadFile(url!!, filePath!!, 2 * 60 * 1000L)
        } catch (e: Exception) {
            false
        }
    }

    // Blocks the calling thread until the download ends or the timeout elapses
    private fun downloadFile(url: String, filePath: String, timeout: Long): Boolean {
        // The path is split into directory and name, so /a/b/core.bin is saved as core.bin under
        // /a/b.
        val file = File(filePath)

        val variable = ConditionVariable()
        // A new array and condition are made for each call, so separate downloads never share an
        // outcome.
        val success = booleanArrayOf(false)
        Downloader.with(context)
            .url(url)
            .name(file.name)
            .savePath(file.parent)
            .force(false)
            .subThreadListener(DownloadWaitListener(success, variable))
            .download()
        // If the timeout passes first, the method returns whatever success holds at that moment,
        // which is false unless onSuccessed has already run; the download itself is not stopped
        // here.
        variable.block(timeout)
        return success[0]
    }

    class DownloadWaitListener internal constructor(
        private val success: BooleanArray,
        private val condition: ConditionVariable
    ) : AbsDownloadListener() {
        override fun onSuccessed(entity: DownloadInfo) {
            super.onSuccessed(entity)
            // Total bytes are reported as both current and total so the SDK sees completion, for
            // example 5000 of 5000.
            TTWebSdk.onDownloadProgress(
                entity.totalBytes,
                entity.totalBytes
            )
            success[0] = true
            condition.open()
        }

        override fun onPause(entity: DownloadInfo) {
            super.onPause(entity)
            // A pause counts as a failure and releases the waiting thread.
            success[0] = false
            condition.open()
        }

        override fun onFailed(entity: DownloadInfo, e: BaseException) {
            super.onFailed(entity, e)
            // Failure and cancel leave success false and only release the waiting thread.
            condition.open()
        }

        override fun onCanceled(entity: DownloadInfo) {
            super.onCanceled(entity)
            condition.open()
        }

        override fun onProgress(entity: DownloadInfo) {
            TTWebSdk.onDownloadProgress(
                entity.curBytes,
                entity.totalBytes
            )
            super.onProgress(entity)
        }
    }

    init {
        this.context = context
    }
}
