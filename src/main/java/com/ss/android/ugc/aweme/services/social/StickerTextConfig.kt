/*
 * Immutable data class for text, size, color, font, interaction, extras and alpha. Its generated
 * equals, hashCode and copy cover all seven fields.
 */
package com.ss.android.ugc.aweme.services.social

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.model.TextExtraStruct

data class StickerTextConfig(
        val text: String,
        val fontSizeSp: Int,
        val colorInt: Int,
        val fontType: String,
        val isDisAllowAllInteraction: Boolean = false,
        val textExtraList: List<TextExtraStruct> = listOf(),
        val alpha: Float = 1.0f
) {
    companion object {
        /**
         * Mutable static that Java can reach; it starts null.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
