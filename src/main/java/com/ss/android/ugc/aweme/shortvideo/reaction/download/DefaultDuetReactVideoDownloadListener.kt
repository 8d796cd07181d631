/*
 * Implements the duet/react video download service without downloading anything itself. Each of
 * the three methods first passes its arguments to PatchProxy under its own id (36702, 36703,
 * 36704) and returns at once if the result reports isSupported. Otherwise it reports a failure to
 * the callback with a RuntimeException, the message "Not implement" and code -1.
 */
package com.ss.android.ugc.aweme.shortvideo.reaction.download

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.feed.model.Aweme

class DefaultDuetReactVideoDownloadListener : DuetReactVideoDownloadService {

    companion object {

        /**
         * Handed to every PatchProxy.proxy call in this class; whether a call is intercepted
         * depends on what PatchProxy does with this value.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun downloadWithDownloader(
        urls: List<String>,
        authorId: String?,
        awemeId: String?,
        onDownloadListener: DownloadCallback?
    ) {
        // When isSupported is true the proxy has taken over the call, so the callback below is not
        // invoked here.
        if (PatchProxy.proxy(
                arrayOf(urls, authorId, awemeId, onDownloadListener),
                this,
                changeQuickRedirect,
                false,
                36702
            ).isSupported
        ) {
            return
        }
        // A null callback makes this a no-op, so the caller receives no failure signal at all.
        onDownloadListener?.onResult(RuntimeException("Not implement"), "Not implement", -1)
    }

    override fun downloadDuetSourceVideo(
        aweme: Aweme?,
        authorId: String?,
        awemeId: String?,
        onDownloadListener: DownloadCallback?
    ) {
        if (PatchProxy.proxy(
                arrayOf(aweme, authorId, awemeId, onDownloadListener),
                this,
                changeQuickRedirect,
                false,
                36703
            ).isSupported
        ) {
            return
        }
        onDownloadListener?.onResult(RuntimeException("Not implement"), "Not implement", -1)
    }

    /**
     * Overload taking one downloader string instead of a URL list; it ends the same way, with the
     * same failure result.
     */
    override fun downloadWithDownloader(
        downloader: String?,
        authorId: String?,
        awemeId: String?,
        onDownloadListener: DownloadCallback?
    ) {
        if (PatchProxy.proxy(
                arrayOf(downloader, authorId, awemeId, onDownloadListener),
                this,
                changeQuickRedirect,
                false,
                36704
            ).isSupported
        ) {
            return
        }
        onDownloadListener?.onResult(RuntimeException("Not implement"), "Not implement", -1)
    }
}
