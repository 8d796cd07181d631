/*
 * Carries the settings for one canvas session and can be serialized: the social express type, the
 * record source, the size, the duration, the scale limits, the interaction and upload contexts,
 * the gesture, and the extra upload frames. It also has mutable flags for cutting and subtitle
 * recognition. canvasType is worked out once from socialExpressType and fromRecordType, and
 * isVideoType reads it. isSocialCanvas reads socialExpressType directly. The flags are declared in
 * the class body, so the data-class copy() resets them to their defaults, and copyProperties must
 * be called to carry them over. The hand-written equals and hashCode use only constructor
 * properties.
 */
package com.ss.android.ugc.aweme.familiar.canvas

import java.io.Serializable

data class CanvasExtra(
    val socialExpressType: Int = 0,
    val fromRecordType: Int = 0,

    var width: Int = 0,
    var height: Int = 0,

    val duration: Int = 0,

    val scaleMinLimit: Float = 0.25F,

    val scaleMaxLimit: Float = 10F,

    val enableInteract: Boolean = false,

    val interactContext: CanvasInteractContext? = null,

    val interactContextV2: CanvasInteractContextV2? = null,

    val uploadContext: UploadContext? = null,

    val canvasGesture: CanvasGesture = CanvasGesture(),

    val extraUploadFrames:List<String> = emptyList()
) : Serializable {

    /**
     * This and the later body properties are outside the constructor. Neither equals, hashCode nor
     * copy() sees them.
     */
    var supportMaxCutTimeMs = -1

    var canExceedMaxCutTime = true

    var supportCut = false

    var supportRecognizeSubtitle = false

    var showCanvasCutTimePrompt = false

    // 字幕识别区域的偏移量
    var subtitleOffsetY = 0.75f

    // 是否来自视频编辑页
    var isFromVideoComposer: Boolean = false

    /**
     * This is evaluated once, at construction, from two val properties, so it never changes
     * afterwards. For example, socialExpressType 7 gives CANVAS_TYPE_VIDEO. fromRecordType 4 gives
     * video whatever the social type is. Social type 5 with record type 2 gives CANVAS_TYPE_IMAGE.
     */
    val canvasType =
        if (socialExpressType == CANVAS_SOCIAL_VIDEO_SHARE_SELF || socialExpressType == CANVAS_SOCIAL_VIDEO_FORWARD
            || socialExpressType == CANVAS_SOCIAL_COMMENT_SHARE || fromRecordType == CANVAS_RECORD_DUET_UPLOAD_VIDEO
        ) CANVAS_TYPE_VIDEO else CANVAS_TYPE_IMAGE

    /**
     * Copies every settable body flag from extra onto this instance. canvasType is left alone
     * because it is derived from constructor values. width and height are not touched either.
     */
    fun copyProperties(extra: CanvasExtra) {
        supportMaxCutTimeMs = extra.supportMaxCutTimeMs
        canExceedMaxCutTime = extra.canExceedMaxCutTime
        supportCut = extra.supportCut
        supportRecognizeSubtitle = extra.supportRecognizeSubtitle
        showCanvasCutTimePrompt = extra.showCanvasCutTimePrompt
        subtitleOffsetY = extra.subtitleOffsetY
        isFromVideoComposer = extra.isFromVideoComposer
    }

    val isVideoType: Boolean
        get() = canvasType == CANVAS_TYPE_VIDEO

    /**
     * This is true for seven of the social codes. CANVAS_SOCIAL_MUSIC_SHARE (5), 0 and any code
     * not listed give false.
     */
    val isSocialCanvas: Boolean
        get() = when (socialExpressType) {
            CANVAS_SOCIAL_AVATAR,
            CANVAS_SOCIAL_NEW_USER,
            CANVAS_SOCIAL_SIGNATURE,
            CANVAS_SOCIAL_BACKGROUND,
            CANVAS_SOCIAL_VIDEO_SHARE_SELF,
            CANVAS_SOCIAL_VIDEO_FORWARD,
            CANVAS_SOCIAL_COMMENT_SHARE -> true
            else -> false
        }

    /**
     * Record and social constants reuse the same numbers: 1 is both CANVAS_RECORD_SHOOT and
     * CANVAS_SOCIAL_AVATAR. Compare each group only with its own field, fromRecordType or
     * socialExpressType.
     */
    companion object {

        /**
         * 未知类型
         */
        const val CANVAS_RECORD_UNKNOWN = 0

        /**
         * 从相机进入, 拍摄
         */
        const val CANVAS_RECORD_SHOOT = 1

        /**
         * 从图集进入,上传
         */
        const val CANVAS_RECORD_UPLOAD = 2

        /**
         * Live Photo 场景
         */
        const val CANVAS_RECORD_LIVE_PHOTO = 3

        /**
         * 从画布上传进二创相机进入
         */
        const val CANVAS_RECORD_DUET_UPLOAD_VIDEO = 4

        /**
         * 从画布上传进二创相机进入
         */
        const val CANVAS_RECORD_DUET_UPLOAD_PHOTO = 5

        /**
         * 花字进
         */
        const val CANVAS_RECORD_SHOOT_FLOWER = 6

        /**
         * 用户封面头像画布
         */
        const val CANVAS_SOCIAL_AVATAR = 1

        /**
         * 新用户首次进入画布
         */
        const val CANVAS_SOCIAL_NEW_USER = 2

        /**
         * 个性签名画布
         */
        const val CANVAS_SOCIAL_SIGNATURE = 3

        /**
         * 用户背景封面画布
         */
        const val CANVAS_SOCIAL_BACKGROUND = 4

        /**
         * 音乐分享画布
         */
        const val CANVAS_SOCIAL_MUSIC_SHARE = 5

        /**
         * 二次创作视频作者视频分享
         */
        const val CANVAS_SOCIAL_VIDEO_SHARE_SELF = 6

        /**
         * 视频分享画布二创
         */
        const val CANVAS_SOCIAL_VIDEO_FORWARD = 7

        /**
         * 评论分享
         */
        const val CANVAS_SOCIAL_COMMENT_SHARE = 9

        // 类型
        const val CANVAS_TYPE_IMAGE = 0

        /**
         * These two values are the only ones canvasType can hold.
         */
        const val CANVAS_TYPE_VIDEO = 1
    }

    /**
     * Folds the constructor properties in the same order as equals, multiplying by 31 at each
     * step. A null context adds 0, and Int overflow simply wraps. Because width and height are
     * var, changing them changes the hash.
     */
    override fun hashCode(): Int {
        var result = socialExpressType
        result = 31 * result + fromRecordType
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + duration
        result = 31 * result + scaleMinLimit.hashCode()
        result = 31 * result + scaleMaxLimit.hashCode()
        result = 31 * result + (if (enableInteract) 1 else 0)
        result = 31 * result + (interactContext?.hashCode() ?: 0)
        result = 31 * result + (interactContextV2?.hashCode() ?: 0)
        result = 31 * result + (uploadContext?.hashCode() ?: 0)
        result = 31 * result + (canvasGesture?.hashCode() ?: 0)
        result = 31 * result + extraUploadFrames.hashCode()
        return result
    }

    /**
     * Floats are compared with compareTo, which gives a total order, so NaN equals NaN and -0f
     * differs from 0f. This matches the bit-based Float.hashCode used above.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CanvasExtra) return false

        if (socialExpressType != other.socialExpressType) return false
        if (fromRecordType != other.fromRecordType) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (duration != other.duration) return false
        if (scaleMinLimit.compareTo(other.scaleMinLimit) != 0) return false
        if (scaleMaxLimit.compareTo(other.scaleMaxLimit) != 0) return false
        if (enableInteract != other.enableInteract) return false
        if (interactContext != other.interactContext) return false
        if (interactContextV2 != other.interactContextV2) return false
        if (uploadContext != other.uploadContext) return false
        if (canvasGesture != other.canvasGesture) return false
        if (extraUploadFrames != other.extraUploadFrames) return false

        return true
    }
}
