/*
 * Serializable publish model that adds a hashtag name and passes the sticker item and interact
 * struct unchanged to InteractStickerPublishModel.
 */
package com.ss.android.ugc.aweme.services.social.composer.slabs

import com.ss.android.ugc.aweme.editSticker.model.StickerItemModel
import com.ss.android.ugc.aweme.sticker.data.InteractStickerStruct
import java.io.Serializable

class HashtagStickerPublishModel(
    val hashtagName: String,
    stickerItemModel: StickerItemModel,
    interactStickerStruct: InteractStickerStruct,
) : InteractStickerPublishModel(stickerItemModel, interactStickerStruct), Serializable {

}
