/*
 * Sticker that adds a path string to CommonSticker's fields.
 */
package com.ss.android.ugc.aweme.services.social.composer.slabs

/**
 * 自定义贴纸
 *
 */
class CustomSticker : CommonSticker() {

    var path: String = ""
}
