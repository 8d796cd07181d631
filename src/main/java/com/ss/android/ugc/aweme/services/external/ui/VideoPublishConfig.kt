package com.ss.android.ugc.aweme.services.external.ui

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.common.ShareContext
import com.ss.android.ugc.aweme.shortvideo.AVChallenge
import com.ss.android.ugc.aweme.shortvideo.editmodel.EditReportModel
import com.ss.ugc.aweme.commerce.CommerceModel

import java.util.UUID

/**
 * The constructor is private, so outside code gets instances only through the nested Builder,
 * which may call it; filePath is the one value needed up front and every other property starts at
 * the default declared below.
 */
class VideoPublishConfig private constructor(filePath: String) {
    companion object {
        /**
         * The same nullable reference is passed as the third argument to every PatchProxy.proxy
         * call in this class; nothing shown here assigns it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var filePath: String = filePath
        set(value) {
            // PatchProxy is asked first; when its result reports isSupported the assignment is
            // skipped and the old path stays in place.
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 35312).isSupported) return
            field = value
        }
    /**
     * Stays null unless the builder sets it; build() fills it with a random UUID when it is still
     * null at that point.
     */
    var creationId: String? = null
    var enterFrom: String? = null
    var shootWay: String? = null//拍摄方式
    var reportModel: EditReportModel? = null
    var appName: String? = null
    var imagePathList: List<String>? = null//图文模式时的图片路径
    var publishTitle: String? = null
    /**
     * Defaults to true, so a config saves the video unless the builder is called with
     * autoSaveVideo(false).
     */
    var autoSaveVideo: Boolean = true
    var musicOrigin: String? = null// 音乐来源
    var challenges: List<AVChallenge>? = null// 挑战
    /**
     * Boxed and nullable so that null can mean launchFlag(...) was never called, which differs
     * from any real Int value.
     */
    var launchFlag: Int? = null
    var shareContext: ShareContext? = null
    /**
     * The callback takes a Boolean even though its parameter is called id.
     */
    var onFinish: ((id: Boolean) -> Unit)? = null// 发布完成
    var showCancel: Boolean = false
    var isShortCutPublish: Boolean = false
    var silentPublish: Boolean = false// 是否静默发布
    /**
     * Receives a publish id as a String; null means no observer was registered.
     */
    var observePublishId: ((publishId: String) -> Unit)? = null // 监测发布id
    var commerceModel: CommerceModel? = null
    // 创建VideoPublishConfig
    open class Builder(filePath: String) {

        companion object {
            /**
             * This is separate from the outer class's changeQuickRedirect, and it is the one
             * passed by every Builder method.
             */
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * This only updates the builder's own copy: config was built from the constructor
         * parameter, so setting this later does not change config.filePath.
         */
        var filePath: String = filePath
            set(value) {
                // As in the outer setter, a supported PatchProxy result skips the assignment.
                if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 35297).isSupported) return
                field = value
            }

        /**
         * One config instance is created with the builder and changed in place by each call;
         * build() hands back this same object, so builder calls made after build() still change a
         * config that was already returned.
         */
        private var config: VideoPublishConfig = VideoPublishConfig(filePath)

        /**
         * Every setter follows this shape: PatchProxy.proxy gets the arguments, this,
         * changeQuickRedirect, false and an int. If the result is supported, the method returns
         * result.result, which must cast to Builder, and stores nothing; otherwise it writes the
         * config field and returns this for chaining.
         */
        fun creationId(creationId: String?): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(creationId), this, changeQuickRedirect, false, 35310)
            if (result.isSupported) return result.result as Builder
            config.creationId = creationId
            return this
        }

        fun appName(appName: String?): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(appName), this, changeQuickRedirect, false, 35295)
            if (result.isSupported) return result.result as Builder
            config.appName = appName
            return this
        }

        fun shootWay(shootWay: String?): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(shootWay), this, changeQuickRedirect, false, 35298)
            if (result.isSupported) return result.result as Builder
            config.shootWay = shootWay
            return this
        }

        fun imagePathList(imagePathList: List<String>?): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(imagePathList), this, changeQuickRedirect, false, 35309)
            if (result.isSupported) return result.result as Builder
            config.imagePathList = imagePathList
            return this
        }

        fun publishTitle(title: String?): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(title), this, changeQuickRedirect, false, 35296)
            if (result.isSupported) return result.result as Builder
            config.publishTitle = title
            return this
        }

        fun autoSaveVideo(autoSaveVideo: Boolean): Builder {
            // The Boolean is handed to the proxy as a byte, 1 for true and 0 for false, inside an
            // Array<Any>.
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(if (autoSaveVideo) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 35311)
            if (result.isSupported) return result.result as Builder
            config.autoSaveVideo = autoSaveVideo
            return this
        }

        fun musicOrigin(musicOrigin: String?): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(musicOrigin), this, changeQuickRedirect, false, 35302)
            if (result.isSupported) return result.result as Builder
            config.musicOrigin = musicOrigin
            return this
        }

        fun enterFrom(enterFrom: String?): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(enterFrom), this, changeQuickRedirect, false, 35303)
            if (result.isSupported) return result.result as Builder
            config.enterFrom = enterFrom
            return this
        }

        fun commerceModel(commerceModel: CommerceModel?): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(commerceModel), this, changeQuickRedirect, false, 35299)
            if (result.isSupported) return result.result as Builder
            config.commerceModel = commerceModel
            return this
        }

        /**
         * The parameter is non-null, unlike the config field, and the list reference is stored as
         * given.
         */
        fun challenges(challenges: List<AVChallenge>): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(challenges), this, changeQuickRedirect, false, 35305)
            if (result.isSupported) return result.result as Builder
            config.challenges = challenges
            return this
        }

        /**
         * The Int is boxed into the argument array; once called, config.launchFlag is no longer
         * null.
         */
        fun launchFlag(launchFlag: Int): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(launchFlag), this, changeQuickRedirect, false, 35293)
            if (result.isSupported) return result.result as Builder
            config.launchFlag = launchFlag
            return this
        }

        fun showCancel(show: Boolean): Builder {
            // The flag is passed to the proxy as a 1 or 0 byte, as in autoSaveVideo.
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(if (show) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 35304)
            if (result.isSupported) return result.result as Builder
            config.showCancel = show
            return this
        }

        /**
         * Passing null clears any callback set by an earlier call.
         */
        fun setOnFinish(onFinish: ((id: Boolean) -> Unit)?): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(onFinish), this, changeQuickRedirect, false, 35292)
            if (result.isSupported) return result.result as Builder
            config.onFinish = onFinish
            return this
        }

        /**
         * A non-null model is required here, although the config field itself is nullable.
         */
        fun reportModel(reportModel: EditReportModel): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(reportModel), this, changeQuickRedirect, false, 35307)
            if (result.isSupported) return result.result as Builder
            config.reportModel = reportModel
            return this
        }

        fun shareContext(shareContext: ShareContext): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(shareContext), this, changeQuickRedirect, false, 35308)
            if (result.isSupported) return result.result as Builder
            config.shareContext = shareContext
            return this
        }

        fun isShortCutPublish(isShortCutPublish: Boolean): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(if (isShortCutPublish) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 35300)
            if (result.isSupported) return result.result as Builder
            config.isShortCutPublish = isShortCutPublish
            return this
        }

        fun silentPublish(silentPublish: Boolean): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(if (silentPublish) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 35294)
            if (result.isSupported) return result.result as Builder
            config.silentPublish = silentPublish
            return this
        }

        /**
         * As with setOnFinish, null removes a previously set observer.
         */
        fun observePublishId(observePublishId: ((publishId: String) -> Unit)?): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(observePublishId), this, changeQuickRedirect, false, 35306)
            if (result.isSupported) return result.result as Builder
            config.observePublishId = observePublishId
            return this
        }

        fun build(): VideoPublishConfig {
            // The array is empty because build() takes no arguments; a supported result must cast
            // to VideoPublishConfig.
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 35301)
            if (result.isSupported) return result.result as VideoPublishConfig
            // A caller-supplied id is kept. When none was given, a random UUID string such as a
            // 36-character hyphenated value is stored, so a second build() returns the same id
            // because the field is no longer null.
            if (config.creationId == null) {
                config.creationId = UUID.randomUUID().toString()
            }
            // The returned object is the builder's own config, not a copy, so repeated build()
            // calls return the identical instance.
            return config
        }
    }

}
