/*
 * Builds the fetch URL for a video by passing the entity's video id, item id, category, ad id and
 * token, plus the given map and index, to VideoUrlHelper.urlWithVideoId.
 */
package com.bytedance.lifeservice.crm.multimedia_impl.video.url

import com.ss.android.videoshop.api.IPlayUrlConstructor
import com.ss.android.videoshop.datasource.VideoUrlHelper
import com.ss.android.videoshop.entity.PlayEntity

class PlayUrlConstructor : IPlayUrlConstructor {
    override fun apiForFetcher(playEntity: PlayEntity?, map: MutableMap<String, String>?, index: Int): String {
        // A null entity yields an empty string instead of a URL.
        return playEntity?.let {
            VideoUrlHelper.urlWithVideoId(index, it.videoId, it.itemId, it.category, it.adId, it.ptoken, map)
        } ?: ""
    }
}
