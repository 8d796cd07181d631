package com.ss.android.ugc.aweme.services

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.ss.android.ugc.aweme.album.AlbumImportConfig
import com.ss.android.ugc.aweme.feature.FeatureMarker
import com.ss.android.ugc.aweme.familiar.socialexpress.SocialExpressParam
import com.ss.android.ugc.aweme.bridge.AwemeCoreService
import com.ss.android.ugc.aweme.bridge.AwemeExtraService
import com.ss.android.ugc.aweme.performance.BlockFpsMonitor
import com.ss.android.ugc.aweme.port.`in`.IPortHostService
import com.ss.android.ugc.aweme.port.`in`.ICommerceService
import com.ss.android.ugc.aweme.shortvideo.AVNationalTaskTips
import com.ss.android.ugc.aweme.port.`in`.IFestivalService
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
import com.ss.android.ugc.aweme.services.external.IProfileDraftService
import com.ss.android.ugc.aweme.services.external.IPublishPermissionApiService
import com.ss.android.ugc.aweme.services.external.IPublishPrivacyPermissionService
import com.ss.android.ugc.aweme.services.external.ISchemaParserService
import com.ss.android.ugc.aweme.services.external.ISocialExpressService
import com.ss.android.ugc.aweme.services.external.IStickPointVideoService
import com.ss.android.ugc.aweme.services.external.IVESdkServiceForMiniApp
import com.ss.android.ugc.aweme.services.external.ability.IAVEffectService
import com.ss.android.ugc.aweme.services.external.ability.IAbilityService
import com.ss.android.ugc.aweme.services.external.ability.ILargeTransactionService
import com.ss.android.ugc.aweme.services.external.ability.IOpenPhotoNextService
import com.ss.android.ugc.aweme.services.external.ability.IOpenPlatformRecordEventService
import com.ss.android.ugc.aweme.services.external.jsbridge.IAvExternalJsBridgeService
import com.ss.android.ugc.aweme.services.external.model.IAVModelService
import com.ss.android.ugc.aweme.services.external.ui.BlackAreaDetectResultWrapper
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
import com.ss.android.ugc.aweme.shortvideo.AVNationalTask
import com.ss.android.ugc.aweme.shortvideo.TaskAnchorInfo
import com.ss.android.ugc.aweme.shortvideo.publish.PublishModel
import com.ss.android.ugc.aweme.sticker.IStickerViewService
import com.ss.android.ugc.effectmanager.common.task.ExceptionResult
import com.ss.android.ugc.effectmanager.effect.model.Effect
import com.ss.ugc.aweme.commerce.CommerceModel
import io.reactivex.Observable
import java.io.File
import java.util.concurrent.ExecutorService

/**
 * Implements every service interface by forwarding each call to a stub delegate
 * created by [StubServiceDelegate].
 */
class StubAllServices : AwemeCoreService,
        AwemeExtraService,
        BlockFpsMonitor,
        IFestivalService,
        IPortHostService,
        ICommerceService,
        IAVFilterService,
        IQuickSaveService,
        IRecordWatchService by
        StubServiceDelegate.create(IRecordWatchService::class.java),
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
        IAvExternalJsBridgeService by
        StubServiceDelegate.create(IAvExternalJsBridgeService::class.java),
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

    // Each delegate is created once, when this object is constructed, and reused for every later
    // call. The routing below relies on these fields, so removing one breaks every override that
    // forwards to it. Several methods go to a delegate of a different interface than the one that
    // declares them, so check the target field before moving a method.
    private val abilityService: IAbilityService = StubServiceDelegate.create(IAbilityService::class.java)
    private val avDraftService: IAVDraftService = StubServiceDelegate.create(IAVDraftService::class.java)
    private val abTestService: IABTestService = StubServiceDelegate.create(IABTestService::class.java)
    private val effectFetchService: IEffectFetchService = StubServiceDelegate.create(IEffectFetchService::class.java)
    private val initTaskService: IInitTaskService = StubServiceDelegate.create(IInitTaskService::class.java)
    private val infoService: IInfoService = StubServiceDelegate.create(IInfoService::class.java)
    private val avPublishService: IAVPublishService = StubServiceDelegate.create(IAVPublishService::class.java)
    private val socialExpressService: ISocialExpressService = StubServiceDelegate.create(ISocialExpressService::class.java)
    private val videoComposerService: IVideoComposerService = StubServiceDelegate.create(IVideoComposerService::class.java)
    // This class also implements AwemeExtraService itself. exitRecordPager must go to this
    // separate delegate and not to this, or the call would recurse into itself.
    private val awemeExtraService: AwemeExtraService = StubServiceDelegate.create(AwemeExtraService::class.java)
    private val storyService: IStoryService = StubServiceDelegate.create(IStoryService::class.java)
    private val publishPrivacyPermissionService: IPublishPrivacyPermissionService = StubServiceDelegate.create(IPublishPrivacyPermissionService::class.java)
    private val legacyService: ILegacyService = StubServiceDelegate.create(ILegacyService::class.java)
    // Used for getAlbumImportConfig, which is declared by an interface this class already
    // implements. Forwarding to this field keeps the call from looping back into this class.
    private val portHostService: IPortHostService = StubServiceDelegate.create(IPortHostService::class.java)
    private val commerceService: ICommerceService = StubServiceDelegate.create(ICommerceService::class.java)

    // The nullable inputPath is passed on unchanged. Any handling of a null path is left to the
    // story delegate.
    override fun detectBlackArea(context: Context, inputPath: String?): Observable<BlackAreaDetectResultWrapper> {
        return storyService.detectBlackArea(context, inputPath)
    }

    override fun detectBlackAreaEnable(): Boolean {
        return storyService.detectBlackAreaEnable()
    }

    // This overload takes SocialExpressParam and goes to the social express delegate. The overload
    // below takes StoryPublishInfo and goes to the story delegate. They also differ in result type
    // (Unit versus Int), so callers pick the overload by parameter type.
    override fun directPublish(
            context: FragmentActivity,
            params: SocialExpressParam
    ): Observable<Unit> {
        return socialExpressService.directPublish(context, params)
    }

    // The generator is passed straight through, and the Int stream comes from the story delegate
    // alone.
    override fun directPublish(
            activity: FragmentActivity,
            publishInfo: StoryPublishInfo,
            generator: ISocialVideoEditGenerator
    ): Observable<Int> {
        return storyService.directPublish(activity, publishInfo, generator)
    }

    // The effect service comes from the ability delegate. This class does not build one itself.
    override fun effectService(): IAVEffectService {
        return abilityService.effectService()
    }

    // The enableImageAlbum, enableCanvas and enableVideoComposer flags all come from the A/B test
    // delegate. Other enable flags in this class are spread across the legacy, privacy permission,
    // commerce and info delegates, so a flag's owner can't be told from its name.
    override fun enableCanvasToImageAlbum(): Boolean {
        return abTestService.enableCanvasToImageAlbum()
    }

    // This quick save flag is read from the legacy delegate, even though this class also
    // implements IQuickSaveService.
    override fun enableEditViewQuickSaveStrongGuide(): Boolean {
        return legacyService.enableEditViewQuickSaveStrongGuide()
    }

    // The high quality video and medium video flags are owned by the privacy permission delegate,
    // not by the A/B test delegate.
    override fun enableHighQualityVideo(): Boolean {
        return publishPrivacyPermissionService.enableHighQualityVideo()
    }

    override fun enableImageAlbumStory(): Boolean {
        return abTestService.enableImageAlbumStory()
    }

    override fun enableImageAlbumStoryMultiPublish(): Boolean {
        return abTestService.enableImageAlbumStoryMultiPublish()
    }

    override fun enableMediumVideoExperiment(): Boolean {
        return publishPrivacyPermissionService.enableMediumVideoExperiment()
    }

    override fun enableMvTransCommerceData(): Boolean {
        return commerceService.enableMvTransCommerceData()
    }

    override fun enableRecordNotLogin(): Boolean {
        return infoService.enableRecordNotLogin()
    }

    override fun enableStyleRecommend(): Boolean {
        return infoService.enableStyleRecommend()
    }

    override fun enableVideoComposer(): Boolean {
        return abTestService.enableVideoComposer()
    }

    // All five values, including the nullable effect and result, are forwarded unchanged. Null
    // handling belongs to the info delegate.
    override fun endDownloadEffectAlog(
            effect: Effect?, size: Long, bandwidth: Long,
            networkType: Int, result: ExceptionResult?
    ) {
        infoService.endDownloadEffectAlog(effect, size, bandwidth, networkType, result)
    }

    override fun enterEditPage(
            context: FragmentActivity,
            params: SocialExpressParam
    ): Observable<Int> {
        return socialExpressService.enterEditPage(context, params)
    }

    override fun enterEditPageWithCustomSticker(
            context: FragmentActivity,
            intent: Intent,
            param: SocialExpressParam
    ): Observable<Unit> {
        return socialExpressService.enterEditPageWithCustomSticker(context, intent, param)
    }

    override fun enterImageAlbumPublishPage(
            context: Context,
            videoPublishConfig: VideoPublishConfig
    ) {
        avPublishService.enterImageAlbumPublishPage(context, videoPublishConfig)
    }

    override fun enterPublishPage(
            context: Context,
            videoPublishConfig: VideoPublishConfig
    ) {
        avPublishService.enterPublishPage(context, videoPublishConfig)
    }

    // The executor comes from the draft delegate. Callers receive whatever instance it returns.
    override fun executor(): ExecutorService {
        return avDraftService.executor()
    }

    override fun exitRecordPager(
            activity: FragmentActivity,
            needAnimation: Boolean
    ) {
        // needAnimation is passed through as given. No default is applied here.
        awemeExtraService.exitRecordPager(activity, needAnimation)
    }

    override fun experimentType(): IVideoComposerService.ExperimentType {
        return videoComposerService.experimentType()
    }

    // This class implements IFestivalService itself, yet it returns the legacy delegate's festival
    // service rather than this. Changing it to return this would change which object callers get.
    override fun festivalService(): IFestivalService {
        return legacyService.festivalService()
    }

    // The two-effect callback is handed over unchanged. Whether and when it runs, and with which
    // nullable values, is decided by the effect fetch delegate.
    override fun fetchAndDownloadProfileEffect(
            context: Context, panel: String,
            leftCategory: String, rightCategory: String,
            callback: (leftEffect: Effect?, rightEffect: Effect?) -> Unit
    ) {
        effectFetchService.fetchAndDownloadProfileEffect(
                context, panel, leftCategory, rightCategory, callback
        )
    }

    // A null listener is allowed by the signature and is forwarded as is.
    override fun fetchHotEffect(context: Context, listener: IEffectFetchService.FetchHotEffectListener?) {
        effectFetchService.fetchHotEffect(context, listener)
    }

    // A null file is forwarded without a check. The Boolean result comes from the info delegate
    // unchanged.
    override fun fileDeleteLancetTrace(file: File?): Boolean {
        return infoService.fileDeleteLancetTrace(file)
    }

    // All four inputs may be null, but the return type is a non-null CommerceModel. The commerce
    // delegate must therefore supply a model even when commerceModel is null.
    override fun fillNationalTaskOrChallengeForCommerceModel(
            commerceModel: CommerceModel?,
            nationalTask: AVNationalTask?,
            mobParams: String?,
            taskAnchorInfo: TaskAnchorInfo?
    ): CommerceModel {
        return commerceService.fillNationalTaskOrChallengeForCommerceModel(
                commerceModel, nationalTask, mobParams, taskAnchorInfo
        )
    }

    // A fresh marker is requested from the legacy delegate for the given context on every call.
    // Nothing is cached here.
    override fun genEffectPlatform(context: Context): FeatureMarker {
        return legacyService.genEffectPlatform(context)
    }

    // Both photo path builders use the same creationId and the same delegate. They differ only in
    // which method of that delegate is called.
    override fun generatePhotoPath(creationId: String): String {
        return socialExpressService.generatePhotoPath(creationId)
    }

    override fun generateRandomUploadFramePhotoPath(creationId: String): String {
        return socialExpressService.generateRandomUploadFramePhotoPath(creationId)
    }

    // The origin bitmap is passed to the story delegate. Whether it is copied or reused is up to
    // that delegate.
    override fun generateStaticBgBitmap(origin: Bitmap): Bitmap {
        return storyService.generateStaticBgBitmap(origin)
    }

    // The national task and its tips may both be null. Each is fetched on its own from the publish
    // delegate, so the two results are not read together atomically.
    override fun getAVNationalTask(): AVNationalTask? {
        return avPublishService.getAVNationalTask()
    }

    override fun getAVNationalTaskTips(): AVNationalTaskTips? {
        return avPublishService.getAVNationalTaskTips()
    }

    // The element type is Any, so callers must cast each storage entry themselves.
    override fun getAVStorageList(): List<Any> {
        return initTaskService.getAVStorageList()
    }

    override fun getAlbumImportConfig(): AlbumImportConfig {
        return portHostService.getAlbumImportConfig()
    }

    // The list comes straight from the publish delegate. It is not copied here.
    override fun getAllPublishModel(): List<PublishModel> {
        return avPublishService.getAllPublishModel()
    }

}
