package com.ss.android.ugc.aweme.musicdsp

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

/**
 * Gson-mapped list of picture URLs for a music media item. equals compares only the pictures list
 * by value, and the generated data-class hashCode also uses only pictures, so the two agree.
 */
data class MDMusicMedia(
    @SerializedName("pictures")
    var pictures: ArrayList<UrlModel>? = null  //多张图片，以数组形式返回。
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MDMusicMedia) return false
        if (pictures != other.pictures) return false
        return true
    }

    override fun toString(): String {
        return "MDMusicMedia(pictures=$pictures)"
    }
}
