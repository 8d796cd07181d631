/*
 * Handles file downloads for the share SDK. One a overload starts a download with Downloader and
 * reports its lifecycle to a g listener; the other finds the download id from the URL and save
 * path and cancels it. ShareDownloadListener maps the downloader's IDownloadListener events onto
 * the callback: progress becomes a whole percentage, start and pause both call a(), success calls
 * b(), failure calls a(Throwable), cancel calls c(), and the other events are only logged. The
 * listener is attached through mainThreadListener, and both overloads use the application context.
 */
package com.bytedance.lifeservice.crm.app_base.inittask.share

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.android.ktx.context.AppContexts
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.ug.sdk.share.api.a.g
import com.bytedance.ug.sdk.share.api.entity.ShareContent
import com.ss.android.socialbase.downloader.depend.IDownloadListener
import com.ss.android.socialbase.downloader.downloader.Downloader
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo

class ShareDownloadConfigImpl : com.bytedance.ug.sdk.share.api.b.d {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * One instance per download; the SDK callback may be null, and then forwarded events are
     * dropped and only the log lines remain.
     */
    class ShareDownloadListener(private val callback: g?) : IDownloadListener {
        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }

        override fun onPrepare(entity: DownloadInfo) {
            if (PatchProxy.proxy(arrayOf<Any?>(entity), this, quickRedirect, false, 1043).isSupported) {
                return
            }
            LsLog.info("ShareDownloadConfigImpl", "onPrepare")
        }

        override fun onProgress(entity: DownloadInfo) {
            if (PatchProxy.proxy(arrayOf<Any?>(entity), this, quickRedirect, false, 1044).isSupported) {
                return
            }
            // Whole percentage of bytes received: curBytes 512 of totalBytes 2048 gives
            // 512*100/2048 = 25, while dividing first would give 0. A totalBytes that is zero or
            // negative reports 0 instead of dividing by zero.
            val progress = if (entity.totalBytes > 0) (entity.curBytes * 100 / entity.totalBytes).toInt() else 0
            callback?.a(progress)
        }

        override fun onFirstSuccess(entity: DownloadInfo) {
            if (PatchProxy.proxy(arrayOf<Any?>(entity), this, quickRedirect, false, 1045).isSupported) {
                return
            }
            LsLog.info("ShareDownloadConfigImpl", "onFirstSuccess")
        }

        override fun onPause(entity: DownloadInfo) {
            if (PatchProxy.proxy(arrayOf<Any?>(entity), this, quickRedirect, false, 1046).isSupported) {
                return
            }
            LsLog.info("ShareDownloadConfigImpl", "onPause")
            // Pause goes through the same a() as onStart, so the callback sees both as the same
            // event.
            callback?.a()
        }

        override fun onSuccessed(entity: DownloadInfo) {
            if (PatchProxy.proxy(arrayOf<Any?>(entity), this, quickRedirect, false, 1047).isSupported) {
                return
            }
            LsLog.info("ShareDownloadConfigImpl", "onSuccessed")
            callback?.b()
        }

        override fun onFailed(entity: DownloadInfo, e: BaseException) {
            if (PatchProxy.proxy(arrayOf<Any?>(entity, e), this, quickRedirect, false, 1048).isSupported) {
                return
            }
            LsLog.info("ShareDownloadConfigImpl", "onFailed, e: $e")
            // The downloader's exception is passed on as a plain Throwable.
            callback?.a(e as Throwable)
        }

        override fun onCanceled(entity: DownloadInfo) {
            if (PatchProxy.proxy(arrayOf<Any?>(entity), this, quickRedirect, false, 1049).isSupported) {
                return
            }
            LsLog.info("ShareDownloadConfigImpl", "onCanceled")
            callback?.c()
        }

        override fun onRetryDelay(entity: DownloadInfo, e: BaseException) {
            if (PatchProxy.proxy(arrayOf<Any?>(entity, e), this, quickRedirect, false, 1050).isSupported) {
                return
            }
            // Retry notifications are only logged, so the callback gets no event while retries
            // happen.
            LsLog.info("ShareDownloadConfigImpl", "onRetryDelay, e: $e")
        }

        override fun onStart(entity: DownloadInfo) {
            if (PatchProxy.proxy(arrayOf<Any?>(entity), this, quickRedirect, false, 1051).isSupported) {
                return
            }
            LsLog.info("ShareDownloadConfigImpl", "onStart")
            callback?.a()
        }

        override fun onRetry(entity: DownloadInfo, e: BaseException) {
            if (PatchProxy.proxy(arrayOf<Any?>(entity, e), this, quickRedirect, false, 1052).isSupported) {
                return
            }
            LsLog.info("ShareDownloadConfigImpl", "onRetry, e: $e")
        }

        override fun onFirstStart(entity: DownloadInfo) {
            if (PatchProxy.proxy(arrayOf<Any?>(entity), this, quickRedirect, false, 1053).isSupported) {
                return
            }
            LsLog.info("ShareDownloadConfigImpl", "onFirstStart")
        }

    }

    /**
     * Starts a download with up to 5 retries; content is not used here beyond the hotfix proxy,
     * and only the URL, name, path and listener reach the downloader.
     */
    override fun a(
        content: ShareContent?,
        fileName: String?,
        savePath: String?,
        downloadUrl: String?,
        listener: g?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(content, fileName, savePath, downloadUrl, listener),
                this,
                quickRedirect,
                false,
                1054
            ).isSupported) {
            return
        }
        LsLog.info("ShareDownloadConfigImpl", "onDownloadFile, downloadUrl: $downloadUrl")
        // Uses the application context, whereas ImageShareDownloader uses the top activity.
        Downloader.with(AppContexts.application)
            .url(downloadUrl)
            .name(fileName)
            .savePath(savePath)
            .retryCount(5)
            .mainThreadListener(ShareDownloadListener(listener))
            .download()
    }

    /**
     * Cancels by looking up the id again, so fileName and content are not used here.
     */
    override fun a(
        content: ShareContent?,
        fileName: String?,
        savePath: String?,
        downloadUrl: String?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(content, fileName, savePath, downloadUrl),
                this,
                quickRedirect,
                false,
                1055
            ).isSupported) {
            return
        }
        LsLog.info("ShareDownloadConfigImpl", "onCancelDownload, downloadUrl: $downloadUrl")
        // The id comes from downloadUrl and savePath, so both must equal the values used when the
        // download was started for the cancel to hit that download.
        val id = Downloader.getInstance(AppContexts.application).getDownloadId(downloadUrl, savePath)
        LsLog.info("ShareDownloadConfigImpl", "onCancelDownload, id: $id")
        Downloader.getInstance(AppContexts.application).cancel(id)
    }


}
