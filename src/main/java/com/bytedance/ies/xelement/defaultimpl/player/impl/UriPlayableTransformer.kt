/*
 * Turns a data source's play URL into a PlaySource by URI scheme, after first passing the URL
 * through ImageUrlRedirectUtils.redirectUrl. Asset URIs become an opened AssetFileDescriptor,
 * existing file URIs become a local path, and http or https URIs pass on the redirected URL
 * itself. A null redirect result, an unknown scheme, a missing file, a null asset path or any
 * thrown error is handed to DataSourceTransformer's own transformAsync. Subclasses override
 * transformAsync, call this version as their fallback, and log under the shared tag.
 */
package com.bytedance.ies.xelement.defaultimpl.player.impl

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.net.Uri
import com.bytedance.ies.xelement.common.AudioLogger
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.DataSourceTransformer
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaySource
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.IDataSource
import com.zenlafen.tasm.behavior.ui.image.ImageUrlRedirectUtils
import java.io.File

open class UriPlayableTransformer(private val mContext: Context) : DataSourceTransformer() {
    /**
     * Uses the runtime class name, so subclasses log under their own name.
     */
    protected val tag: String = javaClass.simpleName

    companion object {
        /**
         * These names are compared against Uri.scheme; "asset" and "assets" are handled by the
         * same branch.
         */
        private const val URI_SCHEME_FILE = "file"
        private const val URI_SCHEME_ASSET = "asset"
        private const val URI_SCHEME_ASSETS = "assets"
        private const val URI_SCHEME_HTTP = "http"
        private const val URI_SCHEME_HTTPS = "https"
    }

    override fun transformAsync(source: IDataSource?, transformed: ((PlaySource) -> Unit)?) {
        try {
            // A null source or URL is passed to the redirect as an empty string rather than
            // skipped.
            val directUrl = ImageUrlRedirectUtils.redirectUrl(
                mContext,
                source?.getPlayUrl() ?: ""
            )
            AudioLogger.instance.info(tag, "localConvert direct url is: $directUrl")
            if (directUrl != null) {
                val uri = Uri.parse(directUrl)
                when (uri.scheme) {
                    URI_SCHEME_ASSET, URI_SCHEME_ASSETS -> {
                        // Asset paths are relative to the assets root, so drop the leading slash.
                        var assetsPath = uri.path
                        if (assetsPath != null && assetsPath.startsWith("/")) {
                            assetsPath = assetsPath.substring(1)
                        }
                        if (assetsPath == null) {
                            super.transformAsync(source, transformed)
                            return
                        }
                        // If openFd throws here, the outer catch logs the error and falls back to
                        // the parent.
                        val fileDescriptor: AssetFileDescriptor = mContext.assets.openFd(assetsPath)
                        transformed?.invoke(PlaySource(source?.getPlayUrl(), fd = fileDescriptor))
                        return
                    }
                    URI_SCHEME_FILE -> {
                        val filePath: String? = uri.path
                        // If uri.path is null, the File constructor throws, and the outer catch
                        // falls back to the parent.
                        val file = File(filePath)
                        if (file.exists()) {
                            transformed?.invoke(PlaySource(source?.getPlayUrl(), path = filePath))
                            return
                        } else {
                            AudioLogger.instance
                                .error(tag, "ResourceLoader::disk::file is not exists::path=${filePath}")
                        }
                    }
                    URI_SCHEME_HTTP, URI_SCHEME_HTTPS -> {
                        // Unlike the other branches, this PlaySource carries the redirected URL
                        // rather than the source's original play URL.
                        transformed?.invoke(PlaySource(url = directUrl))
                        return
                    }
                }
            }
            // Reached when the redirect returned null, the scheme matched no branch, or the file
            // did not exist.
            super.transformAsync(source, transformed)
        } catch (e: Throwable) {
            AudioLogger.instance
                .error(tag, "ResourceLoader::disk::msg=${e?.message}")
            // Any exception from parsing, redirecting or opening ends here, so the parent always
            // gets the request after a failure.
            super.transformAsync(source, transformed)
        }
    }
}
