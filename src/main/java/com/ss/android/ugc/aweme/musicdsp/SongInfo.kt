package com.ss.android.ugc.aweme.musicdsp

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped song identity and titles. Each property defaults to an empty string. Each setter
 * only stores the value, so assigning one works like a plain property, and its non-null type keeps
 * Kotlin callers from assigning null.
 */
class SongInfo {

    //单曲id
    @SerializedName("song_id")
    var songId: String = ""
        set(value) {
            field = value
        }

    @SerializedName("title")
    var title: String = ""
        set(value) {
            field = value
        }

    @SerializedName("sub_title")
    var subTitle: String = ""
        set(value) {
            field = value
        }

    @SerializedName("group_id")
    var groupId: String = ""
        set(value) {
            field = value
        }
}
