/*
 * Open serializable publish model that keeps the InteractStickerStruct as a property and passes
 * the StickerItemModel on to StickerPublishModel.
 */
package com.ss.android.ugc.aweme.services.social.composer.slabs

import com.ss.android.ugc.aweme.editSticker.model.StickerItemModel
import com.ss.android.ugc.aweme.sticker.data.InteractStickerStruct
import java.io.Serializable

open class InteractStickerPublishModel(
    stickerItemModel: StickerItemModel,
    val interactStickerStruct: InteractStickerStruct,
) : StickerPublishModel(stickerItemModel), Serializable {
}
