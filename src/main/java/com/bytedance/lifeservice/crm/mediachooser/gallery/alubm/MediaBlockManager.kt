/*
 * Loads album buckets and media from the device media store on two background threads and delivers
 * the results to one registered AlbumView on the main thread. A caller must register a subscriber
 * whose albumPresenter is set before calling loadAlbumAsync, or loading stops early. Each media
 * item has its file existence and GIF type merged with MediaInfoCache and is filtered by the
 * presenter. Kept items are pushed in growing batches as snapshot copies. startLoadTime is shared
 * across calls so only the first dispatch after a load start logs first-screen time.
 */
package com.bytedance.lifeservice.crm.mediachooser.gallery.alubm

import com.bytedance.android.standard.tools.log.LevelLogger
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper
import com.bytedance.lifeservice.crm.mediachooser.album.ImageType
import com.bytedance.lifeservice.crm.mediachooser.album.checker.MediaInfoCache
import com.bytedance.lifeservice.crm.mediachooser.image.utils.getAppContext
import com.bytedance.lifeservice.crm.mediachooser.image.utils.runOnMainThread
import com.bytedance.lifeservice.crm.mediachooser.utils.ImageQuality
import com.bytedance.lifeservice.crm.mediachooser.utils.PathUtils
import kotlin.concurrent.thread

object MediaBlockManager {

    private const val TAG = "MediaBlockManager"

    /**
     * Volatile so the loader threads see the latest registration, while set and clear are
     * synchronized.
     */
    @Volatile
    private var subscriber: AlbumView? = null

    fun getSubscriber(): AlbumView? {
        return subscriber
    }

    @Synchronized
    fun setSubscriber(subscriber: AlbumView) {
        this@MediaBlockManager.subscriber = subscriber
    }

    @Synchronized
    fun clearSubscriber() {
        subscriber = null
    }

    // 首屏耗时统计的起点，-1 表示已统计过
    private var startLoadTime:Long = -1

    fun loadAlbumAsync(bucketType: AlbumHelper.BucketType) {
        LevelLogger.i(TAG, "startLoadAlbumAsync")
        // Restarts the first-screen timer, which dispatchMediaList reads and resets to -1.
        startLoadTime = System.currentTimeMillis()
        val context = getAppContext()
        if (context == null) {
            LevelLogger.e(TAG, "context is null")
            return
        }
        LevelLogger.i(TAG, "context is not null")
        // Only logs, because the null presenter check below stops the load.
        if (subscriber == null) {
            LevelLogger.e(TAG, "subscriber is null")
        }
        val checker = subscriber?.albumPresenter
        if (checker == null) {
            LevelLogger.e(TAG, "checker is null")
            return
        }
        LevelLogger.i(TAG, "checker is not null")
        // Buckets and media load on separate threads, so their main-thread callbacks may arrive in
        // either order.
        thread {
            if (subscriber != null) {
                LevelLogger.i(TAG, "subscriber is not null")
                val bucketList = loadBuckets(bucketType)
                LevelLogger.i(TAG, "bucketList is empty ${bucketList.isEmpty()}")
                dispatchBuckets(bucketList)
            } else {
                LevelLogger.e(TAG, "subscriber is null")
            }
        }
        thread {
            LevelLogger.i(TAG, "loadMedia real start")
            // Only this thread touches this list, and each dispatch hands the main thread a copy.
            val loadedMedias = ArrayList<AlbumHelper.MediaInfo>()
            loadMedia(bucketType, object : AlbumItemListener {
                override fun onMediaSelected(mediaInfo: AlbumHelper.MediaInfo) {
                    LevelLogger.i(TAG, "onMediaLoad")
                    updateMediaInfo(mediaInfo)
                    // Items failing passesAll are dropped, while kept items still carry isValid
                    // for the context-aware check.
                    if (checker.passesAll(mediaInfo)) {
                        LevelLogger.i(TAG, "loadedMedias.add(mediaInfo)")
                        loadedMedias.add(mediaInfo)
                        mediaInfo.isValid = checker.passesAllWithContext(mediaInfo, context, false)

                        //非 ALL 每 40 条推送一次且不排序，ALL 每 80 条排序后推送
                        if (bucketType != AlbumHelper.BucketType.MEDIA_ALL) {
                            // Each batch sends the whole list so far, not just the new items, so
                            // the 40th item sends 40 and the 80th sends 80, all unsorted.
                            if (!loadedMedias.isEmpty() && loadedMedias.size % 40 == 0) {
                                dispatchMediaList(loadedMedias)
                            }
                        } else {
                            if (!loadedMedias.isEmpty() && loadedMedias.size % 80 == 0) {
                                // With MEDIA_ALL, the 80th kept item sorts and sends 80 items, and
                                // the 160th sends 160.
                                dispatchMediaList(loadedMedias, false, append = true)
                            }
                        }
                    } else {
                        LevelLogger.i(TAG, "checker.canShow false")
                    }
                }

                // Reports multi-select whenever any subscriber is registered.
                override fun isMultiSelect(): Boolean {
                    return subscriber != null
                }
            })
            LevelLogger.i(TAG, "postMediaList is empty:${loadedMedias.isEmpty()}")
            // This final dispatch runs even for an empty list, so the subscriber always gets isEnd
            // true with a sorted list.
            dispatchMediaList(loadedMedias, isEnd = true, append = true)
        }
    }

    fun loadMedia(bucketType: AlbumHelper.BucketType, callback: AlbumItemListener) {
        // Without an app context, nothing loads and the callback is never invoked.
        val context = getAppContext() ?: return
        when (bucketType) {
            AlbumHelper.BucketType.MEDIA_ALL ->
                MediaStoreAlbumHelper.loadAllMedia(
                    context,
                    callback
                )
            AlbumHelper.BucketType.VIDEO -> MediaStoreAlbumHelper.loadVideos(
                context, callback)
            AlbumHelper.BucketType.IMAGE -> MediaStoreAlbumHelper.loadImages(
                context, callback)
            else -> MediaStoreAlbumHelper.loadAllMedia(context, callback)
        }
    }

    /**
     * Returns an empty list when there is no app context, and unmatched types fall back to all
     * buckets.
     */
    fun loadBuckets(bucketType: AlbumHelper.BucketType): List<AlbumHelper.BucketInfo> {
        val context = getAppContext() ?: return ArrayList()
        val bucketList: List<AlbumHelper.BucketInfo>
        bucketList = when (bucketType) {
            AlbumHelper.BucketType.MEDIA_ALL -> MediaStoreAlbumHelper.getAllBuckets(
                context)
            AlbumHelper.BucketType.VIDEO -> MediaStoreAlbumHelper.getVideoBuckets(context)
            AlbumHelper.BucketType.IMAGE -> MediaStoreAlbumHelper.getImageBuckets(context)
            else -> MediaStoreAlbumHelper.getAllBuckets(context)
        }
        LevelLogger.i(TAG, "loadedBuckets size ${bucketList.size}")
        return bucketList
    }

    private fun dispatchBuckets(bucketList: List<AlbumHelper.BucketInfo>) {
        // Snapshot so the main thread reads a stable list.
        val copy = bucketList.toMutableList()
        runOnMainThread {
            subscriber?.onBucketsLoaded(copy)
        }
    }

    private fun dispatchMediaList(
        loadedMedias: MutableList<AlbumHelper.MediaInfo>,
        isEnd: Boolean = false,
        append: Boolean = false
    ) {

        // The sort is in place, so later batches start from an already sorted list, and lists of
        // size 0 or 1 are skipped.
        if (append && loadedMedias.size > 1) {
            loadedMedias.sortWith(MediaInfoDateComparator())
        }

        val copy = loadedMedias.toMutableList()

        // Only the first dispatch after loadAlbumAsync logs, because the value is then set to -1.
        if(startLoadTime > 0){
            LevelLogger.i(TAG, "first screen:${System.currentTimeMillis() - startLoadTime}")
            startLoadTime = -1
        }

        runOnMainThread {
            subscriber?.onMediaLoaded(copy, isEnd)
        }
    }

    private class MediaInfoDateComparator : Comparator<AlbumHelper.MediaInfo> {
        override fun compare(o1: AlbumHelper.MediaInfo, o2: AlbumHelper.MediaInfo): Int {
            // Arguments are swapped for newest-first order: a dateModify of 200 against 100 gives
            // a positive result, so the 100 item goes after the 200 item.
            return o2.dateModify.compareTo(o1.dateModify)
        }
    }

    /**
     * Merges the cached state into the fresh item and returns the previous cache entry, or null
     * when none exists.
     */
    private fun updateMediaInfo(mediaInfo: AlbumHelper.MediaInfo): AlbumHelper.MediaInfo? {
        val localInfo = MediaInfoCache.getCached(mediaInfo)

        if (localInfo != null) {
            // A cached missing file stays missing without a disk check, and otherwise the path is
            // checked again.
            if (!localInfo.isFileExist) {
                mediaInfo.isFileExist = false
            } else {
                mediaInfo.isFileExist = PathUtils.isFileExist(mediaInfo.showImagePath)
            }

            if (mediaInfo is AlbumHelper.ImageInfo && localInfo is AlbumHelper.ImageInfo) {
                mediaInfo.imageType = localInfo.imageType
            }
            // Writes the new existence result back into the old cached object.
            localInfo.isFileExist = mediaInfo.isFileExist
        } else {
            // Items seen for the first time get a disk check and GIF detection.
            mediaInfo.isFileExist = PathUtils.isFileExist(mediaInfo.showImagePath)
            if (mediaInfo is AlbumHelper.ImageInfo && ImageQuality.isGifImage(mediaInfo)) {
                mediaInfo.imageType = ImageType.GIF
            }
        }

        // Always replaces the cache entry with the fresh item.
        MediaInfoCache.cacheInfo(mediaInfo)
        return localInfo
    }
}
