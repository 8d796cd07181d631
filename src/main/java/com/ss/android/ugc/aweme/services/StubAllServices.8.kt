package com.ss.android.ugc.aweme.services

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.draft.model.AwemeDraft
import com.ss.android.ugc.aweme.hostapi.AwemeCoreService
import com.ss.android.ugc.aweme.hostapi.AwemeExtraService
import com.ss.android.ugc.aweme.watermark.WaterMarkBuilder
import com.ss.android.ugc.aweme.performance.BlockFpsMonitor
import com.ss.android.ugc.aweme.port.`in`.ICommerceService
import com.ss.android.ugc.aweme.port.`in`.IFestivalService
import com.ss.android.ugc.aweme.port.`in`.IPortHostService
import com.ss.android.ugc.aweme.publish.event.PublishEventStub
import com.ss.android.ugc.aweme.services.download.DownloadVideoListener
import com.ss.android.ugc.aweme.services.download.IDownloadVideoService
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
import com.ss.android.ugc.aweme.services.external.IPrivacyConfig
import com.ss.android.ugc.aweme.services.external.IProfileDraftService
import com.ss.android.ugc.aweme.services.external.IPublishPermissionApiService
import com.ss.android.ugc.aweme.services.external.IPublishPrivacyPermissionService
import com.ss.android.ugc.aweme.services.external.ISchemaParserService
import com.ss.android.ugc.aweme.services.external.ISocialExpressService
import com.ss.android.ugc.aweme.services.external.IStickPointVideoService
import com.ss.android.ugc.aweme.services.external.IVESdkServiceForMiniApp
import com.ss.android.ugc.aweme.services.external.ability.IAVProcessService
import com.ss.android.ugc.aweme.services.external.ability.IAbilityService
import com.ss.android.ugc.aweme.services.external.ability.ILargeTransactionService
import com.ss.android.ugc.aweme.services.external.ability.IOpenPhotoNextService
import com.ss.android.ugc.aweme.services.external.ability.IOpenPlatformRecordEventService
import com.ss.android.ugc.aweme.services.external.jsbridge.IAvExternalJsBridgeService
import com.ss.android.ugc.aweme.services.external.model.IAVModelService
import com.ss.android.ugc.aweme.services.external.model.IAvPublishManagerModelService
import com.ss.android.ugc.aweme.services.external.model.IAvPublishModelService
import com.ss.android.ugc.aweme.services.external.ui.IFirstPublishService
import com.ss.android.ugc.aweme.services.external.ui.IRedPacketVideoService
import com.ss.android.ugc.aweme.services.external.ui.IStoryService
import com.ss.android.ugc.aweme.services.external.ui.RecordConfig
import com.ss.android.ugc.aweme.services.external.ui.VideoPublishConfig
import com.ss.android.ugc.aweme.services.external.watermark.IAvWaterMarkService
import com.ss.android.ugc.aweme.services.familiar.IAVExternalFamiliarService
import com.ss.android.ugc.aweme.services.localtest.ILocalTestService
import com.ss.android.ugc.aweme.services.moments.IMomentsService
import com.ss.android.ugc.aweme.services.performance.IAVPerformance
import com.ss.android.ugc.aweme.services.performance.ICrashReportService
import com.ss.android.ugc.aweme.services.photo.IPhotoProcessService
import com.ss.android.ugc.aweme.services.recording.IRecordPageFragmentService
import com.ss.android.ugc.aweme.services.social.IVideoComposerService
import com.ss.android.ugc.aweme.services.social.composer.VideoComposer
import com.ss.android.ugc.aweme.services.specialplus.ISpecialPlusService
import com.ss.android.ugc.aweme.services.superentrance.ISuperEntranceService
import com.ss.android.ugc.aweme.services.video.IAVPublishService
import com.ss.android.ugc.aweme.services.video.IActivityNameService
import com.ss.android.ugc.aweme.services.watermark.IWaterMarkService
import com.ss.android.ugc.aweme.sticker.IStickerViewService
import com.ss.android.ugc.tools.view.listener.ActivityResultListener
import com.ss.android.ugc.tools.view.listener.OnKeyDownListener
import com.ss.ugc.aweme.commerce.NearbyModel
import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.functions.Function1

/**
 * Forwards each service call to a stub delegate created for its interface.
 */
class StubAllServices : AwemeCoreService,
        AwemeExtraService,
        BlockFpsMonitor,
        IFestivalService, IPortHostService,
        ICommerceService, IAVFilterService,
        IQuickSaveService, IRecordWatchService, IDownloadVideoService,
        IABTestService, IAVDraftService, IAVLocalMediaService, IAVMonitorService,
        IAVTypeFaceService, ICommentService, IConfigService, IDuetSingService,
        IECommerceIMService, IEffectFetchService, IFeedbackService, IFlowerCameraOutService, IGrootService, IImageService,
        IInfoService, IInitTaskService, IKtvLyricViewAdapter, IKtvService, ILegacyService, IMainEntranceService,
        IProfileDraftService, IPublishPermissionApiService, IPublishPrivacyPermissionService,
        ISchemaParserService, ISocialExpressService, IStickPointVideoService, IVESdkServiceForMiniApp,
        IAbilityService,

        ILargeTransactionService, IOpenPhotoNextService, IOpenPlatformRecordEventService,
        IAvExternalJsBridgeService, IAVModelService, IFirstPublishService, IRedPacketVideoService, IStoryService,
        IAvWaterMarkService,
        IAVExternalFamiliarService, ILocalTestService, IMomentsService, IRecordPageFragmentService, IVideoComposerService, ISpecialPlusService, ISuperEntranceService, IAVPublishService, IActivityNameService, IWaterMarkService, IStickerViewService {

    /**
     * The builder is mutated by the delegate, if at all. This class does not read it afterwards.
     */
    override fun parseCommonSchemaParams(uri: Uri, builder: RecordConfig.Builder) = schemaParserDelegate.parseCommonSchemaParams(uri, builder)

    /**
     * This is served by the watermark delegate even though the return type belongs to the photo
     * package. The call stays tied to IWaterMarkService's stub.
     */
    override fun photoProcessService(): IPhotoProcessService = waterMarkDelegate.photoProcessService()

    override fun postOpenPlatformEvent(event: PublishEventStub) = openPlatformRecordEventDelegate.postOpenPlatformEvent(event)

    override fun preDownloadMomentsModel() = momentsDelegate.preDownloadMomentsModel()

    override fun preDownloadSuperEntranceRes(context: Context) = superEntranceDelegate.preDownloadSuperEntranceRes(context)

    /**
     * If more than one implemented interface declares prefetch(Context), this one override answers
     * for all of them through the typeface delegate.
     */
    override fun prefetch(context: Context) = avTypeFaceDelegate.prefetch(context)

    /**
     * The font prefetch goes to the story delegate, while plain prefetch goes to the typeface
     * delegate. The two are separate stubs, so changing one does not affect the other.
     */
    override fun prefetchFont(context: Context) = storyDelegate.prefetchFont(context)

    /**
     * Whatever Int the delegate returns is passed through unchanged. No status value is checked or
     * mapped here.
     */
    override fun prepare(): Int = veSdkDelegate.prepare()

    override fun prepareDataForI18n(waterMarkBuilder: WaterMarkBuilder) = waterMarkDelegate.prepareDataForI18n(waterMarkBuilder)

    override fun preview(activity: Activity, videoComposer: VideoComposer, function: Function1<Intent, Unit>?) = videoComposerDelegate.preview(activity, videoComposer, function)

    override fun previewCircleTextVideo(activity: FragmentActivity, qaList: List<Pair<String, String>>, icon: NearbyModel?, shootWay: String, creationId: String?) = storyDelegate.previewCircleTextVideo(activity, qaList, icon, shootWay, creationId)

    override fun privacyConfig(): IPrivacyConfig = configDelegate.privacyConfig()

    override fun processChangeBanMusic(activity: FragmentActivity, intent: Intent): Boolean = avPublishDelegate.processChangeBanMusic(activity, intent)

    /**
     * The JS event is handled by the download-video delegate, not the JS-bridge interface. The
     * event name and nullable result map are passed through as given.
     */
    override fun processJSEvent(eventName: String, resultMap: Map<String, Any>?) = downloadVideoDelegate.processJSEvent(eventName, resultMap)

    override fun processPublish(activity: FragmentActivity, intent: Intent): Boolean = avPublishDelegate.processPublish(activity, intent)

    override fun processService(): IAVProcessService = abilityDelegate.processService()

    /**
     * The monitor delegate answers all three provider calls: performance, crash report and mob
     * service. Replacing it changes all three together.
     */
    override fun provideAVPerformance(): IAVPerformance = avMonitorDelegate.provideAVPerformance()

    override fun provideCrashReportService(): ICrashReportService = avMonitorDelegate.provideCrashReportService()

    override fun provideMobService(): IAVMobService = avMonitorDelegate.provideMobService()

    /**
     * Publishing from a draft goes to the same delegate as the other publish calls, so publish
     * behaviour stays in one stub.
     */
    override fun publishFromDraft(activity: FragmentActivity, draft: AwemeDraft) = avPublishDelegate.publishFromDraft(activity, draft)

    override fun publishLogD(log: String?) = legacyDelegate.publishLogD(log)

    override fun publishManagerModelService(): IAvPublishManagerModelService = avModelDelegate.publishManagerModelService()

    override fun publishModelService(): IAvPublishModelService = avModelDelegate.publishModelService()

    /**
     * A null result from the delegate is returned as is. Callers must handle a missing draft.
     */
    override fun queryDraft(draftType: Int, draft: String): AwemeDraft? = avDraftDelegate.queryDraft(draftType, draft)

    /**
     * The list may be null, and it is mutable. It is returned without copying, so callers share
     * whatever the delegate hands out.
     */
    override fun queryDraftList(filterCover: Boolean): MutableList<AwemeDraft>? = avDraftDelegate.queryDraftList(filterCover)

    override fun queryDraftListCount(filterCover: Boolean): Int = avDraftDelegate.queryDraftListCount(filterCover)

    override fun queryFirstNormalDraft(): AwemeDraft? = avDraftDelegate.queryFirstNormalDraft()

    /**
     * The nullable list of counts is forwarded without checks for empty or null.
     */
    override fun queryUserDraftCounts(isSelf: Boolean): MutableList<Int>? = avDraftDelegate.queryUserDraftCounts(isSelf)

    override fun quickImageAlbumPublish(activity: FragmentActivity, videoPublishConfig: VideoPublishConfig) = avPublishDelegate.quickImageAlbumPublish(activity, videoPublishConfig)

    /**
     * This overload accepts null activity, intent and entrance type and forwards them unchecked.
     * The non-null overload below takes a VideoPublishConfig instead. Both end in the same publish
     * delegate.
     */
    override fun quickPublish(activity: FragmentActivity?, intent: Intent?, entranceType: String?) = avPublishDelegate.quickPublish(activity, intent, entranceType)

    override fun quickPublish(activity: FragmentActivity, videoPublishConfig: VideoPublishConfig) = avPublishDelegate.quickPublish(activity, videoPublishConfig)

    override fun quitRecordPage() = duetSingDelegate.quitRecordPage()

    override fun recreateUrl(): String = duetSingDelegate.recreateUrl()

    /**
     * The activity is typed Any? and passed through unchecked. Whether a non-activity or null is
     * accepted depends only on the delegate.
     */
    override fun registerActivityOnKeyDownListener(activity: Any?, listener: OnKeyDownListener) = awemeExtraDelegate.registerActivityOnKeyDownListener(activity, listener)

    override fun registerActivityResultListener(activity: Any?, listener: ActivityResultListener) = awemeExtraDelegate.registerActivityResultListener(activity, listener)

    /**
     * The Boolean result from registering the listener comes straight from the delegate. This
     * class keeps no listener state of its own.
     */
    override fun registerFileReadyListener(key: String, listener: DownloadVideoListener): Boolean = downloadVideoDelegate.registerFileReadyListener(key, listener)

    /**
     * If several implemented interfaces declare release() with this signature, this single
     * override serves all of them and always reaches the sticker-view delegate.
     */
    override fun release() = stickerViewDelegate.release()

    override fun removeAVNationalTaskTips() = avPublishDelegate.removeAVNationalTaskTips()

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Delegates are declared after the methods that use them. This is safe only because no
     * override is called during construction. Kotlin runs property initializers in declaration
     * order, so an init block or early call placed above these lines would see null delegates.
     */
    private val abilityDelegate = StubServiceDelegate.create(
            IAbilityService::class.java)

    private val openPlatformRecordEventDelegate = StubServiceDelegate.create(
            IOpenPlatformRecordEventService::class.java)

    private val avDraftDelegate = StubServiceDelegate.create(
            IAVDraftService::class.java)

    private val avTypeFaceDelegate = StubServiceDelegate.create(
            IAVTypeFaceService::class.java)

    private val avMonitorDelegate = StubServiceDelegate.create(
            IAVMonitorService::class.java)

    private val configDelegate = StubServiceDelegate.create(
            IConfigService::class.java)
    private val momentsDelegate = StubServiceDelegate.create(
            IMomentsService::class.java)
    private val superEntranceDelegate = StubServiceDelegate.create(
            ISuperEntranceService::class.java)

    private val avPublishDelegate = StubServiceDelegate.create(
            IAVPublishService::class.java)

    private val videoComposerDelegate = StubServiceDelegate.create(
            IVideoComposerService::class.java)

    private val duetSingDelegate = StubServiceDelegate.create(
            IDuetSingService::class.java)

    private val avModelDelegate = StubServiceDelegate.create(
            IAVModelService::class.java)

    /**
     * The extra-service delegate is built from AwemeExtraService itself. This class therefore both
     * implements that interface and forwards parts of it to a separate stub instance.
     */
    private val awemeExtraDelegate = StubServiceDelegate.create(
            AwemeExtraService::class.java)

    private val storyDelegate = StubServiceDelegate.create(
            IStoryService::class.java)

    private val schemaParserDelegate = StubServiceDelegate.create(
            ISchemaParserService::class.java)

    /**
     * The mini-app VE SDK stub is kept separate from the other video services. prepare() uses only
     * this delegate.
     */
    private val veSdkDelegate = StubServiceDelegate.create(
            IVESdkServiceForMiniApp::class.java)

    private val legacyDelegate = StubServiceDelegate.create(
            ILegacyService::class.java)

    private val waterMarkDelegate = StubServiceDelegate.create(
            IWaterMarkService::class.java)

    private val stickerViewDelegate = StubServiceDelegate.create(
            IStickerViewService::class.java)

    private val downloadVideoDelegate = StubServiceDelegate.create(
            IDownloadVideoService::class.java)

}
