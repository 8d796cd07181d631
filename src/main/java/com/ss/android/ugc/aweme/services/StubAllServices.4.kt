package com.ss.android.ugc.aweme.services

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.uikit.base.AbsFragment
import com.ss.android.ugc.aweme.comment.model.CommentVideoModel
import com.ss.android.ugc.aweme.core.AwemeCoreService
import com.ss.android.ugc.aweme.core.AwemeExtraService
import com.ss.android.ugc.aweme.filter.FilterBean
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.mediachoose.helper.LocalMediaLoader.MusicLoadCallback
import com.ss.android.ugc.aweme.mediachoose.helper.MediaModel
import com.ss.android.ugc.aweme.performance.BlockFpsMonitor
import com.ss.android.ugc.aweme.port.`in`.ICommerceService
import com.ss.android.ugc.aweme.port.`in`.IFestivalService
import com.ss.android.ugc.aweme.port.`in`.IPortHostService
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.publish.PublishEntry
import com.ss.android.ugc.aweme.publish.PublishRoute
import com.ss.android.ugc.aweme.services.download.IDownloadVideoService
import com.ss.android.ugc.aweme.services.draft.IDraftDataWatcher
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
import com.ss.android.ugc.aweme.services.external.IProfileApi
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
import com.ss.android.ugc.aweme.services.external.watermark.IAvWaterMarkService
import com.ss.android.ugc.aweme.services.familiar.IAVExternalFamiliarService
import com.ss.android.ugc.aweme.services.localtest.ILocalTestService
import com.ss.android.ugc.aweme.services.moments.IMomentsService
import com.ss.android.ugc.aweme.services.recording.IRecordPageFragmentService
import com.ss.android.ugc.aweme.services.social.IVideoComposerService
import com.ss.android.ugc.aweme.services.specialplus.ISpecialPlusService
import com.ss.android.ugc.aweme.services.superentrance.ISuperEntranceService
import com.ss.android.ugc.aweme.services.video.IAVPublishService
import com.ss.android.ugc.aweme.services.video.IActivityNameService
import com.ss.android.ugc.aweme.services.watermark.IWaterMarkService
import com.ss.android.ugc.aweme.shortvideo.AVChallenge
import com.ss.android.ugc.aweme.shortvideo.AVMusic
import com.ss.android.ugc.aweme.shortvideo.model.MusicModel
import com.ss.android.ugc.aweme.shortvideo.publish.PublishModel
import com.ss.android.ugc.aweme.sticker.IStickerViewService
import com.ss.android.ugc.effectmanager.effect.model.Effect
import com.ss.ugc.aweme.commerce.CommerceModel

import io.reactivex.Observable
import java.util.HashMap

/**
 * One object answers to every service interface listed here, so any of them can be resolved to the
 * same instance. Each override shown does no work of its own. It passes its arguments unchanged to
 * the per-interface instance held below and returns that result as is.
 */
class StubAllServices : AwemeCoreService, AwemeExtraService,
    BlockFpsMonitor, IFestivalService, IPortHostService,
    ICommerceService, IAVFilterService, IQuickSaveService,
    IRecordWatchService, IDownloadVideoService, IABTestService,
    IAVDraftService, IAVLocalMediaService, IAVMonitorService,
    IAVTypeFaceService, ICommentService, IConfigService, IDuetSingService,
    IECommerceIMService, IEffectFetchService, IFeedbackService, IFlowerCameraOutService,
    IGrootService, IImageService, IInfoService, IInitTaskService, IKtvLyricViewAdapter,
    IKtvService, ILegacyService, IMainEntranceService, IProfileDraftService,
    IPublishPermissionApiService, IPublishPrivacyPermissionService, ISchemaParserService,
    ISocialExpressService, IStickPointVideoService, IVESdkServiceForMiniApp,
    IAbilityService, ILargeTransactionService, IOpenPhotoNextService,
    IOpenPlatformRecordEventService, IAvExternalJsBridgeService, IAVModelService,
    IFirstPublishService, IRedPacketVideoService, IStoryService, IAvWaterMarkService,
    IAVExternalFamiliarService, ILocalTestService, IMomentsService, IRecordPageFragmentService,
    IVideoComposerService, ISpecialPlusService, ISuperEntranceService, IAVPublishService,
    IActivityNameService, IWaterMarkService, IStickerViewService {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // Each implemented service forwards to a stub instance created by StubServiceDelegate.
    private val avDraftService: IAVDraftService = StubServiceDelegate.create(IAVDraftService::class.java)
    /**
     * These properties are set in declaration order when the object is built. Each
     * StubServiceDelegate.create call runs once per StubAllServices instance, and every later call
     * reuses that result.
     */
    private val abTestService: IABTestService = StubServiceDelegate.create(IABTestService::class.java)
    private val infoService: IInfoService = StubServiceDelegate.create(IInfoService::class.java)
    private val avFilterService: IAVFilterService = StubServiceDelegate.create(IAVFilterService::class.java)
    private val momentsService: IMomentsService = StubServiceDelegate.create(IMomentsService::class.java)
    private val activityNameService: IActivityNameService = StubServiceDelegate.create(IActivityNameService::class.java)
    private val avPublishService: IAVPublishService = StubServiceDelegate.create(IAVPublishService::class.java)
    private val ktvService: IKtvService = StubServiceDelegate.create(IKtvService::class.java)
    private val publishPrivacyPermissionService: IPublishPrivacyPermissionService = StubServiceDelegate.create(IPublishPrivacyPermissionService::class.java)
    private val legacyService: ILegacyService = StubServiceDelegate.create(ILegacyService::class.java)
    private val festivalService: IFestivalService = StubServiceDelegate.create(IFestivalService::class.java)
    private val avLocalMediaService: IAVLocalMediaService = StubServiceDelegate.create(IAVLocalMediaService::class.java)
    private val stickerViewService: IStickerViewService = StubServiceDelegate.create(IStickerViewService::class.java)
    private val portHostService: IPortHostService = StubServiceDelegate.create(IPortHostService::class.java)
    private val commentService: ICommentService = StubServiceDelegate.create(ICommentService::class.java)
    private val commerceService: ICommerceService = StubServiceDelegate.create(ICommerceService::class.java)
    private val profileDraftService: IProfileDraftService = StubServiceDelegate.create(IProfileDraftService::class.java)
    private val flowerCameraOutService: IFlowerCameraOutService = StubServiceDelegate.create(IFlowerCameraOutService::class.java)
    private val downloadVideoService: IDownloadVideoService = StubServiceDelegate.create(IDownloadVideoService::class.java)

    /**
     * Offset, count and source are passed through untouched. Any paging limits, and the result for
     * a zero or negative maxCount, are decided by the port host service.
     */
    override fun getCameraMediaData(offset: Int, maxCount: Int, from: String?): MutableList<MediaModel> {
        return portHostService.getCameraMediaData(offset, maxCount, from)
    }

    override fun getCameraRewardSchemaUrl(): String {
        return flowerCameraOutService.getCameraRewardSchemaUrl()
    }

    /**
     * The result is nullable even for a non-null category id, so callers must handle a missing
     * Observable as well as an empty list.
     */
    override fun getCategoryStickerList(categoryId: String): Observable<MutableList<Effect>>? {
        return stickerViewService.getCategoryStickerList(categoryId)
    }

    override fun getCommentActivityClass(): Class<out FragmentActivity> {
        return commentService.getCommentActivityClass()
    }

    override fun getCommentVideoModel(publishModel: PublishModel): CommentVideoModel {
        return commentService.getCommentVideoModel(publishModel)
    }

    override fun getCommerceModelFromSchema(schema: String?): CommerceModel? {
        return commerceService.getCommerceModelFromSchema(schema)
    }

    /**
     * Both getCover overloads go to the same publish service. This one leaves the size to that
     * service, and the three-argument form passes width and height through.
     */
    override fun getCover(publishModel: PublishModel?): Bitmap? {
        return avPublishService.getCover(publishModel)
    }

    override fun getCover(publishModel: PublishModel?, width: Int, height: Int): Bitmap? {
        return avPublishService.getCover(publishModel, width, height)
    }

    override fun getCurChallenge(): AVChallenge? {
        return avPublishService.getCurChallenge()
    }

    override fun getCurMusic(): AVMusic? {
        return avPublishService.getCurMusic()
    }

    override fun getCurMusicModel(): MusicModel? {
        return avPublishService.getCurMusicModel()
    }

    /**
     * The two draft database getters may return null. This class adds no default value or
     * formatting.
     */
    override fun getDBCreationTime(): String? {
        return avDraftService.getDBCreationTime()
    }

    override fun getDBEventAsJSON(): String? {
        return avDraftService.getDBEventAsJSON()
    }

    /**
     * The map comes back from the info service exactly as it is returned there. No copy is made
     * here.
     */
    override fun getDataMapForEditActivity(context: Context): MutableMap<Any, Any> {
        return infoService.getDataMapForEditActivity(context)
    }

    override fun getDataWatcher(): IDraftDataWatcher? {
        return avDraftService.getDataWatcher()
    }

    override fun getDraftBoxActivity(): Class<out Activity> {
        return activityNameService.getDraftBoxActivity()
    }

    /**
     * A null workspace id is forwarded rather than rejected, yet the return type is non-null. The
     * legacy service must therefore produce a path even for null.
     */
    override fun getDuetWorkspaceDir(workSpaceId: String?): String {
        return legacyService.getDuetWorkspaceDir(workSpaceId)
    }

    /**
     * creationId is non-null at this boundary. A null coming from Java code fails at this call,
     * before anything is delegated.
     */
    override fun getDurationSinceAppForeground(creationId: String): Long {
        return infoService.getDurationSinceAppForeground(creationId)
    }

    override fun getEffectSdkVersion(): String? {
        return momentsService.getEffectSdkVersion()
    }

    /**
     * The list is forwarded as is. Calling this twice reaches the privacy permission service
     * twice, so whatever that service does per call happens each time.
     */
    override fun getExcludeUserListAndRelease(): List<User>? {
        return publishPrivacyPermissionService.getExcludeUserListAndRelease()
    }

    override fun getFaceTrackPath(): String {
        return stickerViewService.getFaceTrackPath()
    }

    override fun getFilterFolder(filterBean: FilterBean): String {
        return avFilterService.getFilterFolder(filterBean)
    }

    /**
     * A null fragment from the profile draft service reaches the caller unchanged.
     */
    override fun getFragment(api: IProfileApi): AbsFragment? {
        return profileDraftService.getFragment(api)
    }

    /**
     * Kotlin Boolean here maps to a primitive, so the delegate's answer cannot be null.
     */
    override fun getInFestivalValue(): Boolean {
        return festivalService.getInFestivalValue()
    }

    override fun getJSEventSubscriberTask(): LegoTask {
        return downloadVideoService.getJSEventSubscriberTask()
    }

    override fun getKitManageRegister(): Boolean {
        return avPublishService.getKitManageRegister()
    }

    override fun getLastTaskId(): String? {
        return avPublishService.getLastTaskId()
    }

    /**
     * The live publish and live thumbnail callbacks are nested types of IAVPublishService, and
     * both may be null.
     */
    override fun getLivePublishCallback(): IAVPublishService.onLivePublishCallback? {
        return avPublishService.getLivePublishCallback()
    }

    override fun getLiveThumCallback(): IAVPublishService.LiveThumCallback? {
        return avPublishService.getLiveThumCallback()
    }

    override fun getLocalPath(key: String): String? {
        return downloadVideoService.getLocalPath(key)
    }

    override fun getLvSyncVideoOpenMeteor(): Boolean {
        return avPublishService.getLvSyncVideoOpenMeteor()
    }

    /**
     * The media and music loaders take an Int source code, unlike getCameraMediaData, which takes
     * a String. Keep each overload's parameter type when forwarding.
     */
    override fun getMediaLoaderImages(context: Context, maxCount: Int, from: Int): MutableList<MediaModel> {
        return infoService.getMediaLoaderImages(context, maxCount, from)
    }

    override fun getMeteorModeGuideUrl(): String {
        return abTestService.getMeteorModeGuideUrl()
    }

    /**
     * The Intent overload promises a non-null map, while the Bundle overload below may return
     * null. Callers that switch between them must add a null check.
     */
    override fun getMissionParams(intent: Intent?): HashMap<String, String> {
        return commerceService.getMissionParams(intent)
    }

    override fun getMissionParams(bundle: Bundle?): HashMap<String, String>? {
        return commerceService.getMissionParams(bundle)
    }

    /**
     * The music callback is optional and is handed on untouched. The list is returned directly
     * from this call, whether or not a listener is given.
     */
    override fun getMusicList(context: Context, maxCount: Int, from: Int, listener: MusicLoadCallback?): MutableList<MediaModel> {
        return avLocalMediaService.getMusicList(context, maxCount, from, listener)
    }

    override fun getPersonalTaskPanelUrl(): String {
        return flowerCameraOutService.getPersonalTaskPanelUrl()
    }

    override fun getPreviousRecordCollectionId(): String? {
        return ktvService.getPreviousRecordCollectionId()
    }

    override fun getPrivacySettingUtilProxy(): PublishEntry? {
        return publishPrivacyPermissionService.getPrivacySettingUtilProxy()
    }

    /**
     * The privacy settings proxies are nullable and are returned from the privacy permission
     * service without conversion.
     */
    override fun getPrivacySettingsKevaProxy(): PublishRoute? {
        return publishPrivacyPermissionService.getPrivacySettingsKevaProxy()
    }
}
