package com.ss.android.ugc.aweme.services.external.ui

import okhttp3.OkHttpClient

class StickerDownloadConfig {
    var httpClient: OkHttpClient? = null

    /**
     * stickerId: sticker model id
     * region: region info
     * httpClient: okhttp object for loading request, may be null
     */
    constructor(stickerId: String, region: String, httpClient: OkHttpClient? = null) {
        this.stickerId = stickerId
        this.region = region
        this.httpClient = httpClient
    }

    //Callback when loading success
    var onSuccess: (() -> Unit)? = null
    //Callback when loading failed. Parameter isn't nullable
    var onFail: ((Int) -> Unit)? = null

    val stickerId: String
    val region: String

    //Type of sticker to be downloaded
    var type: Int? = 0

    //Template source, may be null
    var templateSource: Int? = null

    /**
     * Defaults to the stickers list page unless the caller sets another entry source.
     */
    var enterFromType: Int = ENTER_FROM_PAGE

    companion object {
        const val STICKER_TYPE_NORMAL: Int = 0x0a

        const val STICKER_TYPE_GAME: Int = 0x0b

        //Enter from a share
        const val ENTER_FROM_SHARE: Int = 0x2711

        //Direct from stickers list page
        const val ENTER_FROM_PAGE: Int = 0x2712

        //Enter from a scan
        const val ENTER_FROM_SCAN: Int = 0x2713

        //Enter from an H5 page
        const val ENTER_FROM_JIANYING_H5: Int = 0x2714

        //Enter from search
        const val ENTER_FROM_SEARCH: Int = 0x2715

        //Enter from MiniApp
        const val ENTER_FROM_MINI_APP: Int = 0x2716

        //Enter from external schema
        const val ENTER_FROM_SCHEMA: Int = 0x2717

        //mv video template type
        const val TARGET_TYPE_MV: Int = 12
        // new mv video template type
        const val TARGET_TYPE_NEW_MV: Int = 13
        // new cutsame template target type
        const val TARGET_TYPE_CUTSAME: Int = 14
    }
}
