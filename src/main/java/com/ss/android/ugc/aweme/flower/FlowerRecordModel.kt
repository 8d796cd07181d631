/*
 * Serializable flower-mode capture record with reward settings, used to build enter-from labels
 * for the edit and publish steps.
 */
package com.ss.android.ugc.aweme.flower

import java.io.Serializable

data class FlowerRecordModel(
    var flowerMode: Int = 0,
    val flowerItem: String? = null,
    val stickerId: String? = null
) : Serializable {
    /**
     * Only mode 1 counts as a flower-mode record.
     */
    fun isFlowerModeRecord() = flowerMode == 1
    /**
     * A null rewardEnterFrom yields "null_edit", since templates print null.
     */
    fun forEditEnterFrom() = "${rewardEnterFrom}_edit"
    fun forPublishEnterFrom() = "${rewardEnterFrom}_publish"

    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore these.
     */
    var needReward: Boolean = false
    var rewardEnterFrom: String? = null
    var selectedEffectId: String? = null

    companion object {
        const val ENTER_FROM_FLOWER_PHOTO = "photo"
        const val ENTER_FROM_FLOWER_STICKER = "sticker"
        const val ENTER_FROM_FLOWER_GROOT = "groot"
        const val ENTER_FROM_FLOWER_RESERVE = "reserve"
        const val ENTER_FROM_FLOWER_DAILY = "daily_first"
    }
}
