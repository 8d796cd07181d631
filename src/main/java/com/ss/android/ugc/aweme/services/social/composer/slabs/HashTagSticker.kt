/*
 * Sticker that adds only a name string to Sticker.
 */
package com.ss.android.ugc.aweme.services.social.composer.slabs

class HashTagSticker : Sticker() {

    var name: String = ""
}
