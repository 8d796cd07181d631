package com.ss.android.ugc.aweme.musicdsp

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped media item from the music feed holding a picture set, a video or a song, together
 * with its music, playback and source context. Equality and hashCode use only mediaType, id, the
 * music's mid and the aweme's aid. Two items that differ only in musicMedia, songInfo, mediaSource
 * or sourceQueue therefore count as equal and hash alike, which keeps hash-based collections
 * consistent with equals. equals also requires the exact same runtime class. The companion
 * constants label mediaType values "1" as pictures, "2" as video and "3" as full song. mediaSource
 * defaults to 1.
 */
data class MDMediaStruct(
    @SerializedName("media_type")
    var mediaType: String? = null,                          //1:图集，2视频
    @SerializedName("id_str")
    var id: String? = null,
    @SerializedName("music")
    var music: MDMusic? = null,
    @SerializedName("aweme")
    var aweme: MDAweme? = null,
    @SerializedName("music_media")
    var musicMedia: MDMusicMedia? = null,
    @SerializedName("song_info")
    var songInfo: SongInfo? = null,
    @SerializedName("media_source")
    var mediaSource: Int = 1,
    @SerializedName("source_queue")
    var sourceQueue: String? = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) {
            return false
        }

        other as MDMediaStruct
        if (mediaType != other.mediaType) {
            return false
        }

        if (id != other.id) {
            return false
        }

        if (music?.mid != other.music?.mid) {
            return false
        }

        return aweme?.aid == other.aweme?.aid

    }

    override fun hashCode(): Int {
        var result = mediaType?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (music?.mid?.hashCode() ?: 0)
        result = 31 * result + (aweme?.aid?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MDMediaStruct(mediaType=$mediaType, id=$id, music=$music, aweme=$aweme, musicMedia=$musicMedia, songInfo=$songInfo, mediaSource=$mediaSource, sourceQueue=$sourceQueue)"
    }

    companion object {
        const val MEDIA_TYPE_PICTURES = "1"
        const val MEDIA_TYPE_VIDEO = "2"
        const val MEDIA_TYPE_FULL_SONG = "3"
    }
}
