/*
 * Holds the settings for generating one sticker, with defaults such as scale 1.0, endTime 10000
 * and deletable true.
 */
package com.ss.android.ugc.aweme.services.social

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class GenerateStickerConfig(
    val position: StickerPosition,
    val rotate: Float = 0f,
    val scale: Float = 1.0f,
    val layerWeight: Int = 0,
    val width: Float = 0f,
    val height: Float = 0f,
    val endTime: Int = 10000,
    val deletable: Boolean = true,
    val stickerText: StickerTextConfig? = null,
    val extra: String? = null,
    val extra2: String? = null,
    val extra3: String? = null,
    val isLyric: Boolean = false,
    val inStickerId: String? = null,
    val inDuration: Int = 0,
    val filePath: String? = null
) {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy and toString.
     */
    var useVERender = false

    companion object {
        private var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
