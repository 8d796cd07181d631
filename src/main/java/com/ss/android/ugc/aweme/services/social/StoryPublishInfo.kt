/*
 * Holds the settings for publishing a story built from an image: the source image as a URI or
 * bitmap, a canvas URI, sizes, offset and scale of the canvas, interaction and upload contexts,
 * and cut and subtitle options. Callers usually obtain one from create, which fills only the three
 * image fields and leaves every other property at its default. They then assign properties
 * directly or chain setPageCallback. The guarded setters, setPageCallback and create first call
 * PatchProxy.proxy with changeQuickRedirect, and only run their own body when the returned result
 * does not report isSupported.
 */
package com.ss.android.ugc.aweme.services.social

import android.graphics.Bitmap
import belvanex.foundation.utils.UuidUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.familiar.IFamiliarCallback
import com.ss.android.ugc.aweme.familiar.canvas.CanvasGesture
import com.ss.android.ugc.aweme.familiar.canvas.CanvasInteractContext
import com.ss.android.ugc.aweme.familiar.canvas.UploadContext
import com.ss.android.ugc.aweme.services.external.ui.BlackAreaDetectResultWrapper

class StoryPublishInfo {
    var originImgUri: String? = null
    var originImg: Bitmap? = null
    var canvasUri: String? = null
    /**
     * Each instance starts with its own random UUID string unless a caller overrides it.
     */
    var creationId: String = UuidUtils.randomUuid().toString()
        set(value) {
            // When the proxy result is supported, the setter returns before assigning, so the
            // previous value stays in place; the other guarded setters follow the same pattern.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 35425).isSupported) return
            field = value
        }
    /**
     * screenSize and canvasSize both default to the same pair, 1080 and 1920, and are set
     * independently.
     */
    var screenSize = Pair(1080, 1920)
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 35427).isSupported) return
            field = value
        }
    var canvasSize = Pair(1080, 1920)
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 35426).isSupported) return
            field = value
        }
    var canvasMove = Pair(0, 0)
        set(value) {
        if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 35421).isSupported) return

        field = value
    }
    var canvasScale = 1f
    var autoScale = false
    var canvasBorderWidth = 0
    /**
     * 1000 * 10 evaluates to 10000.
     */
    var videoDuration = 1000 * 10
    var enableInteract = false
    var canvasInteractContext: CanvasInteractContext? = null
    var uploadContext: UploadContext? = null
    /**
     * The range is built with the infix to, giving first 0.25f and second 20f; nothing here checks
     * that first is below second or that canvasScale lies inside it.
     */
    var canvasScaleRange = 0.25f to 20f
        set(value) {
        if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 35424).isSupported) return

        field = value
    }
    var canvasGesture: CanvasGesture? = null
    var extraUploadFrames: List<String> = emptyList()
        set(value) {
        if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 35423).isSupported) return

        field = value
    }
    var storyPublishHooker: IFamiliarCallback? = null
    var groupType: String? = null
    var activityExtraJson: String? = null
    var activityVideoType = 0
    var noticeId: String? = null
    var supportCut = false
    var supportMaxCutTimeMs: Int = -1
    var supportRecognizeSubtitle: Boolean = false
    var canExceedMaxCutTime = true
    var blackAreaDetectResult: BlackAreaDetectResultWrapper? = null
    /**
     * Meant to hold one of the BG_COLOR_* constants, starting at BG_COLOR_DEFAULT (0), though any
     * Int is accepted.
     */
    var canvasBgColorType: Int = BG_COLOR_DEFAULT

    /**
     * Stores the callback in storyPublishHooker and returns this same instance so calls can be
     * chained; when the proxy is supported, it returns the proxy's result cast to StoryPublishInfo
     * instead.
     */
    fun setPageCallback(storyPublishHooker: IFamiliarCallback): StoryPublishInfo {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(storyPublishHooker), this, changeQuickRedirect, false, 35428)
        if (result.isSupported) return result.result as StoryPublishInfo
        return apply { this.storyPublishHooker = storyPublishHooker }
    }
    var subtitleOffsetY = 0.85f

    var ecParams: String? = null

    companion object {
        const val BG_COLOR_DEFAULT = 0
        const val BG_COLOR_GRADIENT = 1
        const val BG_COLOR_SINGLE = 2

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun create(
            bitmap: Bitmap? = null,
            originImgUri: String? = null,
            canvasUri: String? = null
        ): StoryPublishInfo {
            // The companion object itself, not an instance, is passed as the receiver to the
            // proxy.
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(bitmap, originImgUri, canvasUri), this, changeQuickRedirect, false, 35420)
            if (result.isSupported) return result.result as StoryPublishInfo

            // Any of the three arguments may be null, matching the null defaults of these fields.
            val info = StoryPublishInfo()
            info.originImgUri = originImgUri
            info.originImg = bitmap

            info.canvasUri = canvasUri
            return info
        }
    }
}
