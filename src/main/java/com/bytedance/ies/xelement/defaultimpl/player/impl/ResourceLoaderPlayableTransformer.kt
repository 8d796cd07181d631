/*
 * Resolves a data source's play URL through an optional resource loader and delivers the result as
 * a PlaySource through the callback. With no loader, it hands the request straight to the
 * URI-based parent. With a loader, the resolve callback turns an asset path into an opened file
 * descriptor, or an existing disk file into a path. A null asset path, an openFd error, a missing
 * file or a loader rejection all fall back to the parent's URI handling, so the parent is the last
 * resort for those cases.
 */
package com.bytedance.ies.xelement.defaultimpl.player.impl

import android.content.Context
import android.content.res.AssetFileDescriptor
import com.bytedance.ies.xelement.api.IXResourceLoader
import com.bytedance.ies.xelement.api.XResourceLoadInfo
import com.bytedance.ies.xelement.api.XResourceType
import com.bytedance.ies.xelement.common.AudioLogger
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaySource
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.IDataSource
import java.io.File

class ResourceLoaderPlayableTransformer(private val mContext: Context, private val loader: IXResourceLoader<XResourceLoadInfo>?) : UriPlayableTransformer(mContext) {

    override fun transformAsync(source: IDataSource?, transformed: ((PlaySource) -> Unit)?) {
        // A null source or an empty URL ends the request after a debug log, and the callback is
        // never invoked.
        if (source == null || source.getPlayUrl().isEmpty()) {
            AudioLogger.instance.debug(tag, "origin=${source}, origin.playUrl=${source?.getPlayUrl()}")
            return
        }
        // Copying the nullable property into a local val lets the null check smart-cast it for the
        // call below.
        val xResourceLoader = loader
        if (xResourceLoader == null) {
            super.transformAsync(source, transformed)
            return
        }
        xResourceLoader.loadResource(source.getPlayUrl(), onResolve = {
            when (it.resourceType) {
                XResourceType.ASSET -> {
                    val assetsPath = it.resourcePath
                    if (assetsPath == null) {
                        super.transformAsync(source, transformed)
                        // return@loadResource leaves only the resolve lambda, not transformAsync.
                        return@loadResource
                    }
                    try {
                        // openFd throws when the asset cannot be opened as a descriptor; the catch
                        // then retries through the parent.
                        val fileDescriptor: AssetFileDescriptor = mContext.assets.openFd(assetsPath)
                        transformed?.invoke(PlaySource(source.getPlayUrl(), fd = fileDescriptor))
                    } catch (e: Throwable) {
                        AudioLogger.instance
                            .error(tag, "ResourceLoader::resolve::assets::openFd=${assetsPath}, msg=${e?.message}")
                        super.transformAsync(source, transformed)
                    }
                }
                XResourceType.DISK -> {
                    val file = File(it.resourcePath)
                    // The path is passed on only when the file exists; otherwise the parent gets a
                    // chance with the original URL.
                    if (file.exists()) {
                        transformed?.invoke(PlaySource(source.getPlayUrl(), path = it.resourcePath))
                        return@loadResource
                    } else {
                        AudioLogger.instance
                            .error(tag, "ResourceLoader::resolve::disk::file is not exists::file=${it.resourcePath}")
                        super.transformAsync(source, transformed)
                    }
                }
                else -> {}
            }
        }, onReject = { throwable: Throwable, b: Boolean ->
            super.transformAsync(source, transformed)
            AudioLogger.instance.error(tag, "ResourceLoader::reject::url=${source.getPlayUrl()}, msg=${throwable.message}")
        })
    }
}
