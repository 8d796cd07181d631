/*
 * Block of albums with its id and title, mapped from JSON by Gson.
 */
package com.ss.android.ugc.aweme.teen

import com.google.gson.annotations.SerializedName

/**
 * If the albums key is absent, albums stays an empty list.
 */
data class TeenBlockItem(@SerializedName("block_id") val blockId: String? = "",
                         @SerializedName("title") val title: String? = "",
                         @SerializedName("albums") val albums: List<TeenAlbumInfo> = ArrayList()
)
