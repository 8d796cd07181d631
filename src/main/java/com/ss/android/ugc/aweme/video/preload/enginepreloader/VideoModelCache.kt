package com.ss.android.ugc.aweme.video.preload.enginepreloader

import android.text.TextUtils
import android.util.Log
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.model.VideoModel
import com.ss.ttvideoengine.model.VideoRef
import org.json.JSONObject

/**
 * Cache for parsed [VideoModel]
 */
object VideoModelCache {

    /**
     * Preferred video resolution
     */
    private val resolution = Resolution.H_High

    /**
     * VideoModel cache with max size of 50.
     */
    private val cache = object : LinkedHashMap<String, VideoModel>() {
        // LinkedHashMap keeps insertion order here, so once a 51st id is put, the oldest inserted
        // entry is dropped; re-putting an existing id does not move it.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, VideoModel>?): Boolean {
            return size > 50
        }
    }

    /**
     * @return The preferred video resolution
     */
    fun getResolution() = resolution

    /**
     * Parse video model json string to [VideoModel]
     *
     * @return VideoModel if parsed successfully, otherwise null
     */
    fun parseVideoModel(jsonString: String): VideoModel? {
        // Empty input skips parsing and returns null without logging.
        if (!TextUtils.isEmpty(jsonString)) {
            // Any failure, including malformed JSON, is logged and turns into null, so callers
            // never see an exception.
            try {
                val ref = VideoRef().apply {
                    extractFields(JSONObject(jsonString))
                }
                // The model wraps only the extracted ref; no other fields are set.
                return VideoModel().apply { videoRef = ref }
            } catch (tr: Throwable) {
                Log.e("DashPlayHelper", "getVideoModelFromJsonString fail.", tr)
            }
        }
        return null
    }

    /**
     * A repeated id replaces the stored model but keeps its original position for eviction.
     */
    fun putVideoModel(videoId: String, videoModel: VideoModel) {
        cache[videoId] = videoModel
    }

    fun getVideoModel(videoId: String): VideoModel? {
        return cache[videoId]
    }

    /**
     * @return Cached file size for the best resolution, 0 if the model has no video ref
     */
    fun getCacheSize(model: VideoModel?): Long {
        // A null model or one without a video ref reports 0 instead of querying the engine.
        return if (model != null && model.videoRef != null)
            TTVideoEngine.getCacheFileSize(
                model,
                TTVideoEngine.findBestResolution(model, resolution, 1)
            )
        else 0
    }
}
