/*
 * Default emoji service that returns tab number 0 and never invokes the callback.
 */
package com.ss.android.ugc.aweme.pad_api.business.emoji

class DefaultPadBusinessEmojiService : IPadBusinessEmojiService {
    override fun getEmojiCurTabNum(
        emojiPanelVerticalCnt: Int,
        getSysSmallNum: (isVerticalVisible: Boolean) -> Int
    ): Int{
        return 0
    }
}
