/*
 * Carries the settings of one publish task and is passed to every PublishCallback event. Most
 * values are fixed at construction. isPreTask, draft and watermarkParam are volatile, so a write
 * on one thread is seen by readers on other threads. creationId and editModel are plain
 * constructor parameters copied into mutable properties.
 */
package com.ss.android.ugc.aweme.shortvideo.publish

import com.ss.android.ugc.aweme.draft.model.AwemeDraft
import com.ss.android.ugc.aweme.services.watermark.IWaterMarkService
import com.ss.android.ugc.aweme.shortvideo.BaseShortVideoContext
import java.io.Serializable

class PublishModel(
        val shootWay: String,
        creationId: String,
        val prePublishType: Int,
        val isRetry: Boolean,
        val uploadType: Int,
        val publishType: Int,
        val videoCoverPath: String,

        @Volatile var isPreTask: Boolean,

        editModel: BaseShortVideoContext,

        @Volatile
        var draft: AwemeDraft? = null,
        var duration: Long = 0,

        @Volatile
        var watermarkParam: IWaterMarkService.IWatermarkParam? = null,

        val editAwemeModel: Serializable?,

        var isFlowerRecord: Boolean = false,
        var flowerRelatedEffectId : String? = "",
        var flowerEnterFrom: String? = "",

) {

    /**
     * Can be reassigned after construction, but unlike the volatile fields it gives no
     * cross-thread visibility.
     */
    var creationId = creationId

    /**
     * Also reassignable and not volatile, like creationId.
     */
    var editModel = editModel
}
