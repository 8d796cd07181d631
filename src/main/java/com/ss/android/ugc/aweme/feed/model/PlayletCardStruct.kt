/*
 * Pairs a SeriesStructV2 with a list of Aweme items, read by Gson from series_info and aweme_list.
 */
package com.ss.android.ugc.aweme.feed.model

import com.google.gson.annotations.SerializedName
import com.ss.ugc.aweme.SeriesStructV2

import java.io.Serializable

/**
 * info is var so it can be replaced after construction, while awemeList defaults to empty.
 */
data class PlayletCardStruct(
        @SerializedName("series_info")
        var info: SeriesStructV2? = null,

        @SerializedName("aweme_list")
        val awemeList: List<Aweme> = arrayListOf()
) : Serializable
