/*
 * Collects the inputs for generating an edited video: stickers, music, a lyric effect, challenges,
 * a static-image context, canvas video data, hashtag texts and a business data string. Stickers
 * accumulate in a list and challenges go to a ChallengeCenter owned by the instance, while music
 * and lyric effect are replaced on every call. addSticker and addChallenge first consult
 * PatchProxy.proxy and skip their work when it reports isSupported.
 */
package com.ss.android.ugc.aweme.services.social

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.challenge.ChallengeCenter
import com.ss.android.ugc.aweme.challenge.IChallengeCenter
import com.ss.android.ugc.aweme.editSticker.model.StickerItemModel
import com.ss.android.ugc.aweme.familiar.canvas.CanvasVideoData
import com.ss.android.ugc.aweme.music.model.Music
import com.ss.android.ugc.aweme.shortvideo.AVChallenge
import com.ss.android.ugc.aweme.staticimage.StaticImageVideoContext
import com.ss.android.ugc.effectmanager.effect.model.Effect

class VideoEditGenerateInfo {

    /**
     * stickerList and challengeCenter are fixed for the lifetime of the instance, but their
     * contents still change through the add methods.
     */
    val stickerList = ArrayList<StickerItemModel>()
    var music: Music? = null
    var lyricEffect: Effect? = null
    val challengeCenter = ChallengeCenter()
    var staticImageVideoContext: StaticImageVideoContext? = null
    var canvasVideoData: CanvasVideoData? = null
    var hashTagTextList:List<String>?=null
    var mainBusinessData: String? = null

    fun addSticker(model: StickerItemModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(model), this, changeQuickRedirect, false, 35429).isSupported) return
        // Null models are dropped; duplicates are not filtered, so adding one model twice stores
        // it twice.
        model?.let {
            stickerList.add(it)
        }
    }

    fun addChallenge(type: IChallengeCenter.Type, status: IChallengeCenter.Status, challenge: AVChallenge?) {
        if (PatchProxy.proxy(arrayOf<Any?>(type, status, challenge), this, changeQuickRedirect, false, 35430).isSupported) return
        // The challenge is passed on as is, including null, together with its type and status.
        challengeCenter.offerChallenge(type, status, challenge)
    }

    /**
     * Unlike addSticker, this replaces any earlier value without a proxy check, and passing null
     * clears it.
     */
    fun addMusic(music: Music?) {
        this.music = music
    }

    fun addLyricEffect(lyricEffect: Effect?) {
        this.lyricEffect = lyricEffect
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
