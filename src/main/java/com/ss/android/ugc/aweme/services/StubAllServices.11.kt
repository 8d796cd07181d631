package com.ss.android.ugc.aweme.services

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.port.`in`.IFestivalService
import com.ss.android.ugc.aweme.port.`in`.ICommerceService
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.services.download.DownloadMonitorData
import com.ss.android.ugc.aweme.services.download.DownloadVideoListener
import com.ss.android.ugc.aweme.services.download.IDownloadVideoService
import com.ss.android.ugc.aweme.services.external.ChooseMediaConfig
import com.ss.android.ugc.aweme.services.external.IABTestService
import com.ss.android.ugc.aweme.services.external.IAVDraftService
import com.ss.android.ugc.aweme.services.external.IAVLocalMediaService
import com.ss.android.ugc.aweme.services.external.IAVMonitorService
import com.ss.android.ugc.aweme.services.external.IAVTypeFaceService
import com.ss.android.ugc.aweme.services.external.ICommentService
import com.ss.android.ugc.aweme.services.external.IConfigService
import com.ss.android.ugc.aweme.services.external.IDuetSingService
import com.ss.android.ugc.aweme.services.external.IECommerceIMService
import com.ss.android.ugc.aweme.services.external.IEffectFetchService
import com.ss.android.ugc.aweme.services.external.IFeedbackService
import com.ss.android.ugc.aweme.services.external.IFlowerCameraOutService
import com.ss.android.ugc.aweme.services.external.IGrootService
import com.ss.android.ugc.aweme.services.external.IImageService
import com.ss.android.ugc.aweme.services.external.IInfoService
import com.ss.android.ugc.aweme.services.external.IInitTaskService
import com.ss.android.ugc.aweme.services.external.IKtvLyricViewAdapter
import com.ss.android.ugc.aweme.services.external.IKtvService
import com.ss.android.ugc.aweme.services.external.ILegacyService
import com.ss.android.ugc.aweme.services.external.IMainEntranceService
import com.ss.android.ugc.aweme.services.external.IProfileDraftService
import com.ss.android.ugc.aweme.services.external.IPublishPermissionApiService
import com.ss.android.ugc.aweme.services.external.IPublishPrivacyPermissionService
import com.ss.android.ugc.aweme.services.external.ISchemaParserService
import com.ss.android.ugc.aweme.services.external.ISocialExpressService
import com.ss.android.ugc.aweme.services.external.IStickPointVideoService
import com.ss.android.ugc.aweme.services.external.IVESdkServiceForMiniApp
import com.ss.android.ugc.aweme.services.external.ability.IAbilityService
import com.ss.android.ugc.aweme.services.external.ability.ILargeTransactionService
import com.ss.android.ugc.aweme.services.external.ability.IOpenPhotoNextService
import com.ss.android.ugc.aweme.services.external.ability.IOpenPlatformRecordEventService
import com.ss.android.ugc.aweme.services.external.jsbridge.IAvExternalJsBridgeService
import com.ss.android.ugc.aweme.services.external.model.IAVModelService
import com.ss.android.ugc.aweme.services.external.ui.IFirstPublishService
import com.ss.android.ugc.aweme.services.external.ui.IRedPacketVideoService
import com.ss.android.ugc.aweme.services.external.ui.IStoryService
import com.ss.android.ugc.aweme.services.external.ui.VideoPublishConfig
import com.ss.android.ugc.aweme.services.external.watermark.IAvWaterMarkService
import com.ss.android.ugc.aweme.services.familiar.IAVExternalFamiliarService
import com.ss.android.ugc.aweme.services.localtest.ILocalTestService
import com.ss.android.ugc.aweme.services.moments.IMomentsService
import com.ss.android.ugc.aweme.services.recording.IRecordPageFragmentService
import com.ss.android.ugc.aweme.services.social.ISocialVideoEditGenerator
import com.ss.android.ugc.aweme.services.social.IVideoComposerService
import com.ss.android.ugc.aweme.services.social.StoryPublishInfo
import com.ss.android.ugc.aweme.services.specialplus.ISpecialPlusService
import com.ss.android.ugc.aweme.services.superentrance.ISuperEntranceService
import com.ss.android.ugc.aweme.services.video.IAVPublishService
import com.ss.android.ugc.aweme.services.video.IActivityNameService
import com.ss.android.ugc.aweme.services.watermark.IWaterMarkService
import com.ss.android.ugc.aweme.shortvideo.model.MusicModel
import com.ss.android.ugc.aweme.sticker.IStickerViewService
import com.ss.android.ugc.effectmanager.effect.model.Effect
import com.ss.android.ugc.aweme.coreservice.AwemeCoreService
import com.ss.android.ugc.aweme.coreservice.AwemeExtraService
import com.ss.android.ugc.aweme.performance.BlockFpsMonitor
import com.ss.android.ugc.aweme.performance.MonitorCallback
import com.ss.android.ugc.aweme.port.`in`.IPortHostService
import io.reactivex.Observable

/**
 * Stub for all application and sdk services.
 */
@Suppress("unchecked_cast")
class StubAllServices : AwemeCoreService,
    AwemeExtraService,
    BlockFpsMonitor,
    IFestivalService,
    IPortHostService,
    ICommerceService,
    IAVFilterService,
    IQuickSaveService,
    IRecordWatchService,
    IDownloadVideoService,
    IABTestService,
    IAVDraftService,
    IAVLocalMediaService,
    IAVMonitorService,
    IAVTypeFaceService,
    ICommentService,
    IConfigService,
    IDuetSingService,
    IECommerceIMService,
    IEffectFetchService,
    IFeedbackService,
    IFlowerCameraOutService,
    IGrootService,
    IImageService,
    IInfoService,
    IInitTaskService,
    IKtvLyricViewAdapter,
    IKtvService,
    ILegacyService,
    IMainEntranceService,
    IProfileDraftService,
    IPublishPermissionApiService,
    IPublishPrivacyPermissionService,
    ISchemaParserService,
    ISocialExpressService,
    IStickPointVideoService,
    IVESdkServiceForMiniApp,
    IAbilityService,
    ILargeTransactionService,
    IOpenPhotoNextService,
    IOpenPlatformRecordEventService,
    IAvExternalJsBridgeService,
    IAVModelService,
    IFirstPublishService,
    IRedPacketVideoService,
    IStoryService,
    IAvWaterMarkService,
    IAVExternalFamiliarService,
    ILocalTestService,
    IMomentsService,
    IRecordPageFragmentService,
    IVideoComposerService,
    ISpecialPlusService,
    ISuperEntranceService,
    IAVPublishService,
    IActivityNameService,
    IWaterMarkService,
    IStickerViewService {
    /**
     * Holds the redirect that every PatchProxy.proxy call in this class receives. While it is
     * null, the methods fall through to their delegates, assuming PatchProxy reports unsupported
     * for a null redirect.
     */
    companion object {
        /**
         * JvmField exposes this as a plain static field on StubAllServices rather than behind
         * companion accessors. Code that sets it by field name relies on that, so the annotation
         * should stay.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Each delegate is created once per StubAllServices instance and shared by every method that
     * forwards to it. Several interfaces in the implements list have no delegate field here, so
     * only the methods shown forward anywhere.
     */
    private val mainEntranceDelegate = StubServiceDelegate.create(IMainEntranceService::class.java)

    /**
     * The startRecord method forwards here, so recording-watch calls reach this delegate.
     */
    private val recordWatchDelegate = StubServiceDelegate.create(IRecordWatchService::class.java)

    /**
     * Only startFirstPublishChooseMedia uses this delegate.
     */
    private val firstPublishDelegate = StubServiceDelegate.create(IFirstPublishService::class.java)

    /**
     * startDownloadEffectAlog forwards here with the effect as given, which may be null.
     */
    private val infoDelegate = StubServiceDelegate.create(IInfoService::class.java)

    /**
     * startRecognition forwards its type and threshold here unchanged, with no range check on
     * either value.
     */
    private val momentsDelegate = StubServiceDelegate.create(IMomentsService::class.java)

    /**
     * Publishing, cache, encode, live-publish and video-edit calls all share this one delegate.
     * Changing which delegate handles any of them changes the others' target too.
     */
    private val publishDelegate = StubServiceDelegate.create(IAVPublishService::class.java)

    /**
     * Avatar story, music stare, edit and social story preview calls share this delegate.
     */
    private val storyDelegate = StubServiceDelegate.create(IStoryService::class.java)

    /**
     * startExcludeActivity forwards here with all three arguments nullable, passed through as
     * received.
     */
    private val publishPrivacyPermissionDelegate = StubServiceDelegate.create(IPublishPrivacyPermissionService::class.java)

    /**
     * Both startChooseMediaActivityForResult overloads and startChooseMediaActivity use this
     * delegate. The Activity and Fragment variants stay distinct all the way through.
     */
    private val portHostDelegate = StubServiceDelegate.create(IPortHostService::class.java)

    /**
     * The BlockFpsMonitor overloads forward here with their optional duration argument preserved.
     * Each overload calls the matching delegate overload, so defaults are chosen by the delegate,
     * not here.
     */
    private val blockFpsMonitorDelegate = StubServiceDelegate.create(BlockFpsMonitor::class.java)

    /**
     * Both e-commerce IM launch calls forward here with the caller's requestCode unchanged.
     * Results therefore return to the supplied activity under that code.
     */
    private val eCommerceIMDelegate = StubServiceDelegate.create(IECommerceIMService::class.java)

    /**
     * startDownload passes key, url, listener and monitor data straight through. Any deduplication
     * by key is left to the delegate.
     */
    private val downloadVideoDelegate = StubServiceDelegate.create(IDownloadVideoService::class.java)

    override fun startAvatarStoryEditPreview(
        activity: FragmentActivity,
        originAvatar: Bitmap,
        isFallingBack: Boolean,
        callback: () -> Unit
    ) {
        // Every override follows the same pattern. The arguments are packed into an array and
        // offered to PatchProxy together with this instance and changeQuickRedirect. If the result
        // reports supported, the method returns without touching the delegate, so the call is
        // handled at most once. The Boolean is passed as a byte, 1 for true and 0 for false,
        // rather than as a boxed Boolean. An override that adds a Boolean parameter should encode
        // it the same way.
        if (PatchProxy.proxy(arrayOf(activity, originAvatar, (if (isFallingBack) 1 else 0).toByte(), callback), this, changeQuickRedirect, false, 34674).isSupported) {
            return
        }
        storyDelegate.startAvatarStoryEditPreview(activity, originAvatar, isFallingBack, callback)
    }

    /**
     * When the proxy handles this call, the delegate is skipped, so callback is not invoked by
     * this class. The same holds for every callback-taking method here.
     */
    override fun startAvatarStoryPublish(
        activity: FragmentActivity,
        path: String?,
        originAvatar: Bitmap,
        isFallingBack: Boolean,
        callback: () -> Unit
    ) {
        if (PatchProxy.proxy(arrayOf(activity, path, originAvatar, (if (isFallingBack) 1 else 0).toByte(), callback), this, changeQuickRedirect, false, 34613).isSupported) {
            return
        }
        storyDelegate.startAvatarStoryPublish(activity, path, originAvatar, isFallingBack, callback)
    }

    override fun startAvatarStoryPublishAsync(
        activity: FragmentActivity,
        path: String?,
        originAvatar: Bitmap,
        isFallingBack: Boolean,
        callback: () -> Unit
    ) {
        if (PatchProxy.proxy(arrayOf(activity, path, originAvatar, (if (isFallingBack) 1 else 0).toByte(), callback), this, changeQuickRedirect, false, 34741).isSupported) {
            return
        }
        storyDelegate.startAvatarStoryPublishAsync(activity, path, originAvatar, isFallingBack, callback)
    }

    /**
     * This overload takes an explicit duration, while the one below omits it. Their proxy calls
     * use different identifying numbers, so the two must not be merged into one method with a
     * default argument.
     */
    override fun startBlockMonitor(scene: String, seq: Int, duration: Long, callback: MonitorCallback?) {
        if (PatchProxy.proxy(arrayOf(scene, seq, duration, callback), this, changeQuickRedirect, false, 34959).isSupported) {
            return
        }
        blockFpsMonitorDelegate.startBlockMonitor(scene, seq, duration, callback)
    }

    /**
     * This is the overload without a duration, and it has its own proxy identifier distinct from
     * the timed variant.
     */
    override fun startBlockMonitor(scene: String, seq: Int, callback: MonitorCallback?) {
        if (PatchProxy.proxy(arrayOf(scene, seq, callback), this, changeQuickRedirect, false, 34738).isSupported) {
            return
        }
        blockFpsMonitorDelegate.startBlockMonitor(scene, seq, callback)
    }

    override fun startCacheTask() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34880).isSupported) {
            return
        }
        publishDelegate.startCacheTask()
    }

    override fun startChooseMediaActivity(activity: Activity, bundle: Bundle) {
        if (PatchProxy.proxy(arrayOf(activity, bundle), this, changeQuickRedirect, false, 34863).isSupported) {
            return
        }
        portHostDelegate.startChooseMediaActivity(activity, bundle)
    }

    /**
     * The Activity-based and Fragment-based overloads each carry their own proxy identifier. Both
     * forward requestCode untouched.
     */
    override fun startChooseMediaActivityForResult(activity: Activity, bundle: Bundle, requestCode: Int) {
        if (PatchProxy.proxy(arrayOf(activity, bundle, requestCode), this, changeQuickRedirect, false, 34627).isSupported) {
            return
        }
        portHostDelegate.startChooseMediaActivityForResult(activity, bundle, requestCode)
    }

    override fun startChooseMediaActivityForResult(fragment: Fragment, bundle: Bundle, requestCode: Int) {
        if (PatchProxy.proxy(arrayOf(fragment, bundle, requestCode), this, changeQuickRedirect, false, 34878).isSupported) {
            return
        }
        portHostDelegate.startChooseMediaActivityForResult(fragment, bundle, requestCode)
    }

    override fun startCleanEffect(context: Context) {
        if (PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 34648).isSupported) {
            return
        }
        mainEntranceDelegate.startCleanEffect(context)
    }

    override fun startDownload(key: String, url: String, listener: DownloadVideoListener, monitorData: DownloadMonitorData) {
        if (PatchProxy.proxy(arrayOf(key, url, listener, monitorData), this, changeQuickRedirect, false, 34877).isSupported) {
            return
        }
        downloadVideoDelegate.startDownload(key, url, listener, monitorData)
    }

    override fun startDownloadEffectAlog(effect: Effect?, timestamp: Long) {
        if (PatchProxy.proxy(arrayOf(effect, timestamp), this, changeQuickRedirect, false, 34549).isSupported) {
            return
        }
        infoDelegate.startDownloadEffectAlog(effect, timestamp)
    }

    /**
     * anchorExtra and publishPermission are handed to the delegate as received. The callback is
     * invoked only if the delegate invokes it, and never if the proxy handles the call.
     */
    override fun startECPublishDirectly(
        activity: FragmentActivity,
        bundle: Bundle,
        anchorExtra: HashMap<String, String>,
        publishPermission: Any?,
        callback: (Boolean, String) -> Unit
    ) {
        if (PatchProxy.proxy(arrayOf(activity, bundle, anchorExtra, publishPermission, callback), this, changeQuickRedirect, false, 34647).isSupported) {
            return
        }
        publishDelegate.startECPublishDirectly(activity, bundle, anchorExtra, publishPermission, callback)
    }

    override fun startECommerceIMMediaChooseActivity(
        activity: Activity,
        config: ChooseMediaConfig,
        requestCode: Int
    ) {
        if (PatchProxy.proxy(arrayOf(activity, config, requestCode), this, changeQuickRedirect, false, 34970).isSupported) {
            return
        }
        eCommerceIMDelegate.startECommerceIMMediaChooseActivity(activity, config, requestCode)
    }

    override fun startECommerceIMRecordActivity(
        activity: Activity,
        config: com.ss.android.ugc.aweme.services.external.RecordConfig,
        requestCode: Int
    ) {
        if (PatchProxy.proxy(arrayOf(activity, config, requestCode), this, changeQuickRedirect, false, 34685).isSupported) {
            return
        }
        eCommerceIMDelegate.startECommerceIMRecordActivity(activity, config, requestCode)
    }

    override fun startEditActivity(activity: Activity, requestCode: Int, intent: Intent) {
        if (PatchProxy.proxy(arrayOf(activity, requestCode, intent), this, changeQuickRedirect, false, 34628).isSupported) {
            return
        }
        storyDelegate.startEditActivity(activity, requestCode, intent)
    }

    override fun startEditAwemePublishPage(activity: Activity, videoPublishConfig: VideoPublishConfig, aweme: Aweme) {
        if (PatchProxy.proxy(arrayOf(activity, videoPublishConfig, aweme), this, changeQuickRedirect, false, 34883).isSupported) {
            return
        }
        publishDelegate.startEditAwemePublishPage(activity, videoPublishConfig, aweme)
    }

    /**
     * Both path and callback may be null and are forwarded without checks.
     */
    override fun startEncodeSynthetise(path: String?, type: Int, callback: IAVPublishService.EncodeSynthetiseCallback?) {
        if (PatchProxy.proxy(arrayOf(path, type, callback), this, changeQuickRedirect, false, 34908).isSupported) {
            return
        }
        publishDelegate.startEncodeSynthetise(path, type, callback)
    }

    override fun startExcludeActivity(
        fragment: Fragment?,
        excludeList: List<User>?,
        choosedMemo: String?
    ) {
        if (PatchProxy.proxy(arrayOf(fragment, excludeList, choosedMemo), this, changeQuickRedirect, false, 34730).isSupported) {
            return
        }
        publishPrivacyPermissionDelegate.startExcludeActivity(fragment, excludeList, choosedMemo)
    }

    override fun startFirstPublishChooseMedia(context: Context, intent: Intent) {
        if (PatchProxy.proxy(arrayOf(context, intent), this, changeQuickRedirect, false, 34731).isSupported) {
            return
        }
        firstPublishDelegate.startFirstPublishChooseMedia(context, intent)
    }

    /**
     * This is the timed FPS monitor overload. As with the block monitor overloads, each overload
     * keeps a separate proxy identifier.
     */
    override fun startFpsMonitor(scene: String, duration: Long, callback: MonitorCallback?) {
        if (PatchProxy.proxy(arrayOf(scene, duration, callback), this, changeQuickRedirect, false, 34711).isSupported) {
            return
        }
        blockFpsMonitorDelegate.startFpsMonitor(scene, duration, callback)
    }

    override fun startFpsMonitor(scene: String, callback: MonitorCallback?) {
        if (PatchProxy.proxy(arrayOf(scene, callback), this, changeQuickRedirect, false, 34964).isSupported) {
            return
        }
        blockFpsMonitorDelegate.startFpsMonitor(scene, callback)
    }

    /**
     * All three arguments are nullable and passed through as they arrive.
     */
    override fun startLivePublishActivity(context: Context?, intent: Intent?, callback: IAVPublishService.onLivePublishCallback?) {
        if (PatchProxy.proxy(arrayOf(context, intent, callback), this, changeQuickRedirect, false, 34715).isSupported) {
            return
        }
        publishDelegate.startLivePublishActivity(context, intent, callback)
    }


    /**
     * whenReadyGoNext is forwarded and not called here. Whether it fires, and with true or false,
     * is up to the delegate.
     */
    override fun startMusicStare(
        activity: Activity,
        musicModel: MusicModel,
        musicFile: String,
        enterFrom: String,
        whenReadyGoNext: (Boolean) -> Unit
    ) {
        if (PatchProxy.proxy(arrayOf(activity, musicModel, musicFile, enterFrom, whenReadyGoNext), this, changeQuickRedirect, false, 34562).isSupported) {
            return
        }
        storyDelegate.startMusicStare(activity, musicModel, musicFile, enterFrom, whenReadyGoNext)
    }

    override fun startMusicStareCompose(
        activity: Activity,
        musicModel: MusicModel,
        whenReadyGoNext: (Boolean) -> Unit
    ) {
        if (PatchProxy.proxy(arrayOf(activity, musicModel, whenReadyGoNext), this, changeQuickRedirect, false, 34598).isSupported) {
            return
        }
        storyDelegate.startMusicStareCompose(activity, musicModel, whenReadyGoNext)
    }

    override fun startPublish(activity: FragmentActivity, bundle: Bundle) {
        if (PatchProxy.proxy(arrayOf(activity, bundle), this, changeQuickRedirect, false, 34797).isSupported) {
            return
        }
        publishDelegate.startPublish(activity, bundle)
    }
    override fun startRecognition(type: Int, threshold: Float) {
        if (PatchProxy.proxy(arrayOf(type, threshold), this, changeQuickRedirect, false, 34643).isSupported) {
            return
        }
        momentsDelegate.startRecognition(type, threshold)
    }

    override fun startRecord() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34681).isSupported) {
            return
        }
        recordWatchDelegate.startRecord()
    }



    /**
     * The only method here that returns a value. When the proxy reports supported, its result is
     * cast unchecked to Observable<Int?> (hence the class-wide unchecked_cast suppression) and
     * returned in place of the story delegate's result. A wrong result type fails only at the
     * caller's first use, not here.
     */
    override fun startSocialStoryPreview(activity: FragmentActivity, publishInfo: StoryPublishInfo, generator: ISocialVideoEditGenerator): Observable<Int?>? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(activity, publishInfo, generator), this, changeQuickRedirect, false, 34665)
        return if (patchProxyResult.isSupported) {
            // This cast is unchecked, so a null result passes through it. The return type is
            // nullable, so callers must already handle null on either path.
            patchProxyResult.result as io.reactivex.Observable<kotlin.Int?>
        } else storyDelegate.startSocialStoryPreview(activity, publishInfo, generator)
    }

    override fun startStoryEditActivity(activity: Activity, intent: Intent) {
        if (PatchProxy.proxy(arrayOf(activity, intent), this, changeQuickRedirect, false, 34670).isSupported) {
            return
        }
        storyDelegate.startStoryEditActivity(activity, intent)
    }

    override fun startVideoEditActivity(activity: FragmentActivity, editConfigParams: Bundle, requestCode: Int) {
        if (PatchProxy.proxy(arrayOf(activity, editConfigParams, requestCode), this, changeQuickRedirect, false, 34865).isSupported) {
            return
        }
        publishDelegate.startVideoEditActivity(activity, editConfigParams, requestCode)
    }

}
