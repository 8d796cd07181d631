package com.bytedance.ies.xelement.defaultimpl.player.engine.api.common

import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.model.VideoModel

/**
 * A video-engine play model of a data source (played through MediaPlayer2.setVideoModel).
 */
data class PlayModel(val resolution: Resolution? = null, val key: String? = null, val videoModel: VideoModel? = null)
