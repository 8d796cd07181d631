/*
 * Serializable data class carrying a sticker result struct plus string identifiers and two integer
 * flags.
 */
package com.ss.android.ugc.aweme.groot

import com.ss.android.ugc.aweme.sticker.data.GrootDetailInfoStruct
import com.ss.android.ugc.aweme.sticker.data.GrootModelResultStruct
import java.io.Serializable

data class GrootStickerModel(
    var grootModelResultStruct: GrootModelResultStruct<GrootDetailInfoStruct>?,
    var reactId: String?,
    var fromParentId: String?,
    var isGrootNew: Int?,
    var isGrootToastShow: Int?,
    var curCoverPath: String?,
    var baikeId: String?,
    var speciesName: String?,
    var projectId: String?,
    var themeId: String?,
    var themeName: String?) : Serializable {

    /**
     * The no-argument form leaves the result struct null, every string empty and both flags zero.
     */
    constructor() : this(null, "", "", 0, 0, "", "", "", "", "", "")
}
