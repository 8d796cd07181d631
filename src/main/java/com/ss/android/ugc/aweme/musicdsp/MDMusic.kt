package com.ss.android.ugc.aweme.musicdsp

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.music.model.Music

/**
 * Music extended with Gson-mapped fields for PGC type, status, permission and HSV cover color.
 * pgcMusicType is null unless set. The companion codes 1 to 6 label full, clip, unknown,
 * accompaniment full, accompaniment clip and other full.
 */
class MDMusic : Music() {

    @SerializedName("pgc_music_type")
    var pgcMusicType: Int? = null

    @SerializedName("music_status")
    var musicStatus: String? = null

    @SerializedName("permission")
    var permission: MusicPermission? = null

    @SerializedName("cover_color_hsv")
    var coverColorHsv: HSVStruct? = null


    companion object {
        const val PGC_MUSIC_TYPE_FULL = 1

        const val PGC_MUSIC_TYPE_CLIP = 2

        //未知
        const val PGC_MUSIC_TYPE_UNKNOW = 3

        const val PGC_MUSIC_TYPE_ACCOMPANIMENT_FULL = 4

        const val PGC_MUSIC_TYPE_ACCOMPANIMENT_CLIP = 5

        const val PGC_MUSIC_TYPE_OTHER_FULL = 6
    }

}
