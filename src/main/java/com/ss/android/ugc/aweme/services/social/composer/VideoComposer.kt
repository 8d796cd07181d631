/*
 * Collects the parts of a video composition through a builder-style DSL. Each builder method
 * creates a new slab or sticker, runs the caller's block on it, and only then records it. Stickers
 * pile up in call order in one list. Canvas, bizData, music, subtitle and mob each hold a single
 * instance, and calling the same builder again replaces the earlier one. Those single-slot
 * properties have private setters, so the builders are the only way to set them.
 */
package com.ss.android.ugc.aweme.services.social.composer

import com.ss.android.ugc.aweme.services.social.composer.slabs.BizData
import com.ss.android.ugc.aweme.services.social.composer.slabs.Canvas
import com.ss.android.ugc.aweme.services.social.composer.slabs.CustomSticker
import com.ss.android.ugc.aweme.services.social.composer.slabs.HashTagSticker
import com.ss.android.ugc.aweme.services.social.composer.slabs.InfoSticker
import com.ss.android.ugc.aweme.services.social.composer.slabs.LyricSticker
import com.ss.android.ugc.aweme.services.social.composer.slabs.MentionSticker
import com.ss.android.ugc.aweme.services.social.composer.slabs.Mob
import com.ss.android.ugc.aweme.services.social.composer.slabs.Music
import com.ss.android.ugc.aweme.services.social.composer.slabs.Sticker
import com.ss.android.ugc.aweme.services.social.composer.slabs.Subtitle
import com.ss.android.ugc.aweme.services.social.composer.slabs.TextSticker
import java.util.UUID

@VideoComposerMarker
class VideoComposer {
    /**
     * Every sticker builder appends a new instance here, so calling a builder twice gives two
     * entries; the list itself is public and callers can change it directly.
     */
    val stickers: ArrayList<Sticker> = arrayListOf()
    var isStory = false

    var canvas: Canvas? = null
        private set

    var bizData: BizData? = null
        private set

    var music: Music? = null
        private set

    var subtitle: Subtitle? = null
        private set

    var mob: Mob? = null
        private set

    var title: String = ""

    var cover: String? = null

    /**
     * A new random UUID string is made for each composer instance unless a caller overwrites it.
     */
    var creationId: String = UUID.randomUUID().toString()

    var landingBack = true

    fun canvas(init: Canvas.() -> Unit) = Canvas().initSlab(init)

    fun bizData(init: BizData.() -> Unit) = BizData().initSlab(init)

    fun textSticker(init: TextSticker.() -> Unit) = TextSticker().initSticker(init)

    fun customSticker(init: CustomSticker.() -> Unit) = CustomSticker().initSticker(init)

    fun infoSticker(init: InfoSticker.() -> Unit) = InfoSticker().initSticker(init)

    /**
     * The declared InfoSticker return type hides the LyricSticker type from callers; it compiles
     * because LyricSticker is a subtype of InfoSticker.
     */
    fun lyricSticker(init: LyricSticker.() -> Unit): InfoSticker = LyricSticker().initSticker(init)

    fun mentionSticker(init: MentionSticker.() -> Unit) = MentionSticker().initSticker(init)

    fun hashTagSticker(init: HashTagSticker.() -> Unit) = HashTagSticker().initSticker(init)

    fun mob(init: Mob.() -> Unit) = Mob().initSlab(init)

    fun music(init: Music.() -> Unit) = Music().initSlab(init)

    fun subtitle(init: Subtitle.() -> Unit) = Subtitle().initSlab(init)

    /**
     * Runs the init block and adds the sticker to [stickers].
     */
    private fun <T: Sticker> T.initSticker(init: T.() -> Unit) = this.apply {
        // The block runs before the add, so if it throws, the half-built sticker never reaches
        // stickers.
        init()
        stickers.add(this)
    }

    /**
     * Runs the init block and stores the slab in its matching property.
     */
    private fun <T : Slab> T.initSlab(init: T.() -> Unit) = this.apply {
        init()
        // Any Slab type other than these five is still configured and returned but is not stored
        // in any property.
        when(this) {
            is Canvas -> canvas = this
            is BizData -> bizData = this
            is Music -> music = this
            is Mob -> mob = this
            is Subtitle -> subtitle = this
            else -> {}
        }
    }
}
