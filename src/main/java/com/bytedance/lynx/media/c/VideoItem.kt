/*
 * Holds one video's source options and mutable playback state, and lazily turns the JSON model
 * string into a player model.
 */
package com.bytedance.lynx.media.c

import com.ss.ttvideoengine.model.VideoModel
import com.ss.ttvideoengine.model.VideoRef
import org.json.JSONException
import org.json.JSONObject

data class VideoItem(
        val vid: String? = null,
        val jsonModel: String? = null,
        val playAuthToken: String? = null,
        val playDomain: String? = null,
        val preloadTaskKey: String?=null,
        val directUrl: String?  = null,
        val localUrl: String? = null,
) {

    var cacheKey: String? = null
    var priority = -1

    var progress = 0
    var isPlayable = true
    var resolvedUrl: String? = null

    /**
     * Set after the first parse attempt, so a parse that failed stays null and is never retried.
     */
    private var modelParsed = false

    private var parsedModel: VideoModel? = null

    /**
     * The setter is private, so code outside this class cannot replace the config.
     */
    var config = VideoPlayerConfig.create()
        private set

    /**
     * Returns null when jsonModel is null. Only JSONException is caught, so any other exception
     * propagates and leaves modelParsed false.
     */
    fun getVideoModel(): VideoModel? {
        if (jsonModel != null && !modelParsed) {
            var model: VideoModel? = VideoModel()
            try {
                val ref = VideoRef()
                ref.extractFields(JSONObject(jsonModel))
                model?.setVideoRef(ref)
            } catch (e: JSONException) {
                model = null
            }
            parsedModel = model
            modelParsed = true
        }
        return parsedModel
    }
}
