/*
 * Turns one parsed source into an IDataSource the player can queue; Gson fills mId and mSrc from
 * the JSON keys id and src, and both stay null when a key is missing.
 */
package com.bytedance.ies.xelement.defaultimpl.player.impl.entity

import com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.PlayModel
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.IDataSource
import com.google.gson.annotations.SerializedName

/**
 * One audio source of x-audio (an entry of an XAudioList): its id and play url.
 */
class XAudioSrc(
    @SerializedName("id") private val mId: String? = null,
    @SerializedName("src") private val mSrc: String? = null
) : IDataSource {
    /**
     * Every field beyond id and url is constant, whatever the JSON holds: null, or 0 for the
     * duration.
     */
    override fun getPlayModel(): PlayModel? = null
    override fun getId(): String? = mId
    override fun getPlayUrl(): String? = mSrc
    override fun getLocalPath(): String? = null
    override fun getDuration(): Long = 0
    override fun getArtistName(): String? = null
    override fun getSongName(): String? = null
    override fun getCoverUrl(): String? = null
    override fun getAlbumName(): String? = null
    override fun getExtras(): Map<String, String>? = null
}
