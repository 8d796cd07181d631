package com.bytedance.ies.xelement.defaultimpl.player.engine.api.player

import android.content.res.AssetFileDescriptor
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.PlayModel

/**
 * Where the player reads a source from: a url, a local path, an asset descriptor or a play model.
 */
data class PlaySource(
    val url: String? = null,
    val path: String? = null,
    val fd: AssetFileDescriptor? = null,
    val key: String? = null,
    val playModel: PlayModel? = null
)
