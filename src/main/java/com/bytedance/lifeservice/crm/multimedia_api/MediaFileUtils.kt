package com.bytedance.lifeservice.crm.multimedia_api

import android.media.MediaMetadataRetriever
import com.bytedance.lifeservice.crm.utils.log.LsLog
import java.io.File
import java.net.URLConnection

object MediaFileUtils {

    private val TAG = MediaFileUtils::class.java.simpleName

    /**
     * This list is never read by the methods below.
     */
    private val zeroLongs = listOf(0L, 0L)

    fun getFileName(path: String?): String? {
        path ?: return null
        // The inner return exits the function directly, so the try expression only yields a value
        // on the null path after an exception.
        return try {
            val file = File(path)
            return file.name
        } catch (e: Exception) {
            LsLog.debug(TAG, e)
            null
        }
    }

    /**
     * Whether the MIME type guessed from the path is an image type
     */
    fun isImagePath(path: String): Boolean {
        val mimetype = URLConnection.guessContentTypeFromName(path)
        // A null MIME type, for an unknown or missing extension, counts as not an image.
        return mimetype?.startsWith("image") ?: false
    }

    /**
     * The check uses only the file name extension, not the file contents.
     */
    fun isVideoPath(path: String): Boolean {
        val mimetype = URLConnection.guessContentTypeFromName(path)
        return mimetype?.startsWith("video") ?: false
    }

    /**
     * Failures in setDataSource are only logged, so the returned retriever may have no source and
     * later extractMetadata calls can fail.
     */
    private fun createRetriever(path: String?): MediaMetadataRetriever {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
        } catch (e: Exception) {
            LsLog.debug(TAG, e)
        }
        return retriever
    }

    /**
     * Obtain video duration
     *
     * @return the video duration, or 0 if it is not a video or exception occurs
     */
    fun getVideoDuration(path: String?): Long {
        if (path == null) return 0L
        if (!isVideoPath(path)) return 0L
        return try {
            createRetriever(path)
                .let { retriever ->
                    val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        ?.toLongOrNull() ?: 0L
                    // The release is skipped if extraction throws, and the outer catch then
                    // returns 0.
                    retriever.release()
                    duration
                }
        } catch (e: Exception) {
            LsLog.debug(TAG, e)
            0L
        }
    }

    /**
     * Get the size of the image file
     * Returns 0 if it is not an image or an exception occurs.
     */
    fun getImageFileSize(path: String?): Long {
        if (path == null) return 0L
        // An existing file with a non-image extension still returns 0.
        return if (isImagePath(path)) {
            try {
                val file = File(path)
                // File.length() returns 0 for a missing file instead of throwing.
                return file.length()
            } catch (e: Exception) {
                LsLog.debug(TAG, e)
                0L
            }
        } else {
            0L
        }
    }

    /**
     * Obtain the size of the video file
     * Returns 0 if it is not a video or if an exception occurred.
     */
    fun getVideoFileSize(path: String?): Long {
        path ?: return 0L
        if (!isVideoPath(path)) return 0L
        return try {
            val file = File(path)
            return file.length()
        } catch (e: Exception) {
            LsLog.debug(TAG, e)
            0L
        }
    }

}
