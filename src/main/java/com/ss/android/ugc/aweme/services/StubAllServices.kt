package com.ss.android.ugc.aweme.services

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.discover.model.Challenge
import com.ss.android.ugc.aweme.familiar.socialexpress.SocialExpressParam
import com.ss.android.ugc.aweme.port.`in`.IFestivalService
import com.ss.android.ugc.aweme.port.`in`.ICommerceService
import com.ss.android.ugc.aweme.port.`in`.IPortHostService
import com.ss.android.ugc.aweme.core.AwemeCoreService
import com.ss.android.ugc.aweme.core.AwemeExtraService
import com.ss.android.ugc.aweme.performance.BlockFpsMonitor
import com.ss.android.ugc.aweme.services.download.IDownloadVideoService
import com.ss.android.ugc.aweme.services.external.IABTestService
import com.ss.android.ugc.aweme.services.external.IAVDraftService
import com.ss.android.ugc.aweme.services.external.IAVLocalMediaService
import com.ss.android.ugc.aweme.services.external.IAVMonitorService
import com.ss.android.ugc.aweme.services.external.IAVTypeFaceService
import com.ss.android.ugc.aweme.services.external.ICacheService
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
import com.ss.android.ugc.aweme.services.external.ability.IAVCameraService
import com.ss.android.ugc.aweme.services.external.ability.IAbilityService
import com.ss.android.ugc.aweme.services.external.ability.ILargeTransactionService
import com.ss.android.ugc.aweme.services.external.ability.IOpenPhotoNextService
import com.ss.android.ugc.aweme.services.external.ability.IOpenPlatformRecordEventService
import com.ss.android.ugc.aweme.services.external.jsbridge.IAvExternalJsBridgeService
import com.ss.android.ugc.aweme.services.external.model.IAVModelService
import com.ss.android.ugc.aweme.services.external.ui.IFirstPublishService
import com.ss.android.ugc.aweme.services.external.ui.IRedPacketVideoService
import com.ss.android.ugc.aweme.services.external.ui.IStoryService
import com.ss.android.ugc.aweme.services.external.watermark.IAvWaterMarkService
import com.ss.android.ugc.aweme.services.familiar.IAVExternalFamiliarService
import com.ss.android.ugc.aweme.services.localtest.ILocalTestService
import com.ss.android.ugc.aweme.services.moments.IMomentsService
import com.ss.android.ugc.aweme.services.recording.IRecordPageFragmentService
import com.ss.android.ugc.aweme.services.settings.IAVSettingsService
import com.ss.android.ugc.aweme.services.social.IVideoComposerService
import com.ss.android.ugc.aweme.services.specialplus.ISpecialPlusService
import com.ss.android.ugc.aweme.services.superentrance.ISuperEntranceService
import com.ss.android.ugc.aweme.services.video.IAVPublishService
import com.ss.android.ugc.aweme.services.video.IActivityNameService
import com.ss.android.ugc.aweme.services.watermark.IWaterMarkService
import com.ss.android.ugc.aweme.shortvideo.AVNationalTask
import com.ss.android.ugc.aweme.shortvideo.AVNationalTaskTips
import com.ss.android.ugc.aweme.shortvideo.BaseShortVideoContext
import com.ss.android.ugc.aweme.shortvideo.edit.MicroAppModel
import com.ss.android.ugc.aweme.shortvideo.model.MusicModel
import com.ss.android.ugc.aweme.shortvideo.model.MusicWaveBean
import com.ss.android.ugc.aweme.shortvideo.model.VideoBindMaterial
import com.ss.android.ugc.aweme.shortvideo.publish.PublishCallback
import com.ss.android.ugc.aweme.sticker.IStickerViewService
import com.ss.android.ugc.effectmanager.effect.model.Effect
import com.ss.ugc.aweme.commerce.CommerceModel
import com.ss.ugc.aweme.live.LiveModel

import io.reactivex.Observable

import kotlin.Pair

// Each override forwards the call to a delegate for the matching service interface, after a patch-proxy check.
class StubAllServices : AwemeCoreService,
    AwemeExtraService, BlockFpsMonitor,
    IFestivalService, IPortHostService, ICommerceService,
    IAVFilterService, IQuickSaveService, IRecordWatchService,
    IDownloadVideoService, IABTestService, IAVDraftService,
    IAVLocalMediaService, IAVMonitorService, IAVTypeFaceService,
    ICommentService, IConfigService, IDuetSingService,
    IECommerceIMService, IEffectFetchService, IFeedbackService,
    IFlowerCameraOutService, IGrootService, IImageService,
    IInfoService, IInitTaskService, IKtvLyricViewAdapter,
    IKtvService, ILegacyService, IMainEntranceService,
    IProfileDraftService, IPublishPermissionApiService,
    IPublishPrivacyPermissionService, ISchemaParserService,
    ISocialExpressService, IStickPointVideoService,
    IVESdkServiceForMiniApp, IAbilityService, ILargeTransactionService,
    IOpenPhotoNextService, IOpenPlatformRecordEventService,
    IAvExternalJsBridgeService, IAVModelService, IFirstPublishService,
    IRedPacketVideoService, IStoryService, IAvWaterMarkService,
    IAVExternalFamiliarService, ILocalTestService, IMomentsService,
    IRecordPageFragmentService, IVideoComposerService,
    ISpecialPlusService, ISuperEntranceService, IAVPublishService,
    IActivityNameService, IWaterMarkService, IStickerViewService {

    /**
     * The patch framework assigns this static hook from outside, which is why it is a JvmField
     * var. While it stays null, every method here just forwards to its delegate.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * One delegate is created per implemented interface, each by StubServiceDelegate.create for
     * that interface type. The overrides below pick a delegate by which interface declares the
     * method, not by the method's name.
     */
    private val abilityDelegate: IAbilityService = StubServiceDelegate.create(IAbilityService::class.java)
    private val largeTransactionDelegate: ILargeTransactionService = StubServiceDelegate.create(ILargeTransactionService::class.java)
    private val openPhotoNextDelegate: IOpenPhotoNextService = StubServiceDelegate.create(IOpenPhotoNextService::class.java)
    private val openPlatformRecordEventDelegate: IOpenPlatformRecordEventService = StubServiceDelegate.create(IOpenPlatformRecordEventService::class.java)
    private val avDraftDelegate: IAVDraftService = StubServiceDelegate.create(IAVDraftService::class.java)
    private val publishPermissionApiDelegate: IPublishPermissionApiService = StubServiceDelegate.create(IPublishPermissionApiService::class.java)
    private val abTestDelegate: IABTestService = StubServiceDelegate.create(IABTestService::class.java)
    private val imageDelegate: IImageService = StubServiceDelegate.create(IImageService::class.java)
    private val mainEntranceDelegate: IMainEntranceService = StubServiceDelegate.create(IMainEntranceService::class.java)
    private val recordWatchDelegate: IRecordWatchService = StubServiceDelegate.create(IRecordWatchService::class.java)
    private val effectFetchDelegate: IEffectFetchService = StubServiceDelegate.create(IEffectFetchService::class.java)
    private val redPacketVideoDelegate: IRedPacketVideoService = StubServiceDelegate.create(IRedPacketVideoService::class.java)
    private val firstPublishDelegate: IFirstPublishService = StubServiceDelegate.create(IFirstPublishService::class.java)
    private val ktvLyricViewAdapterDelegate: IKtvLyricViewAdapter = StubServiceDelegate.create(IKtvLyricViewAdapter::class.java)
    private val avTypeFaceDelegate: IAVTypeFaceService = StubServiceDelegate.create(IAVTypeFaceService::class.java)
    private val avMonitorDelegate: IAVMonitorService = StubServiceDelegate.create(IAVMonitorService::class.java)
    private val initTaskDelegate: IInitTaskService = StubServiceDelegate.create(IInitTaskService::class.java)
    private val configDelegate: IConfigService = StubServiceDelegate.create(IConfigService::class.java)
    private val infoDelegate: IInfoService = StubServiceDelegate.create(IInfoService::class.java)
    private val avFilterDelegate: IAVFilterService = StubServiceDelegate.create(IAVFilterService::class.java)
    private val avExternalFamiliarDelegate: IAVExternalFamiliarService = StubServiceDelegate.create(IAVExternalFamiliarService::class.java)
    private val momentsDelegate: IMomentsService = StubServiceDelegate.create(IMomentsService::class.java)
    private val specialPlusDelegate: ISpecialPlusService = StubServiceDelegate.create(ISpecialPlusService::class.java)
    private val superEntranceDelegate: ISuperEntranceService = StubServiceDelegate.create(ISuperEntranceService::class.java)
    private val activityNameDelegate: IActivityNameService = StubServiceDelegate.create(IActivityNameService::class.java)
    private val avPublishDelegate: IAVPublishService = StubServiceDelegate.create(IAVPublishService::class.java)
    private val socialExpressDelegate: ISocialExpressService = StubServiceDelegate.create(ISocialExpressService::class.java)
    private val videoComposerDelegate: IVideoComposerService = StubServiceDelegate.create(IVideoComposerService::class.java)
    private val ktvDelegate: IKtvService = StubServiceDelegate.create(IKtvService::class.java)
    private val duetSingDelegate: IDuetSingService = StubServiceDelegate.create(IDuetSingService::class.java)
    private val avModelDelegate: IAVModelService = StubServiceDelegate.create(IAVModelService::class.java)
    private val localTestDelegate: ILocalTestService = StubServiceDelegate.create(ILocalTestService::class.java)
    private val awemeExtraDelegate: AwemeExtraService = StubServiceDelegate.create(AwemeExtraService::class.java)
    private val storyDelegate: IStoryService = StubServiceDelegate.create(IStoryService::class.java)
    private val publishPrivacyPermissionDelegate: IPublishPrivacyPermissionService = StubServiceDelegate.create(IPublishPrivacyPermissionService::class.java)
    private val schemaParserDelegate: ISchemaParserService = StubServiceDelegate.create(ISchemaParserService::class.java)
    private val veSdkDelegate: IVESdkServiceForMiniApp = StubServiceDelegate.create(IVESdkServiceForMiniApp::class.java)
    private val legacyDelegate: ILegacyService = StubServiceDelegate.create(ILegacyService::class.java)
    private val avWaterMarkDelegate: IAvWaterMarkService = StubServiceDelegate.create(IAvWaterMarkService::class.java)
    private val avExternalJsBridgeDelegate: IAvExternalJsBridgeService = StubServiceDelegate.create(IAvExternalJsBridgeService::class.java)
    private val feedbackDelegate: IFeedbackService = StubServiceDelegate.create(IFeedbackService::class.java)
    private val waterMarkDelegate: IWaterMarkService = StubServiceDelegate.create(IWaterMarkService::class.java)
    private val festivalDelegate: IFestivalService = StubServiceDelegate.create(IFestivalService::class.java)
    private val avLocalMediaDelegate: IAVLocalMediaService = StubServiceDelegate.create(IAVLocalMediaService::class.java)
    private val stickerViewDelegate: IStickerViewService = StubServiceDelegate.create(IStickerViewService::class.java)
    private val stickPointVideoDelegate: IStickPointVideoService = StubServiceDelegate.create(IStickPointVideoService::class.java)
    private val recordPageFragmentDelegate: IRecordPageFragmentService = StubServiceDelegate.create(IRecordPageFragmentService::class.java)
    private val portHostDelegate: IPortHostService = StubServiceDelegate.create(IPortHostService::class.java)
    private val commentDelegate: ICommentService = StubServiceDelegate.create(ICommentService::class.java)
    private val quickSaveDelegate: IQuickSaveService = StubServiceDelegate.create(IQuickSaveService::class.java)
    private val blockFpsMonitorDelegate: BlockFpsMonitor = StubServiceDelegate.create(BlockFpsMonitor::class.java)
    private val awemeCoreDelegate: AwemeCoreService = StubServiceDelegate.create(AwemeCoreService::class.java)
    private val commerceDelegate: ICommerceService = StubServiceDelegate.create(ICommerceService::class.java)
    private val profileDraftDelegate: IProfileDraftService = StubServiceDelegate.create(IProfileDraftService::class.java)
    private val flowerCameraOutDelegate: IFlowerCameraOutService = StubServiceDelegate.create(IFlowerCameraOutService::class.java)
    private val eCommerceIMDelegate: IECommerceIMService = StubServiceDelegate.create(IECommerceIMService::class.java)
    private val downloadVideoDelegate: IDownloadVideoService = StubServiceDelegate.create(IDownloadVideoService::class.java)
    private val grootDelegate: IGrootService = StubServiceDelegate.create(IGrootService::class.java)

    override fun addAVNationalTaskTips(tips: AVNationalTaskTips?) {
        // This guard comes before every forward in the class. If a patch is installed for this
        // method's id and reports isSupported, the patch has done the work and the delegate is
        // never called. Each method passes its own numeric id, and the ids differ from one method
        // to the next. When a method is copied, its id has to change too, or the patch for the
        // source method will hijack the copy.
        if (PatchProxy.proxy(arrayOf(tips), this, changeQuickRedirect, false, 34744).isSupported) {
            return
        }
        // Publish-related calls such as tips, challenges, music, tasks, callbacks and anchor
        // monitoring all go to avPublishDelegate.
        avPublishDelegate.addAVNationalTaskTips(tips)
    }

    override fun addAudioTrack(
        audioPath: String,
        p1: Int,
        p2: Int,
        p3: Int,
        p4: Int,
    ): Int {
        // Every Int argument is boxed with Integer.valueOf before it goes into the Object array.
        // The order is audioPath, then p1 through p4, and a patch reads them by that position.
        val proxyResult = PatchProxy.proxy(
            arrayOf(
                audioPath,
                Integer.valueOf(p1),
                Integer.valueOf(p2),
                Integer.valueOf(p3),
                Integer.valueOf(p4)
            ), this, changeQuickRedirect, false, 34545
        )
        // When a patch takes over, its result is cast to Int without any check. A patch that
        // returns null or a non-Int value throws here rather than falling back to veSdkDelegate.
        return if (proxyResult.isSupported) proxyResult.result as Int else veSdkDelegate.addAudioTrack(
            audioPath, p1, p2, p3, p4
        )
    }

    override fun addChallenge(p0: Challenge?) {
        if (PatchProxy.proxy(arrayOf(p0), this, changeQuickRedirect, false, 34638).isSupported) {
            return
        }
        avPublishDelegate.addChallenge(p0)
    }

    override fun addImageSticker(path: String, p1: Float, p2: Float, p3: Float, p4: Float): Int {
        // The Float arguments are boxed as java.lang.Float in the order p1 to p4, after path.
        val proxyResult = PatchProxy.proxy(
            arrayOf(path, java.lang.Float.valueOf(p1), java.lang.Float.valueOf(p2), java.lang.Float.valueOf(p3), java.lang.Float.valueOf(p4)),
            this, changeQuickRedirect, false, 34893
        )
        // The patch result is cast to Int in the same unchecked way as in addAudioTrack.
        return if (proxyResult.isSupported) proxyResult.result as Int else veSdkDelegate.addImageSticker(path, p1, p2, p3, p4)
    }

    override fun addMusic(p0: MusicModel?) {
        if (PatchProxy.proxy(arrayOf(p0), this, changeQuickRedirect, false, 34807).isSupported) {
            return
        }
        avPublishDelegate.addMusic(p0)
    }

    override fun addNationalTask(p0: AVNationalTask?) {
        if (PatchProxy.proxy(arrayOf(p0), this, changeQuickRedirect, false, 34847).isSupported) {
            return
        }
        avPublishDelegate.addNationalTask(p0)
    }

    override fun addPublishCallback(p0: PublishCallback?, p1: String?) {
        if (PatchProxy.proxy(arrayOf(p0, p1), this, changeQuickRedirect, false, 34692).isSupported) {
            return
        }
        // Both the callback and the string pass through unchanged, and either may be null.
        avPublishDelegate.addPublishCallback(p0, p1)
    }

    override fun addStickersWithModel(
        p0: AppCompatActivity?,
        p1: FrameLayout,
        p2: List<Effect>?,
        p3: Boolean,
        p4: Boolean,
        p5: String?,
    ) {
        // Booleans reach the proxy boxed as Byte 1 or 0, not as Boolean. A patch that reads these
        // arguments must expect Byte values at indices 3 and 4. Index 0 is the activity, 1 the
        // layout, 2 the effect list and 5 the string.
        if (PatchProxy.proxy(arrayOf(p0, p1, p2, java.lang.Byte.valueOf(if (p3) 1.toByte() else 0.toByte()), java.lang.Byte.valueOf(if (p4) 1.toByte() else 0.toByte()), p5), this, changeQuickRedirect, false, 34544).isSupported) {
            return
        }
        // The original Boolean values are passed to the delegate, not the Byte-boxed copies built
        // for the proxy.
        stickerViewDelegate.addStickersWithModel(p0, p1, p2, p3, p4, p5)
    }

    override fun addVideoBindMaterial(p0: VideoBindMaterial?) {
        if (PatchProxy.proxy(arrayOf(p0), this, changeQuickRedirect, false, 34911).isSupported) {
            return
        }
        avPublishDelegate.addVideoBindMaterial(p0)
    }

    override fun anchorMonitoringMob(p0: String?, p1: String?, p2: String?, p3: CommerceModel?, p4: String?) {
        if (PatchProxy.proxy(arrayOf(p0, p1, p2, p3, p4), this, changeQuickRedirect, false, 34702).isSupported) {
            return
        }
        avPublishDelegate.anchorMonitoringMob(p0, p1, p2, p3, p4)
    }

    override fun anchorMonitoringMobForMicroApp(
        p0: String?,
        p1: String?,
        p2: String?,
        p3: MicroAppModel?,
        p4: String?,
    ) {
        // Five nullable arguments are passed to the proxy in declaration order.
        if (PatchProxy.proxy(
                arrayOf(
                    p0,
                    p1,
                    p2,
                    p3,
                    p4
                ), this, changeQuickRedirect, false, 34619
            ).isSupported
        ) {
            return
        }
        avPublishDelegate.anchorMonitoringMobForMicroApp(p0, p1, p2, p3, p4)
    }

    override fun anchorMonitoringTerminalMonitor(p0: BaseShortVideoContext?) {
        if (PatchProxy.proxy(arrayOf(p0), this, changeQuickRedirect, false, 34584).isSupported) {
            return
        }
        avPublishDelegate.anchorMonitoringTerminalMonitor(p0)
    }

    override fun appendNationalTaskInfoForCommerceModel(p0: CommerceModel?, p1: AVNationalTask?): CommerceModel {
        val proxyResult = PatchProxy.proxy(
            arrayOf(p0, p1),
            this,
            changeQuickRedirect,
            false,
            34861
        )
        // The result is cast to a non-null CommerceModel. A patch that returns null would throw
        // here, even though both parameters accept null.
        return if (proxyResult.isSupported) proxyResult.result as CommerceModel else commerceDelegate.appendNationalTaskInfoForCommerceModel(
            p0,
            p1
        )
    }

    override fun avCameraInitManagerInit(p0: Int, p1: Boolean) {
        // The Boolean p1 is boxed as Byte 1 or 0, the same way as in addStickersWithModel. The Int
        // p0 is passed with plain autoboxing.
        if (PatchProxy.proxy(arrayOf(p0, java.lang.Byte.valueOf(if (p1) 1.toByte() else 0.toByte())), this, changeQuickRedirect, false, 34789).isSupported) {
            return
        }
        initTaskDelegate.avCameraInitManagerInit(p0, p1)
    }

    override fun avsettingsConfig(): IAVSettingsService {
        val proxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            34736
        )
        // A patch result must be an IAVSettingsService. Otherwise the settings come from
        // configDelegate.
        return if (proxyResult.isSupported) proxyResult.result as IAVSettingsService else configDelegate.avsettingsConfig()
    }

    override fun buildCommerceModel(p0: String?, p1: LiveModel?): CommerceModel {
        val proxyResult = PatchProxy.proxy(
            arrayOf(p0, p1),
            this,
            changeQuickRedirect,
            false,
            34591
        )
        // Building a commerce model goes to commerceDelegate. The result is cast to a non-null
        // type, as in appendNationalTaskInfoForCommerceModel.
        return if (proxyResult.isSupported) proxyResult.result as CommerceModel else commerceDelegate.buildCommerceModel(
            p0,
            p1
        )
    }

    override fun buildEnterEditPageIntent(
        context: FragmentActivity,
        params: SocialExpressParam,
    ): Observable<Intent> {
        val proxyResult = PatchProxy.proxy(
            arrayOf(context, params),
            this,
            changeQuickRedirect,
            false,
            34616
        )
        // This is an unchecked cast to Observable<Intent>. The element type is not verified at
        // runtime, so a wrongly typed patch result only fails later, when a subscriber reads the
        // items.
        return if (proxyResult.isSupported) proxyResult.result as Observable<Intent> else socialExpressDelegate.buildEnterEditPageIntent(
            context,
            params
        )
    }

    override fun cacheConfig(): ICacheService {
        val proxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            34924
        )
        // The patch result is cast to ICacheService. With no patch in place, the call falls back
        // to configDelegate.
        return if (proxyResult.isSupported) proxyResult.result as ICacheService else configDelegate.cacheConfig()
    }

    override fun calculateAdaptPlan(context: Context) {
        if (PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 34963).isSupported) {
            return
        }
        // This returns nothing. Its effect depends entirely on infoDelegate, or on the patch.
        infoDelegate.calculateAdaptPlan(context)
    }

    override fun calculateItemCount(p0: MusicWaveBean?, p1: Int, p2: Long) {
        // Each primitive is boxed to its own wrapper type, Integer for p1 and Long for p2. A patch
        // has to cast them back to those exact types.
        if (PatchProxy.proxy(arrayOf(p0, java.lang.Integer.valueOf(p1), java.lang.Long.valueOf(p2)), this, changeQuickRedirect, false, 34977).isSupported) {
            return
        }
        // MusicWaveBean may be null. It is forwarded as is to legacyDelegate.
        legacyDelegate.calculateItemCount(p0, p1, p2)
    }

    override fun calculateScreenSize(context: Context): Pair<Int, Int> {
        val proxyResult = PatchProxy.proxy(
            arrayOf(context),
            this,
            changeQuickRedirect,
            false,
            34939
        )
        // kotlin.Pair is imported explicitly, so this is Kotlin's Pair and not Android's. The
        // generic cast to Pair<Int, Int> is unchecked.
        return if (proxyResult.isSupported) proxyResult.result as Pair<Int, Int> else storyDelegate.calculateScreenSize(
            context
        )
    }

    override fun cameraService(): IAVCameraService {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34749)
        // The camera service comes from abilityDelegate unless a patch supplies it.
        return if (proxyResult.isSupported) proxyResult.result as IAVCameraService else abilityDelegate.cameraService()
    }

    override fun canRecreate(): Boolean {
        val proxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            34829
        )
        // The patch result is cast to a non-null Boolean, so a null result throws instead of
        // reading as false.
        return if (proxyResult.isSupported) proxyResult.result as Boolean else duetSingDelegate.canRecreate()
    }

    override fun cancel(): Boolean {
        // This call takes no arguments, so the proxy receives an empty array.
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34854)
        // cancel is forwarded to veSdkDelegate. cancelDownload goes to downloadVideoDelegate
        // instead, so the two are not interchangeable.
        return if (proxyResult.isSupported) proxyResult.result as Boolean else veSdkDelegate.cancel()
    }

    override fun cancelDownload(key: String) {
        if (PatchProxy.proxy(arrayOf(key), this, changeQuickRedirect, false, 34948).isSupported) {
            return
        }
        // The key is non-null by its declared type, so Kotlin rejects null from Kotlin callers
        // before the proxy runs.
        downloadVideoDelegate.cancelDownload(key)
    }

}
