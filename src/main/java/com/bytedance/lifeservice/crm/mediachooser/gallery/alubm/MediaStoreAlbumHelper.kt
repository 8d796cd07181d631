/*
 * Queries the device MediaStore for images and videos, newest-modified first, and turns each row
 * into an AlbumHelper info object. Those objects are either pushed one at a time to an
 * AlbumItemListener or grouped into bucket lists. The load methods open a cursor through
 * queryImageCursor or queryVideoCursor, map rows with buildImageInfo or buildVideoInfo while the
 * listener's isMultiSelect() stays true, and close the cursor at the end. The bucket methods run
 * getBuckets per media type, pass the rows through BucketMerger.merge, and prepend a summary
 * bucket from createAllBucket via addAllBucket. No state is kept between calls apart from the
 * constant URIs and column projections.
 */
package com.bytedance.lifeservice.crm.mediachooser.gallery.alubm

import android.content.Context
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import com.bytedance.android.standard.tools.log.LevelLogger
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper
import com.bytedance.lifeservice.crm.mediachooser.album.BucketMerger
import com.bytedance.lifeservice.crm.mediachooser.gallery.cursor.AlbumCursorHolder
import org.json.JSONObject

/**
 * Reads images, videos and their buckets from the MediaStore.
 */
object MediaStoreAlbumHelper {
    private const val TAG = "MediaChooserAlbumHelper"

    /**
     * Delivers image rows to the listener one by one. isMultiSelect() is checked before each row,
     * so the listener can stop the scan early. A row is passed on only when showImagePath is
     * non-empty.
     */
    fun loadImages(context: Context, listener: AlbumItemListener) {
        val cursor = queryImageCursor(context)
        if (cursor != null) {
            // Positions the holder on the first row before the loop first tests isAfterLast().
            cursor.moveToFirst()
            while (!cursor.isAfterLast() && listener.isMultiSelect()) {
                val imageInfo = buildImageInfo(cursor)
                if (!TextUtils.isEmpty(imageInfo.showImagePath)) {
                    listener.onMediaSelected(imageInfo)
                }
                cursor.moveToNext()
            }
        }
        // Reached whether or not any row was delivered. A null holder is skipped.
        cursor?.close()
    }

    /**
     * Sorts by DATE_MODIFIED descending, so the newest-modified image comes first. Any Throwable
     * from the query is logged and turned into null, as is a null result from the resolver, so
     * callers only need a null check. Elapsed query time in milliseconds is logged either way.
     */
    private fun queryImageCursor(context: Context): AlbumCursorHolder? {
        val startTime = System.currentTimeMillis()
        val cursor = try {
            context.contentResolver.query(imageUri, imageProjection, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC")
        } catch (e: Throwable) {
            LevelLogger.e(TAG, e.toString())
            null
        }
        LevelLogger.i(TAG, "getImageCursor time:" + (System.currentTimeMillis() - startTime))
        return if (cursor == null) {
            LevelLogger.e(TAG, "image cursor is null")
            null
        } else {
            // Every column read in this object goes through the holder's getters by column name.
            AlbumCursorHolder(cursor)
        }
    }

    /**
     * Same scan as loadImages, but for videos. The filter is duration > 0, so rows whose duration
     * is zero or less are not delivered.
     */
    fun loadVideos(context: Context, listener: AlbumItemListener) {
        val cursor = queryVideoCursor(context)

        if (cursor != null) {
            cursor.moveToFirst()
            while (!cursor.isAfterLast() && listener.isMultiSelect()) {
                val videoInfo = buildVideoInfo(cursor)
                if (videoInfo.duration > 0) {
                    listener.onMediaSelected(videoInfo)
                }
                cursor.moveToNext()
            }
        }
        cursor?.close()
    }

    /**
     * Same error handling, timing log and ordering as queryImageCursor, against the video URI and
     * projection.
     */
    private fun queryVideoCursor(context: Context): AlbumCursorHolder? {
        val startTime = System.currentTimeMillis()
        val cursor = try {
            context.contentResolver.query(videoUri, videoProjection, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")
        } catch (e: Throwable) {
            LevelLogger.e(TAG, e.toString())
            null
        }
        LevelLogger.i(TAG, "getVideoCursor time:" + (System.currentTimeMillis() - startTime))
        return if (cursor == null) {
            LevelLogger.e(TAG, "video cursor is null")
            null
        } else {
            AlbumCursorHolder(cursor)
        }
    }

    /**
     * Delivers images and videos alternately, one of each per round, until both cursors are exhausted.
     */
    fun loadAllMedia(context: Context, listener: AlbumItemListener) {
        // Both queries run up front, and either may come back null independently of the other.
        val imageCursor = queryImageCursor(context)
        val videoCursor = queryVideoCursor(context)
        imageCursor?.moveToFirst()
        videoCursor?.moveToFirst()
        // Nothing is delivered unless at least one query returned a cursor. An image-only or
        // video-only result is delivered on its own, and the close calls below still run.
        if (imageCursor != null || videoCursor != null) {
            // The loop continues while at least one cursor still has rows. Example: with 3 images
            // and 1 video the order is image1, video1, image2, image3, because once one cursor
            // passes its last row only the other advances. Unlike loadImages and loadVideos, rows
            // are not filtered by path or duration here.
            while ((imageCursor?.isAfterLast() == false || videoCursor?.isAfterLast() == false) && listener.isMultiSelect()) {
                if (imageCursor != null && !imageCursor.isAfterLast()) {
                    listener.onMediaSelected(buildImageInfo(imageCursor))
                    imageCursor.moveToNext()
                }
                if (videoCursor != null && !videoCursor.isAfterLast()) {
                    listener.onMediaSelected(buildVideoInfo(videoCursor))
                    videoCursor.moveToNext()
                }
            }
        }
        // Both holders are closed after the loop, including when the listener ended it early.
        imageCursor?.close()
        videoCursor?.close()
    }

    /**
     * Fills an ImageInfo from the current row without moving the cursor. The reads run in order
     * inside one try. If one throws, the error is logged, fields set before it keep their values,
     * later ones stay at ImageInfo defaults, and the partly filled object is still returned.
     */
    private fun buildImageInfo(cursor: AlbumCursorHolder): AlbumHelper.ImageInfo {
        val imageInfo = AlbumHelper.ImageInfo()
        try {
            imageInfo.id = cursor.getInt(MediaStore.Images.ImageColumns._ID)
            imageInfo.imagePath = cursor.getString(MediaStore.Images.ImageColumns.DATA)
            imageInfo.bucketId = cursor.getInt(MediaStore.Images.ImageColumns.BUCKET_ID)
            imageInfo.dateModify = cursor.getLong(MediaStore.Images.ImageColumns.DATE_MODIFIED)
            imageInfo.dateTaken = cursor.getLong(MediaStore.Images.ImageColumns.DATE_TAKEN)
            imageInfo.mimeType = cursor.getString(MediaStore.Images.ImageColumns.MIME_TYPE)
            imageInfo.size = cursor.getLong(MediaStore.Images.ImageColumns.SIZE)
            // Width and height are read only above JELLY_BEAN, that is API 17 and up. On older
            // versions they keep their defaults.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                imageInfo.imageWidth = cursor.getInt(MediaStore.Images.ImageColumns.WIDTH)
                imageInfo.imageHeight = cursor.getInt(MediaStore.Images.ImageColumns.HEIGHT)
            }
            // Extra row data is stored as a JSON string in extra. The album_id key holds
            // BUCKET_DISPLAY_NAME, not BUCKET_ID. extra is set only if every earlier read in the
            // try succeeded.
            val jsonObject = JSONObject()
            jsonObject.put("date_add", cursor.getLong(MediaStore.Images.ImageColumns.DATE_ADDED))
            jsonObject.put("latitude", cursor.getDouble(MediaStore.Images.ImageColumns.LATITUDE))
            jsonObject.put("longitude", cursor.getDouble(MediaStore.Images.ImageColumns.LONGITUDE))
            jsonObject.put("album_id", cursor.getString(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME))
            imageInfo.extra = jsonObject.toString()
        } catch (e: Exception) {
            LevelLogger.e(TAG, e.toString())
        }
        return imageInfo
    }

    /**
     * Video counterpart of buildImageInfo with the same partial-fill rule on an exception. It
     * builds no extra JSON, and resolution is kept as the raw string from the row.
     */
    private fun buildVideoInfo(cursor: AlbumCursorHolder): AlbumHelper.VideoInfo {
        val videoInfo = AlbumHelper.VideoInfo()
        try {
            videoInfo.id = cursor.getInt(MediaStore.Video.VideoColumns._ID)
            videoInfo.videoPath = cursor.getString(MediaStore.Video.VideoColumns.DATA)
            videoInfo.bucketId = cursor.getInt(MediaStore.Video.VideoColumns.BUCKET_ID)
            videoInfo.mimeType = cursor.getString(MediaStore.Video.VideoColumns.MIME_TYPE)
            videoInfo.duration = cursor.getLong(MediaStore.Video.VideoColumns.DURATION)
            videoInfo.size = cursor.getLong(MediaStore.Video.VideoColumns.SIZE)
            videoInfo.dateTaken = cursor.getLong(MediaStore.Video.VideoColumns.DATE_TAKEN)
            videoInfo.resolution = cursor.getString(MediaStore.Video.VideoColumns.RESOLUTION)
            videoInfo.dateModify = cursor.getLong(MediaStore.Video.VideoColumns.DATE_MODIFIED)
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                videoInfo.imageWidth = cursor.getInt(MediaStore.Video.VideoColumns.WIDTH)
                videoInfo.imageHeight = cursor.getInt(MediaStore.Video.VideoColumns.HEIGHT)
            }
        } catch (e: Exception) {
            LevelLogger.e(TAG, e.toString())
        }
        return videoInfo
    }

    /**
     * The query returns one row per media item, not per folder. Each row becomes a BucketInfo, and
     * the whole list goes through BucketMerger.merge with false. A failed or null query leaves the
     * list empty, and the empty list is still passed to the merger.
     */
    fun getBuckets(context: Context, type: AlbumHelper.BucketType): List<AlbumHelper.BucketInfo> {
        val isVideo = type == AlbumHelper.BucketType.VIDEO
        val cursor = try {
            if (isVideo) {
                context.contentResolver.query(videoUri, bucketVideoProjection, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")
            } else {
                context.contentResolver.query(imageUri, bucketImageProjection, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")
            }
        } catch (e: Throwable) {
            LevelLogger.e(TAG, e.toString())
            null
        }
        // A null cursor leaves cursorHolder null, which skips the loop and the close.
        val cursorHolder = cursor?.let { AlbumCursorHolder(it) }

        val bucketInfoList: MutableList<AlbumHelper.BucketInfo> = ArrayList()
        if (cursorHolder != null) {
            cursorHolder.moveToFirst()
            while (!cursorHolder.isAfterLast()) {
                // Video rows use buildBucketInfo, which logs read failures. Image rows use
                // buildBucketInfoSilently, which drops them without a log. Both add the object
                // even when a read failed.
                bucketInfoList.add(if (isVideo) buildBucketInfo(cursorHolder) else buildBucketInfoSilently(cursorHolder))
                cursorHolder.moveToNext()
            }
            cursorHolder.close()
        }
        val mergeBuckets: List<AlbumHelper.BucketInfo> = BucketMerger.merge(bucketInfoList, false)
        // The logged size is the row count before merging, not the size of the returned list.
        LevelLogger.i(TAG, "getBucketList size " + bucketInfoList.size)
        return mergeBuckets
    }

    /**
     * Returns a new bucket on each call, with a fixed display name, id 4096 and count 0.
     * addAllBucket later fills in its count and cover path.
     */
    fun createAllBucket(): AlbumHelper.BucketInfo {
        val allBucketInfo = AlbumHelper.BucketInfo()
        allBucketInfo.setName("我的相册")
        allBucketInfo.setId(4096)
        allBucketInfo.setCount(0)
        return allBucketInfo
    }

    /**
     * Reads the same four columns as buildBucketInfo. An exception leaves the remaining fields
     * unset and is not logged. No count is set here.
     */
    private fun buildBucketInfoSilently(holder: AlbumCursorHolder): AlbumHelper.BucketInfo {
        var bucketInfo = AlbumHelper.BucketInfo()
        try {
            bucketInfo.setId(holder.getInt(MediaStore.Images.ImageColumns.BUCKET_ID))
            bucketInfo.setName(holder.getString(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME))
            bucketInfo.dateTaken = holder.getLong(MediaStore.Images.ImageColumns.DATE_TAKEN)
            bucketInfo.imgPath = holder.getString(MediaStore.Images.ImageColumns.DATA)
        } catch (ignore: Exception) {
        }
        return bucketInfo
    }

    /**
     * Reads Images column names for both image and video rows and logs any failure before
     * returning the partly filled bucket.
     */
    private fun buildBucketInfo(holder: AlbumCursorHolder): AlbumHelper.BucketInfo {
        var bucketInfo = AlbumHelper.BucketInfo()
        try {
            bucketInfo.setId(holder.getInt(MediaStore.Images.ImageColumns.BUCKET_ID))
            bucketInfo.setName(holder.getString(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME))
            bucketInfo.dateTaken = holder.getLong(MediaStore.Images.ImageColumns.DATE_TAKEN)
            bucketInfo.imgPath = holder.getString(MediaStore.Images.ImageColumns.DATA)
        } catch (e: Exception) {
            LevelLogger.e(TAG, e.toString())
        }
        return bucketInfo
    }

    /**
     * Image and video buckets are first merged per type with false. They are then concatenated,
     * images before videos, and merged again with true. The summary bucket is prepended to that
     * final list, so index 0 is always the summary.
     */
    fun getAllBuckets(context: Context): List<AlbumHelper.BucketInfo> {
        val allImageBuckets = getBuckets(context, AlbumHelper.BucketType.IMAGE).toMutableList()
        LevelLogger.i(TAG, "getAllImageBuckets size " + allImageBuckets.size)
        val allVideoBuckets = getBuckets(context, AlbumHelper.BucketType.VIDEO).toMutableList()
        LevelLogger.i(TAG, "getAllVideoBuckets size " + allVideoBuckets.size)
        val tempList: MutableList<AlbumHelper.BucketInfo> = ArrayList()
        tempList.addAll(allImageBuckets)
        tempList.addAll(allVideoBuckets)
        val allBuckets = BucketMerger.merge(tempList, true)
        addAllBucket(allBuckets)
        // The size logged here includes the summary bucket added just above.
        LevelLogger.i(TAG, "getAllMediaBuckets size " + allBuckets.size)
        return allBuckets
    }

    /**
     * 获取视频目录列表
     */
    fun getVideoBuckets(context: Context): List<AlbumHelper.BucketInfo> {
        // toMutableList makes a new list, so addAllBucket can insert at index 0 without touching
        // the list getBuckets returned.
        val bucketList = getBuckets(context, AlbumHelper.BucketType.VIDEO).toMutableList()
        LevelLogger.i(TAG, "getAllVideoBuckets size " + bucketList.size)
        addAllBucket(bucketList)
        return bucketList
    }

    fun getImageBuckets(context: Context): List<AlbumHelper.BucketInfo> {
        val bucketList = getBuckets(context, AlbumHelper.BucketType.IMAGE).toMutableList()
        LevelLogger.i(TAG, "getAllImageBuckets size " + bucketList.size)
        addAllBucket(bucketList)
        return bucketList
    }

    /**
     * Prepends a bucket that sums all counts and shows the first bucket's cover.
     */
    private fun addAllBucket(bucketList: MutableList<AlbumHelper.BucketInfo>) {
        // Example: buckets with counts 5 and 3 give a summary count of 8, and the cover is the
        // imgPath of the bucket that was first before the insert. For an empty list the count
        // stays 0, the cover is the empty string, and the list ends up holding only the summary.
        var allBucket = createAllBucket()
        bucketList.forEach {
            allBucket.setCount(allBucket.getCount() + it.getCount())
        }
        allBucket.setImgPath(bucketList.firstOrNull()?.imgPath ?: "")
        bucketList.add(0, allBucket)
    }

    /**
     * External-storage content URIs used by every query in this object.
     */
    private val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    private val videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    /**
     * Lists every column buildImageInfo reads, including DATE_ADDED, LATITUDE and LONGITUDE for
     * the extra JSON. A column read by the builder must appear here for the holder to find it.
     */
    private val imageProjection = arrayOf(MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.DATE_MODIFIED,
            MediaStore.Images.ImageColumns.DATE_ADDED, MediaStore.Images.ImageColumns.LATITUDE, MediaStore.Images.ImageColumns.LONGITUDE,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.MIME_TYPE, MediaStore.Images.ImageColumns.SIZE,
            MediaStore.Images.ImageColumns.WIDTH, MediaStore.Images.ImageColumns.HEIGHT, MediaStore.Images.ImageColumns.BUCKET_ID)
    /**
     * Holds the columns buildVideoInfo reads. It is kept in step with that method the same way the
     * image projection is.
     */
    private val videoProjection = arrayOf(MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.SIZE,
            MediaStore.Video.VideoColumns.RESOLUTION, MediaStore.Video.VideoColumns.DATE_TAKEN, MediaStore.Video.VideoColumns.DATE_MODIFIED,
            MediaStore.Video.VideoColumns.WIDTH, MediaStore.Video.VideoColumns.HEIGHT, MediaStore.Video.VideoColumns.BUCKET_ID)
    /**
     * Covers the four columns the bucket builders read, plus _ID and DISPLAY_NAME, which they do
     * not read.
     */
    private val bucketImageProjection = arrayOf(MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DISPLAY_NAME)
    private val bucketVideoProjection = arrayOf(MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.DATA,
            MediaStore.Video.VideoColumns.DISPLAY_NAME)
}
