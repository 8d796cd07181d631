/*
 * Describes one emoji by icon id, file path, name and optional detail object.
 */
package com.bytedance.ies.xelement.text.emoji

import android.text.TextUtils

/**
 * 表情名称
 */
class LynxBaseEmoji {
    // icon resource id
    var iconId = 0
    // 本地 gif 的链接地址
    var localFilePath: String? = null
    // 表情符名称
    var text: String? = null
    // 具体表情相关对象
    var detailLynxEmoji: LynxEmoji? = null

    //判断当前Emoji是否有详细数据
    fun hasDetailEmoji(): Boolean {
        return detailLynxEmoji != null
    }

    override fun equals(other: Any?): Boolean {
        if (other !is LynxBaseEmoji) {
            return false
        }
        // The field comparison applies only when the other emoji has a positive iconId or a
        // non-empty localFilePath. Two emojis with iconId 0 and no path are equal only through
        // matching non-null detailLynxEmoji.
        if ((other.iconId > 0 || !TextUtils.isEmpty(other.localFilePath)) && (other.iconId == iconId) && TextUtils.equals(other.localFilePath, localFilePath)
                && TextUtils.equals(other.text, text)) {
            return true
        }
        val emoji = other.detailLynxEmoji ?: return false
        return emoji == detailLynxEmoji
    }
}
