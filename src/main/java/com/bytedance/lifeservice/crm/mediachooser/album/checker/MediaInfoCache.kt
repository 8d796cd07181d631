/*
 * Keeps media items in a process-wide map keyed by showImagePath, so checkers can reuse earlier
 * results instead of reading the file again. FileExistenceChecker stores items whose file was
 * found missing and reads entries back through getCached. isEnabled decides whether checkers
 * consult the cache at all.
 */
package com.bytedance.lifeservice.crm.mediachooser.album.checker

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper
import java.util.concurrent.ConcurrentHashMap

/**
 * 媒体信息缓存工具类
 * 使用线程安全的ConcurrentHashMap进行缓存
 */
object MediaInfoCache {

    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null

    private val cache = ConcurrentHashMap<String, AlbumHelper.MediaInfo>()

    /**
     * 缓存一个对象的检测结果
     */
    @Synchronized
    fun cacheInfo(media: AlbumHelper.MediaInfo?) {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(media),
            this,
            quickRedirect,
            false,
            4468
        )
        if (proxy.isSupported) {
            return
        }
        if (media == null) {
            return
        }
        if (media.showImagePath.isNullOrEmpty()) {
            return
        }
        // A later item with the same showImagePath replaces the earlier one; nothing in this
        // object ever removes entries.
        cache[media.showImagePath] = media
    }

    /**
     * 获取缓存的对象，路径为空或尚未缓存时返回null
     */
    fun getCached(media: AlbumHelper.MediaInfo?): AlbumHelper.MediaInfo? {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(media),
            this,
            quickRedirect,
            false,
            4469
        )
        if (proxy.isSupported) {
            return proxy.result as AlbumHelper.MediaInfo?
        }
        if (media == null) {
            return null
        }
        if (media.showImagePath.isNullOrEmpty()) {
            // As a side effect, an item without a path is marked invalid even though this call is
            // only a lookup.
            media.isValid = false
            return null
        }
        // This read is unsynchronized; the concurrent map lets it proceed while cacheInfo writes.
        return cache[media.showImagePath]
    }

    /**
     * 是否开启media info缓存，默认开启
     */
    fun isEnabled(): Boolean {
        // This always returns true, so checkers that consult isEnabled always take their
        // cache-based branch.
        return true
    }
}
