/*
 * Pairs a StickerPoi with a mutable flag, both carried through Java serialization.
 */
package com.ss.android.ugc.aweme.draft.model

import com.ss.android.ugc.aweme.shortvideo.ui.StickerPoi
import java.io.Serializable

class DefaultSelectStickerPoi(val stickerPoi: StickerPoi) : Serializable {

    /**
     * Starts false, and is the only field that can change after construction.
     */
    var isCancelSelect = false
}
