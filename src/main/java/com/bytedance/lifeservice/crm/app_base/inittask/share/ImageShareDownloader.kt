/*
 * Downloads an image from a URL into the top activity's external Downloads folder and shows a
 * loading indicator while the download runs. When the download ends, it passes the decoded bitmap
 * to the callback on success, or calls the callback's no-argument a on failure or cancel. The
 * outer method starts the download through Downloader and attaches a new ImageDownloadListener for
 * each request, so the only state a listener holds is the callback it was given. The listener
 * receives downloader events off the main thread and posts dismissal of the loading indicator to
 * the main thread.
 */
package com.bytedance.lifeservice.crm.app_base.inittask.share

import android.graphics.BitmapFactory
import android.os.Environment
import android.os.SystemClock
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.uikit.toast.ToastHelper
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.bytedance.ug.sdk.share.api.a.c
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener
import com.ss.android.socialbase.downloader.downloader.Downloader
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo

class ImageShareDownloader : com.bytedance.ug.sdk.share.api.b.f {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun a(url: String?, callback: c?) {
        // When the hotfix redirect reports the call as supported, the rest of the method is
        // skipped; every method in these files starts with this check.
        if (PatchProxy.proxy(
                arrayOf<Any?>(url, callback),
                this,
                quickRedirect,
                false,
                1063
            ).isSupported) {
            return
        }
        // A null url returns before the loading indicator is shown, so the callback is never
        // invoked for that request.
        if (url == null) {
            return
        }
        val activity = ActivityStack2.getTopActivity()
        // getExternalFilesDir can return null, and then the savePath handed to the downloader is
        // null as well.
        val providerDir =
            activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath
        val savePath: String? = providerDir
        // Milliseconds since boot give each request its own file name, e.g. a call 123456 ms after
        // boot saves as "name_card_123456", so two shares into the same folder normally get
        // different names.
        val fileName = "name_card_" + SystemClock.elapsedRealtime()
        // This indicator is dismissed by the listener on success, failure or cancel; progress
        // events leave it showing.
        ToastHelper.showLoading(activity, "", true)
        Downloader.with(activity)
            .url(url)
            .name(fileName)
            .savePath(savePath)
            .force(false)
            .subThreadListener(ImageDownloadListener(callback))
            .download()
    }

    class ImageDownloadListener(val callback: c?) : AbsDownloadListener() {
        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }

        override fun onProgress(info: DownloadInfo?) {
            if (PatchProxy.proxy(arrayOf<Any?>(info), this, quickRedirect, false, 1059).isSupported) {
                return
            }
            super.onProgress(info)
            // Progress is only logged; nothing reaches the callback until the download ends.
            LsLog.info("ShareSDK", "progress:${info?.downloadProcess}")
        }

        override fun onSuccessed(entity: DownloadInfo) {
            if (PatchProxy.proxy(arrayOf<Any?>(entity), this, quickRedirect, false, 1060).isSupported) {
                return
            }
            super.onSuccessed(entity)
            // Decoding runs on the listener's background thread; BitmapFactory.decodeFile returns
            // null for a file it cannot decode, and that null is passed to the callback unchanged.
            val bitmap = BitmapFactory.decodeFile(entity.targetFilePath)
            callback?.a(bitmap)
            LsThreadPool.postMain {
                ToastHelper.dismissLoading()
            }
        }

        override fun onFailed(entity: DownloadInfo, e: BaseException) {
            if (PatchProxy.proxy(arrayOf<Any?>(entity, e), this, quickRedirect, false, 1061).isSupported) {
                return
            }
            super.onFailed(entity, e)
            ToastHelper.dismissLoading()
            // Failure and cancel both end in the same no-argument call, so the callback cannot
            // tell them apart.
            callback?.a()
            LsThreadPool.postMain {
                ToastHelper.dismissLoading()
            }
        }

        override fun onCanceled(entity: DownloadInfo) {
            if (PatchProxy.proxy(arrayOf<Any?>(entity), this, quickRedirect, false, 1062).isSupported) {
                return
            }
            super.onCanceled(entity)
            callback?.a()
            LsThreadPool.postMain {
                ToastHelper.dismissLoading()
            }
        }
    }


}
