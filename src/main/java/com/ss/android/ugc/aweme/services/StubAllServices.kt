/*
 * Implements a long list of service interfaces on one object and answers each call by forwarding
 * it to a private delegate typed as the interface that declares the method. Most delegate-backed
 * methods first pass their arguments, in parameter order, to PatchProxy.proxy together with this
 * instance and the shared changeQuickRedirect. When the returned PatchProxyResult reports
 * isSupported, the method returns that result, cast to its own return type, or simply returns if
 * it is void, and the delegate is never reached. The other methods, including the block from
 * detectBlackArea to getPrivacySettingsKevaProxy and the expression-bodied ones from
 * parseCommonSchemaParams to removeAVNationalTaskTips, call the delegate directly. The only shared
 * mutable state is the static changeQuickRedirect; the delegates are fixed per instance once it is
 * constructed, and no particular call order is required.
 */
package com.ss.android.ugc.aweme.services

import com.ss.android.ugc.aweme.recordservice.AwemeCoreService
import com.ss.android.ugc.aweme.recordservice.AwemeExtraService
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.CancellationSignal
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import bolts.Task
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.uikit.base.AbsFragment
import com.google.common.base.Supplier
import com.google.gson.JsonObject
import com.ss.android.ugc.aweme.album.AlbumImportConfig
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.base.ui.CommonPageFragment
import com.ss.android.ugc.aweme.changemusic.EditMusicStruct
import com.ss.android.ugc.aweme.comment.model.CommentVideoModel
import com.ss.android.ugc.aweme.common.ShareContext
import com.ss.android.ugc.aweme.common.presenter.BaseListPresenter
import com.ss.android.ugc.aweme.discover.model.Challenge
import com.ss.android.ugc.aweme.draft.model.AwemeDraft
import com.ss.android.ugc.aweme.extra.AwemeEntranceService
import com.ss.android.ugc.aweme.familiar.socialexpress.SocialExpressParam
import com.ss.android.ugc.aweme.feature.FeatureMarker
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.filter.FilterBean
import com.ss.android.ugc.aweme.framework.services.IStickerService
import com.ss.android.ugc.aweme.global.config.settings.pojo.IESSettingsProxy
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.mediachoose.helper.LocalMediaLoader.MusicLoadCallback
import com.ss.android.ugc.aweme.mediachoose.helper.MediaModel
import com.ss.android.ugc.aweme.music.model.KtvMusic
import com.ss.android.ugc.aweme.music.model.Music
import com.ss.android.ugc.aweme.nearby.NearbyPermissionProxy
import com.ss.android.ugc.aweme.performance.BlockFpsMonitor
import com.ss.android.ugc.aweme.performance.IPerformanceService
import com.ss.android.ugc.aweme.performance.MonitorCallback
import com.ss.android.ugc.aweme.performance.PerformanceMarker
import com.ss.android.ugc.aweme.photo.PhotoContext
import com.ss.android.ugc.aweme.port.`in`.IAnchorViewCallback
import com.ss.android.ugc.aweme.port.`in`.ICommerceService
import com.ss.android.ugc.aweme.port.`in`.IFestivalService
import com.ss.android.ugc.aweme.port.`in`.IPortHostService
import com.ss.android.ugc.aweme.port.`in`.IPortService
import com.ss.android.ugc.aweme.port.`in`.commerce.ILegacyCommerceService
import com.ss.android.ugc.aweme.port.`in`.reward.RewardTask
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.profile.model.ZeroPostUserTask
import com.ss.android.ugc.aweme.publish.PublishEntry
import com.ss.android.ugc.aweme.publish.PublishFlags
import com.ss.android.ugc.aweme.publish.PublishRoute
import com.ss.android.ugc.aweme.publish.event.PublishEventStub
import com.ss.android.ugc.aweme.publish.permission.PublishPermissionDialogParam
import com.ss.android.ugc.aweme.publish.permission.StoryDialogHost
import com.ss.android.ugc.aweme.publish.popup.PopupDismissible
import com.ss.android.ugc.aweme.publish.popup.PopupStub
import com.ss.android.ugc.aweme.services.download.DownloadMonitorData
import com.ss.android.ugc.aweme.services.download.DownloadVideoListener
import com.ss.android.ugc.aweme.services.download.IDownloadVideoService
import com.ss.android.ugc.aweme.services.draft.IDraftDataWatcher
import com.ss.android.ugc.aweme.services.draft.IDraftSaveCallback
import com.ss.android.ugc.aweme.services.effect.IEffectService
import com.ss.android.ugc.aweme.services.external.AuthConfig
import com.ss.android.ugc.aweme.services.external.ChooseMediaConfig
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
import com.ss.android.ugc.aweme.services.external.IPrivacyConfig
import com.ss.android.ugc.aweme.services.external.IProfileApi
import com.ss.android.ugc.aweme.services.external.IProfileDraftService
import com.ss.android.ugc.aweme.services.external.IPublishPermissionApiService
import com.ss.android.ugc.aweme.services.external.IPublishPrivacyPermissionService
import com.ss.android.ugc.aweme.services.external.ISchemaParserService
import com.ss.android.ugc.aweme.services.external.ISocialExpressService
import com.ss.android.ugc.aweme.services.external.IStickPointVideoService
import com.ss.android.ugc.aweme.services.external.IVESdkServiceForMiniApp
import com.ss.android.ugc.aweme.services.external.IVideoEditorListener
import com.ss.android.ugc.aweme.services.external.ability.IAVCameraService
import com.ss.android.ugc.aweme.services.external.ability.IAVEffectService
import com.ss.android.ugc.aweme.services.external.ability.IAVInfoService
import com.ss.android.ugc.aweme.services.external.ability.IAVLoaderService
import com.ss.android.ugc.aweme.services.external.ability.IAVProcessService
import com.ss.android.ugc.aweme.services.external.ability.IAVTransformService
import com.ss.android.ugc.aweme.services.external.ability.IAVVeSdkService
import com.ss.android.ugc.aweme.services.external.ability.IAbilityService
import com.ss.android.ugc.aweme.services.external.ability.ILargeTransactionService
import com.ss.android.ugc.aweme.services.external.ability.IOpenPhotoNextService
import com.ss.android.ugc.aweme.services.external.ability.IOpenPlatformRecordEventService
import com.ss.android.ugc.aweme.services.external.ability.IPageToFinish
import com.ss.android.ugc.aweme.services.external.jsbridge.IAvExternalJsBridgeService
import com.ss.android.ugc.aweme.services.external.jsbridge.IToolExternalOpenMethod
import com.ss.android.ugc.aweme.services.external.legacy.ILegacyEffectSDKService
import com.ss.android.ugc.aweme.services.external.legacy.ILegacyMainService
import com.ss.android.ugc.aweme.services.external.legacy.ILegacyPublishService
import com.ss.android.ugc.aweme.services.external.legacy.ILegacyRouterService
import com.ss.android.ugc.aweme.services.external.model.IAVModelService
import com.ss.android.ugc.aweme.services.external.model.IAvPublishManagerModelService
import com.ss.android.ugc.aweme.services.external.model.IAvPublishModelService
import com.ss.android.ugc.aweme.services.external.model.IAvShortVideoService
import com.ss.android.ugc.aweme.services.external.model.IAvVideoPublishEditModelService
import com.ss.android.ugc.aweme.services.external.ui.BlackAreaDetectResultWrapper
import com.ss.android.ugc.aweme.services.external.ui.IFirstPublishService
import com.ss.android.ugc.aweme.services.external.ui.IRedPacketVideoService
import com.ss.android.ugc.aweme.services.external.ui.IStoryService
import com.ss.android.ugc.aweme.services.external.ui.RecordConfig
import com.ss.android.ugc.aweme.services.external.ui.VideoPublishConfig
import com.ss.android.ugc.aweme.services.external.watermark.IAvWaterMarkService
import com.ss.android.ugc.aweme.services.familiar.IAVExternalFamiliarService
import com.ss.android.ugc.aweme.services.localtest.ILocalTestService
import com.ss.android.ugc.aweme.services.moments.IMomentsService
import com.ss.android.ugc.aweme.services.mvtheme.IMvThemeService
import com.ss.android.ugc.aweme.services.performance.IAVPerformance
import com.ss.android.ugc.aweme.services.performance.ICrashReportService
import com.ss.android.ugc.aweme.services.photo.IPhotoProcessService
import com.ss.android.ugc.aweme.services.publish.IAVPublishExtension
import com.ss.android.ugc.aweme.services.publish.IPublishService
import com.ss.android.ugc.aweme.services.publish.XiguaPublishModel
import com.ss.android.ugc.aweme.services.recording.IRecordPageFragmentService
import com.ss.android.ugc.aweme.services.settings.IAVSettingsService
import com.ss.android.ugc.aweme.services.social.ISocialVideoEditGenerator
import com.ss.android.ugc.aweme.services.social.IVideoComposerService
import com.ss.android.ugc.aweme.services.social.StoryPublishInfo
import com.ss.android.ugc.aweme.services.social.composer.VideoComposer
import com.ss.android.ugc.aweme.services.specialplus.ISpecialPlusService
import com.ss.android.ugc.aweme.services.superentrance.ISuperEntranceService
import com.ss.android.ugc.aweme.services.video.IAVPublishService
import com.ss.android.ugc.aweme.services.video.IActivityNameService
import com.ss.android.ugc.aweme.services.video.VideoExposureData
import com.ss.android.ugc.aweme.services.watermark.IWaterMarkService
import com.ss.android.ugc.aweme.shortvideo.AVChallenge
import com.ss.android.ugc.aweme.shortvideo.AVMusic
import com.ss.android.ugc.aweme.shortvideo.AVNationalTask
import com.ss.android.ugc.aweme.shortvideo.AVNationalTaskTips
import com.ss.android.ugc.aweme.shortvideo.BaseShortVideoContext
import com.ss.android.ugc.aweme.shortvideo.ShortVideoPermissionCallback
import com.ss.android.ugc.aweme.shortvideo.TaskAnchorInfo
import com.ss.android.ugc.aweme.shortvideo.callback.VideoToGifCallback
import com.ss.android.ugc.aweme.shortvideo.edit.MicroAppModel
import com.ss.android.ugc.aweme.shortvideo.loader.LibraryLoader
import com.ss.android.ugc.aweme.shortvideo.model.MusicModel
import com.ss.android.ugc.aweme.shortvideo.model.MusicWaveBean
import com.ss.android.ugc.aweme.shortvideo.model.VideoBindMaterial
import com.ss.android.ugc.aweme.shortvideo.publish.PublishCallback
import com.ss.android.ugc.aweme.shortvideo.publish.PublishModel
import com.ss.android.ugc.aweme.sticker.IStickerViewService
import com.ss.android.ugc.aweme.sticker.filter.StickerFilter
import com.ss.android.ugc.aweme.sticker.helper.StickerMobHelper
import com.ss.android.ugc.aweme.sticker.presenter.LiveStickerPresenterProcessor
import com.ss.android.ugc.aweme.watermark.WaterMarkBuilder
import com.ss.android.ugc.effectmanager.common.task.ExceptionResult
import com.ss.android.ugc.effectmanager.effect.model.Effect
import com.ss.android.ugc.tools.view.listener.ActivityResultListener
import com.ss.android.ugc.tools.view.listener.OnKeyDownListener
import com.ss.ugc.aweme.commerce.CommerceModel
import com.ss.ugc.aweme.commerce.NearbyModel
import com.ss.ugc.aweme.live.LiveModel
import io.reactivex.Observable
import java.io.File
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.ExecutorService
import kotlin.Pair
import kotlin.Triple
import kotlin.Unit
import kotlin.jvm.functions.Function1
import org.json.JSONObject

// Each override forwards the call to a delegate for the matching service interface, after a patch-proxy check.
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
    IStickerViewService,
    AwemeEntranceService,
    IPerformanceService,
    IPortService {


    // Holds the one value that every proxied override passes to PatchProxy.proxy; since it lives
    // in the companion it is shared by all instances, so a single assignment changes the input for
    // later calls on every object of this class.
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // Each delegate is built once, during construction and in declaration order, by passing the
    // interface's Class object to StubServiceDelegate.create; as a private val it is then reused
    // for every call on this instance. This one answers the accessor-style methods cameraService,
    // effectService, infoService, libraryLoaderService, mvThemeService, processService,
    // transformService, veSdkService, waterMarkService and creativeVBoostService.
    private val abilityDelegate: IAbilityService = StubServiceDelegate.create(IAbilityService::class.java)
    // Used only by clearPreviousDiskBundle.
    private val largeTransactionDelegate: ILargeTransactionService = StubServiceDelegate.create(ILargeTransactionService::class.java)
    // Used only by gotoNextPage.
    private val openPhotoNextDelegate: IOpenPhotoNextService = StubServiceDelegate.create(IOpenPhotoNextService::class.java)
    // Used only by postOpenPlatformEvent, which forwards without a proxy check.
    private val openPlatformRecordEventDelegate: IOpenPlatformRecordEventService = StubServiceDelegate.create(IOpenPlatformRecordEventService::class.java)
    // Serves the draft calls: copying, querying, counting, saving, updating, deleting and
    // restoring drafts, the readable database path and event dump, the data watcher, and the
    // ExecutorService returned by executor().
    private val avDraftDelegate: IAVDraftService = StubServiceDelegate.create(IAVDraftService::class.java)
    // Used only by shield, whose Observable result may be null.
    private val publishPermissionApiDelegate: IPublishPermissionApiService = StubServiceDelegate.create(IPublishPermissionApiService::class.java)
    // Answers most of the boolean feature switches and tuning values, for example
    // isMeteorModeEnable, imageAlbumStoryAutoPlayInterval, userPublishActiveness and
    // shareToDailyText; some of its calls are proxied and some, such as enableCanvasToImageAlbum,
    // are not.
    private val abTestDelegate: IABTestService = StubServiceDelegate.create(IABTestService::class.java)
    // Holds both halves of one guide flag: setPublishImageGuideShown writes through it and
    // shouldShowPublishImageUserGuide reads through it.
    private val imageDelegate: IImageService = StubServiceDelegate.create(IImageService::class.java)
    // Used only by startCleanEffect.
    private val mainEntranceDelegate: IMainEntranceService = StubServiceDelegate.create(IMainEntranceService::class.java)
    // Used only by startRecord.
    private val recordWatchDelegate: IRecordWatchService = StubServiceDelegate.create(IRecordWatchService::class.java)
    // Serves fetchAndDownloadProfileEffect and fetchHotEffect, both forwarded without a proxy
    // check.
    private val effectFetchDelegate: IEffectFetchService = StubServiceDelegate.create(IEffectFetchService::class.java)
    // Serves the two dialog helpers showNeutralDialog and showNormalDialog.
    private val redPacketVideoDelegate: IRedPacketVideoService = StubServiceDelegate.create(IRedPacketVideoService::class.java)
    // Serves the first-publish and zero-publish entrance views, task plan, task checks and task
    // launchers.
    private val firstPublishDelegate: IFirstPublishService = StubServiceDelegate.create(IFirstPublishService::class.java)
    // Used only by createProgressAwareWrapper.
    private val ktvLyricViewAdapterDelegate: IKtvLyricViewAdapter = StubServiceDelegate.create(IKtvLyricViewAdapter::class.java)
    // Serves getTypefaceByFontName and prefetch.
    private val avTypeFaceDelegate: IAVTypeFaceService = StubServiceDelegate.create(IAVTypeFaceService::class.java)
    // Serves the three provider calls provideAVPerformance, provideCrashReportService and
    // provideMobService, none of which goes through the proxy.
    private val avMonitorDelegate: IAVMonitorService = StubServiceDelegate.create(IAVMonitorService::class.java)
    // Serves the initialisation calls: avCameraInitManagerInit, init(id, data), both initTask
    // overloads, mainCleanEffectsTask and getAVStorageList.
    private val initTaskDelegate: IInitTaskService = StubServiceDelegate.create(IInitTaskService::class.java)
    // Serves the configuration accessors avsettingsConfig, cacheConfig, privacyConfig and
    // shortVideoConfig, plus updateServerSettings and userAction.
    private val configDelegate: IConfigService = StubServiceDelegate.create(IConfigService::class.java)
    // Serves the information and tracing calls such as calculateAdaptPlan, convertToExposureData,
    // shareContextInfo and the effect download start and end logging.
    private val infoDelegate: IInfoService = StubServiceDelegate.create(IInfoService::class.java)
    // Holds the filter folder pair: getFilterFolder reads and setFilterFolder writes through the
    // same delegate.
    private val avFilterDelegate: IAVFilterService = StubServiceDelegate.create(IAVFilterService::class.java)
    // Used only by isLiveEnable.
    private val avExternalFamiliarDelegate: IAVExternalFamiliarService = StubServiceDelegate.create(IAVExternalFamiliarService::class.java)
    // Serves recognition start and stop, the one-key MV switches and actions, photo choosing,
    // debug opening and clean.
    private val momentsDelegate: IMomentsService = StubServiceDelegate.create(IMomentsService::class.java)
    // Serves every special-plus query and the setters that mark it shown, clicked or its tips
    // shown.
    private val specialPlusDelegate: ISpecialPlusService = StubServiceDelegate.create(ISpecialPlusService::class.java)
    // Serves the super-entrance queries, resource pre-download and the setters that record it
    // shown or clicked.
    private val superEntranceDelegate: ISuperEntranceService = StubServiceDelegate.create(ISuperEntranceService::class.java)
    // Supplies the Activity Class objects returned by the getters for draft box, edit, publish,
    // publish preview, record and record permission screens.
    private val activityNameDelegate: IActivityNameService = StubServiceDelegate.create(IActivityNameService::class.java)
    // Carries the largest share of calls: publish entry points and state, current music and
    // challenge, national task data, upload recovery, popups and publish callbacks.
    private val avPublishDelegate: IAVPublishService = StubServiceDelegate.create(IAVPublishService::class.java)
    // Serves edit page entry, one directPublish overload, photo path generation, screen size,
    // shoot directory and the font pair lookup.
    private val socialExpressDelegate: ISocialExpressService = StubServiceDelegate.create(ISocialExpressService::class.java)
    // Serves experimentType, preview and silentPublish.
    private val videoComposerDelegate: IVideoComposerService = StubServiceDelegate.create(IVideoComposerService::class.java)
    // Serves the KTV guide flag and the stored record collection id, both read and written through
    // this same delegate.
    private val ktvDelegate: IKtvService = StubServiceDelegate.create(IKtvService::class.java)
    // Serves the duet-sing page state: canRecreate and markRecreate, the current item and its
    // stash, the recreate URL, quitRecordPage and the memory-station list model.
    private val duetSingDelegate: IDuetSingService = StubServiceDelegate.create(IDuetSingService::class.java)
    // Supplies the four model services returned by publishManagerModelService,
    // publishModelService, shortVideoService and videoPublishEditModelService.
    private val avModelDelegate: IAVModelService = StubServiceDelegate.create(IAVModelService::class.java)
    private val localTestDelegate: ILocalTestService = StubServiceDelegate.create(ILocalTestService::class.java)
    // Serves exitRecordPager, isScrollInRecord and the paired register and unregister calls for
    // key-down and activity-result listeners.
    private val awemeExtraDelegate: AwemeExtraService = StubServiceDelegate.create(AwemeExtraService::class.java)
    // Serves the story calls: black-area detection, image-to-mp4 conversion, avatar story preview
    // and publish, music stare, story edit and record launches, and one directPublish overload.
    private val storyDelegate: IStoryService = StubServiceDelegate.create(IStoryService::class.java)
    // Serves the publish privacy and permission calls, including the exclude-user list, nearby
    // permission, Keva-related accessors and the share-to-daily dialog.
    private val publishPrivacyPermissionDelegate: IPublishPrivacyPermissionService = StubServiceDelegate.create(IPublishPrivacyPermissionService::class.java)
    // Used only by parseCommonSchemaParams.
    private val schemaParserDelegate: ISchemaParserService = StubServiceDelegate.create(ISchemaParserService::class.java)
    // Serves the editing session calls addAudioTrack, addImageSticker, init with path arrays,
    // initVesdk, prepare, run, compile, cancel and destroy.
    private val veSdkDelegate: IVESdkServiceForMiniApp = StubServiceDelegate.create(IVESdkServiceForMiniApp::class.java)
    // Serves the legacy accessors legacyEffectSDKService, legacyMainService, legacyPublishService
    // and legacyRouterService, the duet layout setters and several unrelated queries such as
    // festivalService.
    private val legacyDelegate: ILegacyService = StubServiceDelegate.create(ILegacyService::class.java)
    // Used only by initWaterMark; the other watermark calls go to waterMarkDelegate instead.
    private val avWaterMarkDelegate: IAvWaterMarkService = StubServiceDelegate.create(IAvWaterMarkService::class.java)
    // Serves checkActivityIsActive and getRecordOpenMethod.
    private val avExternalJsBridgeDelegate: IAvExternalJsBridgeService = StubServiceDelegate.create(IAvExternalJsBridgeService::class.java)
    // Used only by createFeedbackUploadALogTask.
    private val feedbackDelegate: IFeedbackService = StubServiceDelegate.create(IFeedbackService::class.java)
    // Serves cancelWaterMark, createWaterMarkImages, photoProcessService, prepareDataForI18n, both
    // waterMark overloads and watermarkParamBuilderService.
    private val waterMarkDelegate: IWaterMarkService = StubServiceDelegate.create(IWaterMarkService::class.java)
    // Serves getInFestivalValue and getWaterPicDir; festivalService() does not use it and is
    // answered by legacyDelegate.
    private val festivalDelegate: IFestivalService = StubServiceDelegate.create(IFestivalService::class.java)
    // Used only by getMusicList.
    private val avLocalMediaDelegate: IAVLocalMediaService = StubServiceDelegate.create(IAVLocalMediaService::class.java)
    // Serves the sticker panel calls: showing and hiding the view, sticker filters, the pixel-loop
    // setters, category lists and release.
    private val stickerViewDelegate: IStickerViewService = StubServiceDelegate.create(IStickerViewService::class.java)
    // Used only by synthesisVideo.
    private val stickPointVideoDelegate: IStickPointVideoService = StubServiceDelegate.create(IStickPointVideoService::class.java)
    // Used only by getRecordPageFragmentClass.
    private val recordPageFragmentDelegate: IRecordPageFragmentService = StubServiceDelegate.create(IRecordPageFragmentService::class.java)
    // Serves the storage permission check, album import config, camera media paging and the
    // choose-media launchers.
    private val portHostDelegate: IPortHostService = StubServiceDelegate.create(IPortHostService::class.java)
    // Serves the comment activity class getter and setter, comment video models, recording and
    // comment-panel checks and reply progress updates.
    private val commentDelegate: ICommentService = StubServiceDelegate.create(ICommentService::class.java)
    // Holds the quick-save guide text and the shown flag, read by shouldShowQuickSaveUserGuide and
    // written by setQuickSaveGuideShown.
    private val quickSaveDelegate: IQuickSaveService = StubServiceDelegate.create(IQuickSaveService::class.java)
    // Serves the start and stop calls for block and FPS monitors, keyed by scene name.
    private val blockFpsMonitorDelegate: BlockFpsMonitor = StubServiceDelegate.create(BlockFpsMonitor::class.java)
    // Serves the two setters setShouldMobShootWhenIn and setShootWayWhenIn.
    private val awemeCoreDelegate: AwemeCoreService = StubServiceDelegate.create(AwemeCoreService::class.java)
    // Serves every CommerceModel builder and updater and the ad URL openers; many of its methods
    // take a CommerceModel and return a new or updated one.
    private val commerceDelegate: ICommerceService = StubServiceDelegate.create(ICommerceService::class.java)
    // Serves getFragment, the three isProfileDraftType checks and setDraftTabShow.
    private val profileDraftDelegate: IProfileDraftService = StubServiceDelegate.create(IProfileDraftService::class.java)
    // Serves the two reward URL getters and the two reward requests, which report through a
    // RewardTask.Listener.
    private val flowerCameraOutDelegate: IFlowerCameraOutService = StubServiceDelegate.create(IFlowerCameraOutService::class.java)
    // Serves the two e-commerce IM activity launchers and the image and video upload calls.
    private val eCommerceIMDelegate: IECommerceIMService = StubServiceDelegate.create(IECommerceIMService::class.java)
    // Serves the keyed download calls: start, cancel, readiness, local path and listener
    // registration, plus the JS event task and processing.
    private val downloadVideoDelegate: IDownloadVideoService = StubServiceDelegate.create(IDownloadVideoService::class.java)
    // Used only by handle.
    private val grootDelegate: IGrootService = StubServiceDelegate.create(IGrootService::class.java)

    // The single nullable argument goes to the proxy as a one-element array; if the proxy reports
    // isSupported the method ends there, otherwise the tips, null included, reach
    // avPublishDelegate, where getAVNationalTaskTips and removeAVNationalTaskTips read and clear
    // them.
    override fun addAVNationalTaskTips(tips: AVNationalTaskTips?) {
        if (PatchProxy.proxy(arrayOf(tips), this, changeQuickRedirect, false, 34744).isSupported) {
            return
        }
        avPublishDelegate.addAVNationalTaskTips(tips)
    }

    // Returns the delegate's Int unless the proxy claims the call; in that case the proxy's result
    // must be a non-null Integer, because the cast is to non-null Int.
    override fun addAudioTrack(
        audioPath: String,
        p1: Int,
        p2: Int,
        p3: Int,
        p4: Int,
    ): Int {
        // The four Int arguments are boxed with Integer.valueOf so the array is [path, p1, p2, p3,
        // p4]; for example addAudioTrack("a.aac", 0, 500, 0, 1) hands the proxy ["a.aac", 0, 500,
        // 0, 1] in that order.
        val proxyResult = PatchProxy.proxy(
            arrayOf(
                audioPath,
                Integer.valueOf(p1),
                Integer.valueOf(p2),
                Integer.valueOf(p3),
                Integer.valueOf(p4)
            ), this, changeQuickRedirect, false, 34545
        )
        return if (proxyResult.isSupported) proxyResult.result as Int else veSdkDelegate.addAudioTrack(
            audioPath, p1, p2, p3, p4
        )
    }

    // A void forward: when the proxy reports isSupported its result value is ignored and
    // avPublishDelegate never sees the challenge; otherwise the possibly null challenge is passed
    // through.
    override fun addChallenge(p0: Challenge?) {
        if (PatchProxy.proxy(arrayOf(p0), this, changeQuickRedirect, false, 34638).isSupported) {
            return
        }
        avPublishDelegate.addChallenge(p0)
    }

    // Same structure as addAudioTrack, but the four Float parameters are boxed with Float.valueOf
    // before going into the proxy array, and the Int result comes from veSdkDelegate when the
    // proxy does not claim the call.
    override fun addImageSticker(path: String, p1: Float, p2: Float, p3: Float, p4: Float): Int {
        val proxyResult = PatchProxy.proxy(
            arrayOf(path, java.lang.Float.valueOf(p1), java.lang.Float.valueOf(p2), java.lang.Float.valueOf(p3), java.lang.Float.valueOf(p4)),
            this, changeQuickRedirect, false, 34893
        )
        return if (proxyResult.isSupported) proxyResult.result as Int else veSdkDelegate.addImageSticker(path, p1, p2, p3, p4)
    }

    // The possibly null music model reaches avPublishDelegate only when the proxy does not claim
    // the call; getCurMusicModel and setCurMusic work on the same delegate.
    override fun addMusic(p0: MusicModel?) {
        if (PatchProxy.proxy(arrayOf(p0), this, changeQuickRedirect, false, 34807).isSupported) {
            return
        }
        avPublishDelegate.addMusic(p0)
    }

    // Hands the national task to avPublishDelegate, whose getAVNationalTask returns it later; a
    // null task is forwarded as null.
    override fun addNationalTask(p0: AVNationalTask?) {
        if (PatchProxy.proxy(arrayOf(p0), this, changeQuickRedirect, false, 34847).isSupported) {
            return
        }
        avPublishDelegate.addNationalTask(p0)
    }

    // The callback and its tag travel together in one two-element array; removePublishCallback
    // later passes the same pair of types to the same delegate.
    override fun addPublishCallback(p0: PublishCallback?, p1: String?) {
        if (PatchProxy.proxy(arrayOf(p0, p1), this, changeQuickRedirect, false, 34692).isSupported) {
            return
        }
        avPublishDelegate.addPublishCallback(p0, p1)
    }

    // Only p1, the FrameLayout, is declared non-null; the activity, effect list and trailing
    // string may all be null and are passed through unchanged.
    override fun addStickersWithModel(
        p0: AppCompatActivity?,
        p1: FrameLayout,
        p2: List<Effect>?,
        p3: Boolean,
        p4: Boolean,
        p5: String?,
    ) {
        // Both Boolean flags are turned into Byte values before boxing, so for p3 = true and p4 =
        // false the proxy sees 1 and 0 in the fourth and fifth slots while stickerViewDelegate
        // still receives the original Booleans.
        if (PatchProxy.proxy(arrayOf(p0, p1, p2, java.lang.Byte.valueOf(if (p3) 1.toByte() else 0.toByte()), java.lang.Byte.valueOf(if (p4) 1.toByte() else 0.toByte()), p5), this, changeQuickRedirect, false, 34544).isSupported) {
            return
        }
        stickerViewDelegate.addStickersWithModel(p0, p1, p2, p3, p4, p5)
    }

    // Forwards the material to avPublishDelegate, where getVideoBindMaterial reads it and
    // removeVideoBindMaterial clears it.
    override fun addVideoBindMaterial(p0: VideoBindMaterial?) {
        if (PatchProxy.proxy(arrayOf(p0), this, changeQuickRedirect, false, 34911).isSupported) {
            return
        }
        avPublishDelegate.addVideoBindMaterial(p0)
    }

    // The five nullable arguments, with the CommerceModel in the fourth slot, go to the proxy in
    // parameter order and then unchanged to avPublishDelegate.
    override fun anchorMonitoringMob(p0: String?, p1: String?, p2: String?, p3: CommerceModel?, p4: String?) {
        if (PatchProxy.proxy(arrayOf(p0, p1, p2, p3, p4), this, changeQuickRedirect, false, 34702).isSupported) {
            return
        }
        avPublishDelegate.anchorMonitoringMob(p0, p1, p2, p3, p4)
    }

    // Same five-slot layout as anchorMonitoringMob except that the fourth slot holds a
    // MicroAppModel; it passes its own constant to the proxy.
    override fun anchorMonitoringMobForMicroApp(
        p0: String?,
        p1: String?,
        p2: String?,
        p3: MicroAppModel?,
        p4: String?,
    ) {
        // The array spread over several lines is still one flat array of five entries, not a
        // nested one.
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

    // Passes the short-video context, which may be null, to avPublishDelegate unless the proxy
    // claims the call.
    override fun anchorMonitoringTerminalMonitor(p0: BaseShortVideoContext?) {
        if (PatchProxy.proxy(arrayOf(p0), this, changeQuickRedirect, false, 34584).isSupported) {
            return
        }
        avPublishDelegate.anchorMonitoringTerminalMonitor(p0)
    }

    // Unlike the add calls above, this goes to commerceDelegate and returns a value; because the
    // return type is non-null, a supported proxy result must be a non-null CommerceModel or the
    // cast throws.
    override fun appendNationalTaskInfoForCommerceModel(p0: CommerceModel?, p1: AVNationalTask?): CommerceModel {
        val proxyResult = PatchProxy.proxy(
            arrayOf(p0, p1),
            this,
            changeQuickRedirect,
            false,
            34861
        )
        return if (proxyResult.isSupported) proxyResult.result as CommerceModel else commerceDelegate.appendNationalTaskInfoForCommerceModel(
            p0,
            p1
        )
    }

    // The Int is autoboxed by Java's Integer boxing when placed in the array, while the Boolean is
    // converted by hand; for (2, true) the proxy sees [2, (byte) 1] and initTaskDelegate gets (2,
    // true).
    override fun avCameraInitManagerInit(p0: Int, p1: Boolean) {
        if (PatchProxy.proxy(arrayOf(p0, java.lang.Byte.valueOf(if (p1) 1.toByte() else 0.toByte())), this, changeQuickRedirect, false, 34789).isSupported) {
            return
        }
        initTaskDelegate.avCameraInitManagerInit(p0, p1)
    }

    // No parameters, so the proxy receives an empty array; the settings service is fetched from
    // configDelegate on every call, and nothing here caches it.
    override fun avsettingsConfig(): IAVSettingsService {
        val proxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            34736
        )
        return if (proxyResult.isSupported) proxyResult.result as IAVSettingsService else configDelegate.avsettingsConfig()
    }

    // Builds the model through commerceDelegate from a nullable string and nullable LiveModel; the
    // non-null return type means the proxy's result cannot be null.
    override fun buildCommerceModel(p0: String?, p1: LiveModel?): CommerceModel {
        val proxyResult = PatchProxy.proxy(
            arrayOf(p0, p1),
            this,
            changeQuickRedirect,
            false,
            34591
        )
        return if (proxyResult.isSupported) proxyResult.result as CommerceModel else commerceDelegate.buildCommerceModel(
            p0,
            p1
        )
    }

    // The cast to Observable<Intent> is checked at run time only against Observable because of
    // generic erasure, so the element type is not verified at this point; the delegate branch
    // returns its Observable as is.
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
        return if (proxyResult.isSupported) proxyResult.result as Observable<Intent> else socialExpressDelegate.buildEnterEditPageIntent(
            context,
            params
        )
    }

    // Same pattern as avsettingsConfig: an empty proxy array, then configDelegate supplies the
    // cache service on each call.
    override fun cacheConfig(): ICacheService {
        val proxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            34924
        )
        return if (proxyResult.isSupported) proxyResult.result as ICacheService else configDelegate.cacheConfig()
    }

    // Runs for its side effects in infoDelegate; the non-null Context is the only proxy argument.
    override fun calculateAdaptPlan(context: Context) {
        if (PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 34963).isSupported) {
            return
        }
        infoDelegate.calculateAdaptPlan(context)
    }

    // The Int and Long are boxed explicitly, so the proxy array is [bean, Integer, Long]; for
    // (bean, 30, 15000L) it holds bean, 30 and 15000, and legacyDelegate receives the same three
    // values.
    override fun calculateItemCount(p0: MusicWaveBean?, p1: Int, p2: Long) {
        if (PatchProxy.proxy(arrayOf(p0, java.lang.Integer.valueOf(p1), java.lang.Long.valueOf(p2)), this, changeQuickRedirect, false, 34977).isSupported) {
            return
        }
        legacyDelegate.calculateItemCount(p0, p1, p2)
    }

    // Returns a kotlin.Pair whose component types are not checked by the cast; the Context-taking
    // form goes to storyDelegate, while the no-argument getScreenSize goes to
    // socialExpressDelegate.
    override fun calculateScreenSize(context: Context): Pair<Int, Int> {
        val proxyResult = PatchProxy.proxy(
            arrayOf(context),
            this,
            changeQuickRedirect,
            false,
            34939
        )
        return if (proxyResult.isSupported) proxyResult.result as Pair<Int, Int> else storyDelegate.calculateScreenSize(
            context
        )
    }

    // A compact form of the same check: a supported proxy result is returned as the camera service
    // and abilityDelegate is skipped.
    override fun cameraService(): IAVCameraService {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34749)
        return if (proxyResult.isSupported) proxyResult.result as IAVCameraService else abilityDelegate.cameraService()
    }

    // Reads the flag that markRecreate writes through the same duetSingDelegate.
    override fun canRecreate(): Boolean {
        val proxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            34829
        )
        return if (proxyResult.isSupported) proxyResult.result as Boolean else duetSingDelegate.canRecreate()
    }

    // Goes to veSdkDelegate, the same delegate that init, prepare, run and compile use; a
    // supported proxy result must be a non-null Boolean.
    override fun cancel(): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34854)
        return if (proxyResult.isSupported) proxyResult.result as Boolean else veSdkDelegate.cancel()
    }

    // The key is the same identifier passed to startDownload, isFileReady, getLocalPath and the
    // listener registration calls, all handled by downloadVideoDelegate.
    override fun cancelDownload(key: String) {
        if (PatchProxy.proxy(arrayOf(key), this, changeQuickRedirect, false, 34948).isSupported) {
            return
        }
        downloadVideoDelegate.cancelDownload(key)
    }

    // emptyArray<Any>() gives an empty argument array, equivalent to the arrayOf() and
    // arrayOfNulls(0) used in other no-argument methods.
    override fun cancelRestoreOnMain() {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 34872)
        if (proxy.isSupported) return
        avPublishDelegate.cancelRestoreOnMain()
    }

    // Goes to waterMarkDelegate, the same delegate that the waterMark overloads use, not to
    // avWaterMarkDelegate.
    override fun cancelWaterMark() {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 34633)
        if (proxy.isSupported) return
        waterMarkDelegate.cancelWaterMark()
    }

    // Early-return form: a supported proxy result is returned as a non-null Int, otherwise
    // abTestDelegate supplies the value.
    override fun canvasToImageAlbumDownloadMaxDuration(): Int {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 34582)
        if (proxy.isSupported) return proxy.result as Int
        return abTestDelegate.canvasToImageAlbumDownloadMaxDuration()
    }

    // The Activity may be null and is forwarded as such to avExternalJsBridgeDelegate, which
    // decides the answer.
    override fun checkActivityIsActive(activity: Activity?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 34717)
        if (proxy.isSupported) return proxy.result as Boolean
        return avExternalJsBridgeDelegate.checkActivityIsActive(activity)
    }

    // Returns the permission answer from portHostDelegate unless the proxy claims the call with a
    // non-null Boolean.
    override fun checkExternalStoragePermission(context: Context): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 34849)
        if (proxy.isSupported) return proxy.result as Boolean
        return portHostDelegate.checkExternalStoragePermission(context)
    }

    // Takes a nullable Context, while checkIsAlreadyPublishedWithoutToast below takes none; both
    // are answered by avPublishDelegate.
    override fun checkIsAlreadyPublished(context: Context?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 34716)
        if (proxy.isSupported) return proxy.result as Boolean
        return avPublishDelegate.checkIsAlreadyPublished(context)
    }

    // Context-free sibling of checkIsAlreadyPublished with its own proxy constant.
    override fun checkIsAlreadyPublishedWithoutToast(): Boolean {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 34962)
        if (proxy.isSupported) return proxy.result as Boolean
        return avPublishDelegate.checkIsAlreadyPublishedWithoutToast()
    }

    // Returns the commerceDelegate check for a possibly null model.
    override fun checkNoCommerceData(commerceModel: CommerceModel?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(commerceModel), this, changeQuickRedirect, false, 34558)
        if (proxy.isSupported) return proxy.result as Boolean
        return commerceDelegate.checkNoCommerceData(commerceModel)
    }

    // Clean goes to momentsDelegate only; none of the other delegates is touched by it.
    override fun clean() {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 34940)
        if (proxy.isSupported) return
        momentsDelegate.clean()
    }

    // Void forward to largeTransactionDelegate with an empty proxy array.
    override fun clearPreviousDiskBundle() {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 34585)
        if (proxy.isSupported) return
        largeTransactionDelegate.clearPreviousDiskBundle()
    }

    // The output path and size are non-null while the listener may be null; the Boolean result
    // comes from veSdkDelegate unless the proxy claims the call.
    override fun compile(outputPath: String, outSize: Size, listener: IVideoEditorListener?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(outputPath, outSize, listener), this, changeQuickRedirect, false, 34832)
        if (proxy.isSupported) return proxy.result as Boolean
        return veSdkDelegate.compile(outputPath, outSize, listener)
    }

    // The whole path array fills a single slot, so the proxy always gets two entries however many
    // paths there are; a null array is passed on as null to avPublishDelegate.
    override fun concatVideo(videoPaths: Array<String>?, outputPath: String?): Int {
        val proxy = PatchProxy.proxy(arrayOf(videoPaths, outputPath), this, changeQuickRedirect, false, 34842)
        if (proxy.isSupported) return proxy.result as Int
        return avPublishDelegate.concatVideo(videoPaths, outputPath)
    }

    // Seven arguments go to the proxy; the Long duration is autoboxed into the array rather than
    // boxed by hand, and musicPath and the callback may be null.
    override fun convertImgToMp4(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        imgPath: String,
        musicPath: String?,
        duration: Long,
        mp4Path: String,
        onMuxImgToMp4Callback: IStoryService.OnMuxImgToMp4Callback?
    ) {
        // The array keeps parameter order, so duration is the fifth entry and the callback the
        // last.
        val proxy = PatchProxy.proxy(
            arrayOf(context, lifecycleOwner, imgPath, musicPath, duration, mp4Path, onMuxImgToMp4Callback),
            this, changeQuickRedirect, false, 34921
        )
        if (proxy.isSupported) return
        storyDelegate.convertImgToMp4(context, lifecycleOwner, imgPath, musicPath, duration, mp4Path, onMuxImgToMp4Callback)
    }

    // Accepts any object; no type check happens here, so infoDelegate alone decides how it becomes
    // VideoExposureData.
    override fun convertToExposureData(any: Any): VideoExposureData {
        val proxy = PatchProxy.proxy(arrayOf(any), this, changeQuickRedirect, false, 34604)
        if (proxy.isSupported) return proxy.result as VideoExposureData
        return infoDelegate.convertToExposureData(any)
    }

    // The Int type is autoboxed into the proxy array, and the cast to Observable<String> checks
    // only the Observable class.
    override fun copyDrafts(type: Int): Observable<String> {
        val proxy = PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 34894)
        if (proxy.isSupported) return proxy.result as Observable<String>
        return avDraftDelegate.copyDrafts(type)
    }

    // The cast target is nullable File, so a supported proxy result of null is returned as null
    // rather than throwing.
    override fun copyLocalMusicToDraftSync(draftId: String?, srcFile: String, name: String): File? {
        val proxy = PatchProxy.proxy(arrayOf(draftId, srcFile, name), this, changeQuickRedirect, false, 34578)
        if (proxy.isSupported) return proxy.result as File?
        return avDraftDelegate.copyLocalMusicToDraftSync(draftId, srcFile, name)
    }

    // The star-projected list is passed as one element, so the proxy sees [tab, list] regardless
    // of the list's size.
    override fun correctRecordDefaultTab(tab: Int, list: List<*>?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(tab, list), this, changeQuickRedirect, false, 34788)
        if (proxy.isSupported) return proxy.result as Boolean
        return legacyDelegate.correctRecordDefaultTab(tab, list)
    }

    // One of two show checks on specialPlusDelegate; shouldShowSpecialPlus is the other.
    override fun couldShowSpecialPlus(): Boolean {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 34821)
        if (proxy.isSupported) return proxy.result as Boolean
        return specialPlusDelegate.couldShowSpecialPlus()
    }

    // Returns a bolts Task; the cast checks only the Task class, not that its result is a String.
    override fun createFeedbackUploadALogTask(mockConfigFileNameToken: String): Task<String> {
        val proxy = PatchProxy.proxy(arrayOf(mockConfigFileNameToken), this, changeQuickRedirect, false, 34679)
        if (proxy.isSupported) return proxy.result as Task<String>
        return feedbackDelegate.createFeedbackUploadALogTask(mockConfigFileNameToken)
    }

    // Returns a non-null View built by firstPublishDelegate from the shoot way and entry source.
    override fun createFirstPublishEntranceView(context: Context, shootWay: String, enterFrom: String): View {
        val proxy = PatchProxy.proxy(arrayOf(context, shootWay, enterFrom), this, changeQuickRedirect, false, 34971)
        if (proxy.isSupported) return proxy.result as View
        return firstPublishDelegate.createFirstPublishEntranceView(context, shootWay, enterFrom)
    }

    // The three Int values are autoboxed into a six-element array after the context, lyric path
    // and KTV model.
    override fun createProgressAwareWrapper(
        context: Context,
        lyricPath: String,
        ktvModel: KtvMusic,
        startTime: Int,
        endTime: Int,
        lyricType: Int
    ): IKtvLyricViewAdapter.IProgressAwareWrapper {
        // Order in the array is context, lyric path, model, start, end, lyric type, matching the
        // delegate call below.
        val proxy = PatchProxy.proxy(
            arrayOf(context, lyricPath, ktvModel, startTime, endTime, lyricType),
            this, changeQuickRedirect, false, 34645
        )
        if (proxy.isSupported) return proxy.result as IKtvLyricViewAdapter.IProgressAwareWrapper
        return ktvLyricViewAdapterDelegate.createProgressAwareWrapper(context, lyricPath, ktvModel, startTime, endTime, lyricType)
    }

    // The quick-save popup comes from avPublishDelegate, not quickSaveDelegate; activity, draft
    // and listener may be null.
    override fun createQuickSavePopWithDraft(
        activity: Activity?,
        aweme: AwemeDraft?,
        type: Int,
        onClickListener: View.OnClickListener?
    ): PopupDismissible {
        val proxy = PatchProxy.proxy(arrayOf(activity, aweme, type, onClickListener), this, changeQuickRedirect, false, 34563)
        if (proxy.isSupported) return proxy.result as PopupDismissible
        return avPublishDelegate.createQuickSavePopWithDraft(activity, aweme, type, onClickListener)
    }

    // Builds the anchor view model through commerceDelegate; all three inputs may be null.
    override fun createRecommendAnchorViewModel(
        activity: FragmentActivity?,
        source: String?,
        callback: IAnchorViewCallback?
    ): ICommerceService.IAnchorViewModel {
        val proxy = PatchProxy.proxy(
            arrayOf(activity, source, callback),
            this, changeQuickRedirect, false, 34680
        )
        if (proxy.isSupported) return proxy.result as ICommerceService.IAnchorViewModel
        return commerceDelegate.createRecommendAnchorViewModel(activity, source, callback)
    }

    // isPrivate goes into the array as a Byte of 1 or 0, produced inline without Byte.valueOf;
    // avPublishDelegate still gets the Boolean.
    override fun createUploadSuccessContentView(
        activity: Activity?,
        aweme: Aweme?,
        photoContext: PhotoContext?,
        isPrivate: Boolean,
        popupStub: PopupStub?
    ): PopupDismissible {
        // For isPrivate = true the fourth slot holds the byte 1, and the popup stub is the fifth
        // entry.
        val proxy = PatchProxy.proxy(
            arrayOf(activity, aweme, photoContext, if (isPrivate) 1.toByte() else 0.toByte(), popupStub),
            this, changeQuickRedirect, false, 34693
        )
        if (proxy.isSupported) return proxy.result as PopupDismissible
        return avPublishDelegate.createUploadSuccessContentView(activity, aweme, photoContext, isPrivate, popupStub)
    }

    // The Array<String> cast is checked at run time against String[], since JVM arrays keep their
    // element type; a supported result of another array type would throw here.
    override fun createWaterMarkImages(
        text: String,
        dir: String,
        commonName: String,
        extraText: String?,
        isVertical: Boolean
    ): Array<String> {
        // isVertical is stored as a Byte of 1 or 0 in the last slot.
        val proxy = PatchProxy.proxy(
            arrayOf(text, dir, commonName, extraText, if (isVertical) 1.toByte() else 0.toByte()),
            this, changeQuickRedirect, false, 34816
        )
        if (proxy.isSupported) return proxy.result as Array<String>
        return waterMarkDelegate.createWaterMarkImages(text, dir, commonName, extraText, isVertical)
    }

    // The cast checks only IAVPublishExtension; the XiguaPublishModel type argument is erased.
    override fun createXiguaPublishExtension(): IAVPublishExtension<XiguaPublishModel> {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 34661)
        if (proxy.isSupported) return proxy.result as IAVPublishExtension<XiguaPublishModel>
        return avPublishDelegate.createXiguaPublishExtension()
    }

    // Five non-null arguments, including the child FragmentManager and the user task, go to
    // firstPublishDelegate.
    override fun createZeroPublishEntranceView(
        context: Context,
        childFragmentManager: FragmentManager,
        shootWay: String,
        enterFrom: String,
        task: ZeroPostUserTask
    ): View {
        val proxy = PatchProxy.proxy(
            arrayOf(context, childFragmentManager, shootWay, enterFrom, task),
            this, changeQuickRedirect, false, 34922
        )
        if (proxy.isSupported) return proxy.result as View
        return firstPublishDelegate.createZeroPublishEntranceView(context, childFragmentManager, shootWay, enterFrom, task)
    }

    // Returns the PerformanceMarker from abilityDelegate unless the proxy supplies one.
    override fun creativeVBoostService(): PerformanceMarker {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 34699)
        if (proxy.isSupported) return proxy.result as PerformanceMarker
        return abilityDelegate.creativeVBoostService()
    }

    // Reads the page index that stashDuetSingPage stores through the same delegate.
    override fun currentItemOfDuetSingPage(): Int {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 34850)
        if (proxy.isSupported) return proxy.result as Int
        return duetSingDelegate.currentItemOfDuetSingPage()
    }

    // Needs a non-null draft; the Int type is autoboxed into the proxy array.
    override fun deleteDraft(type: Int, key: AwemeDraft) {
        val proxy = PatchProxy.proxy(arrayOf(type, key), this, changeQuickRedirect, false, 34805)
        if (proxy.isSupported) return
        avDraftDelegate.deleteDraft(type, key)
    }

    // Same delegate as deleteDraft but takes a source string instead of a type.
    override fun deleteDraftOnlyDB(key: AwemeDraft, source: String) {
        val proxy = PatchProxy.proxy(arrayOf(key, source), this, changeQuickRedirect, false, 34611)
        if (proxy.isSupported) return
        avDraftDelegate.deleteDraftOnlyDB(key, source)
    }

    // The id may be null and is forwarded as is.
    override fun deleteLivePublishItem(id: String?) {
        val proxy = PatchProxy.proxy(arrayOf(id), this, changeQuickRedirect, false, 34928)
        if (proxy.isSupported) return
        avPublishDelegate.deleteLivePublishItem(id)
    }

    // Ends work on veSdkDelegate, which is also used by initVesdk, init, prepare, run and compile.
    override fun destroy() {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 34791)
        if (proxy.isSupported) return
        veSdkDelegate.destroy()
    }

    // From here through getPrivacySettingsKevaProxy the methods call their delegate directly, so
    // changeQuickRedirect has no effect on them.
    override fun detectBlackArea(context: Context, inputPath: String?): Observable<BlackAreaDetectResultWrapper> {
        return storyDelegate.detectBlackArea(context, inputPath)
    }

    // Direct read from storyDelegate, which also performs detectBlackArea.
    override fun detectBlackAreaEnable(): Boolean {
        return storyDelegate.detectBlackAreaEnable()
    }

    // This overload, chosen when the second argument is a SocialExpressParam, goes to
    // socialExpressDelegate and yields Observable<Unit>.
    override fun directPublish(
            context: FragmentActivity,
            params: SocialExpressParam
    ): Observable<Unit> {
        return socialExpressDelegate.directPublish(context, params)
    }

    // This overload, chosen by its three-argument signature, goes to storyDelegate instead and
    // yields Observable<Int>.
    override fun directPublish(
            activity: FragmentActivity,
            publishInfo: StoryPublishInfo,
            generator: ISocialVideoEditGenerator
    ): Observable<Int> {
        return storyDelegate.directPublish(activity, publishInfo, generator)
    }

    // Direct forward; abilityDelegate also supplies the other ability services.
    override fun effectService(): IAVEffectService {
        return abilityDelegate.effectService()
    }

    // Not proxied, while the related canvasToImageAlbumDownloadMaxDuration above is.
    override fun enableCanvasToImageAlbum(): Boolean {
        return abTestDelegate.enableCanvasToImageAlbum()
    }

    // Answered by legacyDelegate, not quickSaveDelegate.
    override fun enableEditViewQuickSaveStrongGuide(): Boolean {
        return legacyDelegate.enableEditViewQuickSaveStrongGuide()
    }

    // Answered by publishPrivacyPermissionDelegate rather than abTestDelegate.
    override fun enableHighQualityVideo(): Boolean {
        return publishPrivacyPermissionDelegate.enableHighQualityVideo()
    }

    // Direct read from abTestDelegate.
    override fun enableImageAlbumStory(): Boolean {
        return abTestDelegate.enableImageAlbumStory()
    }

    // Direct read from abTestDelegate, alongside enableImageAlbumStory.
    override fun enableImageAlbumStoryMultiPublish(): Boolean {
        return abTestDelegate.enableImageAlbumStoryMultiPublish()
    }

    // Answered by publishPrivacyPermissionDelegate.
    override fun enableMediumVideoExperiment(): Boolean {
        return publishPrivacyPermissionDelegate.enableMediumVideoExperiment()
    }

    // Answered by commerceDelegate.
    override fun enableMvTransCommerceData(): Boolean {
        return commerceDelegate.enableMvTransCommerceData()
    }

    // Answered by infoDelegate.
    override fun enableRecordNotLogin(): Boolean {
        return infoDelegate.enableRecordNotLogin()
    }

    // Answered by infoDelegate.
    override fun enableStyleRecommend(): Boolean {
        return infoDelegate.enableStyleRecommend()
    }

    // The switch comes from abTestDelegate while experimentType comes from videoComposerDelegate.
    override fun enableVideoComposer(): Boolean {
        return abTestDelegate.enableVideoComposer()
    }

    // Unproxied end half of the effect download log; the matching startDownloadEffectAlog is
    // proxied, and both go to infoDelegate.
    override fun endDownloadEffectAlog(
            effect: Effect?, size: Long, bandwidth: Long,
            networkType: Int, result: ExceptionResult?
    ) {
        infoDelegate.endDownloadEffectAlog(effect, size, bandwidth, networkType, result)
    }

    // Returns the Observable<Int> from socialExpressDelegate unchanged.
    override fun enterEditPage(
            context: FragmentActivity,
            params: SocialExpressParam
    ): Observable<Int> {
        return socialExpressDelegate.enterEditPage(context, params)
    }

    // Passes the extra Intent along with the param to socialExpressDelegate.
    override fun enterEditPageWithCustomSticker(
            context: FragmentActivity,
            intent: Intent,
            param: SocialExpressParam
    ): Observable<Unit> {
        return socialExpressDelegate.enterEditPageWithCustomSticker(context, intent, param)
    }

    // Direct forward to avPublishDelegate.
    override fun enterImageAlbumPublishPage(
            context: Context,
            videoPublishConfig: VideoPublishConfig
    ) {
        avPublishDelegate.enterImageAlbumPublishPage(context, videoPublishConfig)
    }

    // Direct forward to avPublishDelegate with the same argument types as
    // enterImageAlbumPublishPage.
    override fun enterPublishPage(
            context: Context,
            videoPublishConfig: VideoPublishConfig
    ) {
        avPublishDelegate.enterPublishPage(context, videoPublishConfig)
    }

    // Hands out the ExecutorService from avDraftDelegate; nothing here shuts it down.
    override fun executor(): ExecutorService {
        return avDraftDelegate.executor()
    }

    // Direct forward to awemeExtraDelegate.
    override fun exitRecordPager(
            activity: FragmentActivity,
            needAnimation: Boolean
    ) {
        awemeExtraDelegate.exitRecordPager(activity, needAnimation)
    }

    // Direct read from videoComposerDelegate.
    override fun experimentType(): IVideoComposerService.ExperimentType {
        return videoComposerDelegate.experimentType()
    }

    // Returns the IFestivalService supplied by legacyDelegate; the festivalDelegate field is not
    // involved.
    override fun festivalService(): IFestivalService {
        return legacyDelegate.festivalService()
    }

    // The Kotlin function callback is passed through untouched; whether and when it runs with the
    // two effects is up to effectFetchDelegate.
    override fun fetchAndDownloadProfileEffect(
            context: Context, panel: String,
            leftCategory: String, rightCategory: String,
            callback: (leftEffect: Effect?, rightEffect: Effect?) -> Unit
    ) {
        effectFetchDelegate.fetchAndDownloadProfileEffect(
                context, panel, leftCategory, rightCategory, callback
        )
    }

    // The listener may be null and is forwarded as is.
    override fun fetchHotEffect(context: Context, listener: IEffectFetchService.FetchHotEffectListener?) {
        effectFetchDelegate.fetchHotEffect(context, listener)
    }

    // Returns the Boolean from infoDelegate for a possibly null file.
    override fun fileDeleteLancetTrace(file: File?): Boolean {
        return infoDelegate.fileDeleteLancetTrace(file)
    }

    // Returns a non-null CommerceModel from commerceDelegate; every input may be null.
    override fun fillNationalTaskOrChallengeForCommerceModel(
            commerceModel: CommerceModel?,
            nationalTask: AVNationalTask?,
            mobParams: String?,
            taskAnchorInfo: TaskAnchorInfo?
    ): CommerceModel {
        return commerceDelegate.fillNationalTaskOrChallengeForCommerceModel(
                commerceModel, nationalTask, mobParams, taskAnchorInfo
        )
    }

    // Direct forward to legacyDelegate.
    override fun genEffectPlatform(context: Context): FeatureMarker {
        return legacyDelegate.genEffectPlatform(context)
    }

    // Returns the path string built by socialExpressDelegate for the creation id.
    override fun generatePhotoPath(creationId: String): String {
        return socialExpressDelegate.generatePhotoPath(creationId)
    }

    // Sibling of generatePhotoPath on the same delegate.
    override fun generateRandomUploadFramePhotoPath(creationId: String): String {
        return socialExpressDelegate.generateRandomUploadFramePhotoPath(creationId)
    }

    // Returns the bitmap from storyDelegate; the input is non-null.
    override fun generateStaticBgBitmap(origin: Bitmap): Bitmap {
        return storyDelegate.generateStaticBgBitmap(origin)
    }

    // Reads what addNationalTask stored through avPublishDelegate.
    override fun getAVNationalTask(): AVNationalTask? {
        return avPublishDelegate.getAVNationalTask()
    }

    // Reads what addAVNationalTaskTips stored through avPublishDelegate.
    override fun getAVNationalTaskTips(): AVNationalTaskTips? {
        return avPublishDelegate.getAVNationalTaskTips()
    }

    // Returns the list from initTaskDelegate unchanged.
    override fun getAVStorageList(): List<Any> {
        return initTaskDelegate.getAVStorageList()
    }

    // Direct read from portHostDelegate.
    override fun getAlbumImportConfig(): AlbumImportConfig {
        return portHostDelegate.getAlbumImportConfig()
    }

    // Returns every publish model from avPublishDelegate, while getPublishModel below looks up one
    // by id and is proxied.
    override fun getAllPublishModel(): List<PublishModel> {
        return avPublishDelegate.getAllPublishModel()
    }

    // Offset and maxCount go to portHostDelegate as given, so paging is done there.
    override fun getCameraMediaData(offset: Int, maxCount: Int, from: String?): MutableList<MediaModel> {
        return portHostDelegate.getCameraMediaData(offset, maxCount, from)
    }

    // Direct read from flowerCameraOutDelegate.
    override fun getCameraRewardSchemaUrl(): String {
        return flowerCameraOutDelegate.getCameraRewardSchemaUrl()
    }

    // May return null; getStickerCategoryList, which lists the categories, is the proxied
    // counterpart.
    override fun getCategoryStickerList(categoryId: String): Observable<MutableList<Effect>>? {
        return stickerViewDelegate.getCategoryStickerList(categoryId)
    }

    // Reads the class set by the proxied setCommentActivityClass on the same delegate.
    override fun getCommentActivityClass(): Class<out FragmentActivity> {
        return commentDelegate.getCommentActivityClass()
    }

    // Derives the model from a non-null PublishModel through commentDelegate.
    override fun getCommentVideoModel(publishModel: PublishModel): CommentVideoModel {
        return commentDelegate.getCommentVideoModel(publishModel)
    }

    // Returns null when commerceDelegate does, for example for a null schema, as the return type
    // allows.
    override fun getCommerceModelFromSchema(schema: String?): CommerceModel? {
        return commerceDelegate.getCommerceModelFromSchema(schema)
    }

    // One-argument overload; the three-argument one adds width and height.
    override fun getCover(publishModel: PublishModel?): Bitmap? {
        return avPublishDelegate.getCover(publishModel)
    }

    // Same delegate as the one-argument overload, with the size passed through.
    override fun getCover(publishModel: PublishModel?, width: Int, height: Int): Bitmap? {
        return avPublishDelegate.getCover(publishModel, width, height)
    }

    // Direct read from avPublishDelegate.
    override fun getCurChallenge(): AVChallenge? {
        return avPublishDelegate.getCurChallenge()
    }

    // Returns the AVMusic form; getCurMusicModel returns the MusicModel form from the same
    // delegate.
    override fun getCurMusic(): AVMusic? {
        return avPublishDelegate.getCurMusic()
    }

    // Reads what setCurMusic and addMusic pass to avPublishDelegate.
    override fun getCurMusicModel(): MusicModel? {
        return avPublishDelegate.getCurMusicModel()
    }

    // Direct read from avDraftDelegate.
    override fun getDBCreationTime(): String? {
        return avDraftDelegate.getDBCreationTime()
    }

    // Returns the JSON text from avDraftDelegate, possibly null.
    override fun getDBEventAsJSON(): String? {
        return avDraftDelegate.getDBEventAsJSON()
    }

    // Returns the mutable map built by infoDelegate for the given Context.
    override fun getDataMapForEditActivity(context: Context): MutableMap<Any, Any> {
        return infoDelegate.getDataMapForEditActivity(context)
    }

    // Returns the watcher from avDraftDelegate, possibly null.
    override fun getDataWatcher(): IDraftDataWatcher? {
        return avDraftDelegate.getDataWatcher()
    }

    // Direct read from activityNameDelegate; the other Activity class getters use the same
    // delegate through the proxy.
    override fun getDraftBoxActivity(): Class<out Activity> {
        return activityNameDelegate.getDraftBoxActivity()
    }

    // The workspace id may be null and is forwarded as is.
    override fun getDuetWorkspaceDir(workSpaceId: String?): String {
        return legacyDelegate.getDuetWorkspaceDir(workSpaceId)
    }

    // Direct read from infoDelegate for the given creation id.
    override fun getDurationSinceAppForeground(creationId: String): Long {
        return infoDelegate.getDurationSinceAppForeground(creationId)
    }

    // Answered by momentsDelegate.
    override fun getEffectSdkVersion(): String? {
        return momentsDelegate.getEffectSdkVersion()
    }

    // Direct read from publishPrivacyPermissionDelegate.
    override fun getExcludeUserListAndRelease(): List<User>? {
        return publishPrivacyPermissionDelegate.getExcludeUserListAndRelease()
    }

    // Direct read from stickerViewDelegate.
    override fun getFaceTrackPath(): String {
        return stickerViewDelegate.getFaceTrackPath()
    }

    // Reads the folder that setFilterFolder writes through avFilterDelegate.
    override fun getFilterFolder(filterBean: FilterBean): String {
        return avFilterDelegate.getFilterFolder(filterBean)
    }

    // Returns the fragment from profileDraftDelegate, possibly null.
    override fun getFragment(api: IProfileApi): AbsFragment? {
        return profileDraftDelegate.getFragment(api)
    }

    // Direct read from festivalDelegate.
    override fun getInFestivalValue(): Boolean {
        return festivalDelegate.getInFestivalValue()
    }

    // Returns the task from downloadVideoDelegate, which also handles processJSEvent.
    override fun getJSEventSubscriberTask(): LegoTask {
        return downloadVideoDelegate.getJSEventSubscriberTask()
    }

    // Reads the flag that setKitManageRegister writes through avPublishDelegate.
    override fun getKitManageRegister(): Boolean {
        return avPublishDelegate.getKitManageRegister()
    }

    // Direct read from avPublishDelegate.
    override fun getLastTaskId(): String? {
        return avPublishDelegate.getLastTaskId()
    }

    // Returns the callback kept by avPublishDelegate, possibly null.
    override fun getLivePublishCallback(): IAVPublishService.onLivePublishCallback? {
        return avPublishDelegate.getLivePublishCallback()
    }

    // Reads what setLiveThumCallback passes to avPublishDelegate.
    override fun getLiveThumCallback(): IAVPublishService.LiveThumCallback? {
        return avPublishDelegate.getLiveThumCallback()
    }

    // Returns null when downloadVideoDelegate has no path for the key.
    override fun getLocalPath(key: String): String? {
        return downloadVideoDelegate.getLocalPath(key)
    }

    // Reads the flag that setLvSyncVideoOpenMeteor writes through avPublishDelegate.
    override fun getLvSyncVideoOpenMeteor(): Boolean {
        return avPublishDelegate.getLvSyncVideoOpenMeteor()
    }

    // Direct forward of the count and source to infoDelegate.
    override fun getMediaLoaderImages(context: Context, maxCount: Int, from: Int): MutableList<MediaModel> {
        return infoDelegate.getMediaLoaderImages(context, maxCount, from)
    }

    // Direct read from abTestDelegate.
    override fun getMeteorModeGuideUrl(): String {
        return abTestDelegate.getMeteorModeGuideUrl()
    }

    // The Intent overload returns a non-null map, while the Bundle overload below may return null.
    override fun getMissionParams(intent: Intent?): HashMap<String, String> {
        return commerceDelegate.getMissionParams(intent)
    }

    // Bundle form of getMissionParams on the same commerceDelegate.
    override fun getMissionParams(bundle: Bundle?): HashMap<String, String>? {
        return commerceDelegate.getMissionParams(bundle)
    }

    // The listener may be null; avLocalMediaDelegate builds and returns the list.
    override fun getMusicList(context: Context, maxCount: Int, from: Int, listener: MusicLoadCallback?): MutableList<MediaModel> {
        return avLocalMediaDelegate.getMusicList(context, maxCount, from, listener)
    }

    // Direct read from flowerCameraOutDelegate.
    override fun getPersonalTaskPanelUrl(): String {
        return flowerCameraOutDelegate.getPersonalTaskPanelUrl()
    }

    // Reads the id that saveCurClickGoRecordCollectionId stores through ktvDelegate.
    override fun getPreviousRecordCollectionId(): String? {
        return ktvDelegate.getPreviousRecordCollectionId()
    }

    // Direct read from publishPrivacyPermissionDelegate.
    override fun getPrivacySettingUtilProxy(): PublishEntry? {
        return publishPrivacyPermissionDelegate.getPrivacySettingUtilProxy()
    }

    // Last unproxied method in this block; the proxy check resumes with the next method.
    override fun getPrivacySettingsKevaProxy(): PublishRoute? {
        return publishPrivacyPermissionDelegate.getPrivacySettingsKevaProxy()
    }
    // Tests the negated flag, so the delegate branch comes first; arrayOfNulls(0) is just an empty
    // argument array.
    override fun getPublishDialogProgressBg(): Int
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34965)
        // Property syntax here calls the delegate's matching getter, getPublishDialogProgressBg.
        return if (!result.isSupported) avPublishDelegate.publishDialogProgressBg else (result.result as Int)
    }

    // Property syntax reads the delegate's getter; a supported result must be a non-null
    // PublishFlags.
    override fun getPublishKevaProxy(): PublishFlags
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34576)
        return if (!result.isSupported) publishPrivacyPermissionDelegate.publishKevaProxy else (result.result as PublishFlags)
    }

    // The id may be null, but the return type is non-null, so both branches must yield a
    // PublishModel.
    override fun getPublishModel(publishId: String?): PublishModel
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(publishId), this, changeQuickRedirect, false, 34910)
        return if (!result.isSupported) avPublishDelegate.getPublishModel(publishId) else (result.result as PublishModel)
    }

    // Reads the parallel-publish switch from avPublishDelegate through its getter.
    override fun getPublishParallelAB(): Boolean
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34840)
        return if (!result.isSupported) avPublishDelegate.publishParallelAB else (result.result as Boolean)
    }

    // Forwards the possibly null Context to publishPrivacyPermissionDelegate.
    override fun getPublishPermissionNearbyInProxy(context: Context?): NearbyPermissionProxy
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 34672)
        return if (!result.isSupported) publishPrivacyPermissionDelegate.getPublishPermissionNearbyInProxy(context) else (result.result as NearbyPermissionProxy)
    }

    // Returns the count from avPublishDelegate; nextPublishTaskSize is a separate count on the
    // same delegate.
    override fun getPublishTaskSize(): Int
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34796)
        return if (!result.isSupported) avPublishDelegate.publishTaskSize else (result.result as Int)
    }

    // The List<String> cast checks only List because of erasure.
    override fun getPublishingDraftKey(): List<String>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34678)
        return if (!result.isSupported) avPublishDelegate.publishingDraftKey else (result.result as List<String>)
    }

    // The guide text comes from quickSaveDelegate, which also holds the shown flag.
    override fun getQuickSaveGuideText(): String
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34809)
        return if (!result.isSupported) quickSaveDelegate.quickSaveGuideText else (result.result as String)
    }

    // Direct getter through avDraftDelegate unless the proxy supplies the path.
    override fun getReadableDBPath(): String
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34720)
        return if (!result.isSupported) avDraftDelegate.readableDBPath else (result.result as String)
    }

    // Returns a non-null AVChallenge from legacyDelegate, unlike getCurChallenge, which may return
    // null.
    override fun getRecordChallenge(): AVChallenge
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34663)
        return if (!result.isSupported) legacyDelegate.recordChallenge else (result.result as AVChallenge)
    }

    // The array is typed Any because the reference is non-null; the proxy receives the
    // WeakReference itself, not the Context it points to.
    override fun getRecordOpenMethod(contextRef: WeakReference<Context>): IToolExternalOpenMethod
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(contextRef), this, changeQuickRedirect, false, 34886)
        return if (!result.isSupported) avExternalJsBridgeDelegate.getRecordOpenMethod(contextRef) else (result.result as IToolExternalOpenMethod)
    }

    // The cast checks only Class; the bound on CommonPageFragment is erased.
    override fun getRecordPageFragmentClass(): Class<out CommonPageFragment?>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34808)
        return if (!result.isSupported) recordPageFragmentDelegate.recordPageFragmentClass else (result.result as Class<out CommonPageFragment?>)
    }

    // Returns nothing; any draft found reaches the caller through the callback passed to
    // avPublishDelegate.
    override fun getRecoverDraftIfHave(context: Context?, onGetRecoverDraftCallback: IPublishService.OnGetRecoverDraftCallback?)
    {
        if (PatchProxy.proxy(arrayOf<Any?>(context, onGetRecoverDraftCallback), this, changeQuickRedirect, false, 34888).isSupported)
        {
            return
        }
        avPublishDelegate.getRecoverDraftIfHave(context, onGetRecoverDraftCallback)
    }

    // All four arguments are non-null and reach flowerCameraOutDelegate unchanged; the outcome is
    // reported through the listener.
    override fun getRewardByEffectPublish(lifecycleOwner: LifecycleOwner, enterFrom: String, effectId: String, listener: RewardTask.Listener)
    {
        if (PatchProxy.proxy(arrayOf(lifecycleOwner, enterFrom, effectId, listener), this, changeQuickRedirect, false, 34930).isSupported)
        {
            return
        }
        flowerCameraOutDelegate.getRewardByEffectPublish(lifecycleOwner, enterFrom, effectId, listener)
    }

    // Same reporting path as getRewardByEffectPublish, keyed by the followed user's id.
    override fun getRewardByFollow(lifecycleOwner: LifecycleOwner, followUid: String, listener: RewardTask.Listener)
    {
        if (PatchProxy.proxy(arrayOf<Any>(lifecycleOwner, followUid, listener), this, changeQuickRedirect, false, 34667).isSupported)
        {
            return
        }
        flowerCameraOutDelegate.getRewardByFollow(lifecycleOwner, followUid, listener)
    }

    // Context-free form; calculateScreenSize takes a Context and uses storyDelegate instead.
    override fun getScreenSize(): Pair<Int, Int>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34593)
        return if (!result.isSupported) socialExpressDelegate.screenSize else (result.result as Pair<Int, Int>)
    }

    // Reads the shoot directory through socialExpressDelegate.
    override fun getShootDir(): String
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34839)
        return if (!result.isSupported) socialExpressDelegate.shootDir else (result.result as String)
    }

    // Reads from avPublishDelegate; setShootWayWhenIn writes to awemeCoreDelegate instead.
    override fun getShootWay(): String
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34947)
        return if (!result.isSupported) avPublishDelegate.shootWay else (result.result as String)
    }

    // The model may be null; the Boolean comes from commerceDelegate.
    override fun getShouldExcludeCustomStickerEntrance(commerceStruct: CommerceModel?): Boolean
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(commerceStruct), this, changeQuickRedirect, false, 34636)
        return if (!result.isSupported) commerceDelegate.getShouldExcludeCustomStickerEntrance(commerceStruct) else (result.result as Boolean)
    }

    // The list cast checks only List because of erasure.
    override fun getSpecialPlusEffectList(): List<String>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34567)
        return if (!result.isSupported) specialPlusDelegate.specialPlusEffectList else (result.result as List<String>)
    }

    // Reads through the getter of specialPlusDelegate.
    override fun getSpecialPlusOpenUrl(): String
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34750)
        return if (!result.isSupported) specialPlusDelegate.specialPlusOpenUrl else (result.result as String)
    }

    // Reads the tips text; isSpecialPlusTipsShowed and setSpecialPlusTipsShowed track whether it
    // was shown.
    override fun getSpecialPlusTips(): String
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34753)
        return if (!result.isSupported) specialPlusDelegate.specialPlusTips else (result.result as String)
    }

    // Both the Observable and List type arguments are erased, so the cast checks only Observable.
    override fun getStickerCategoryList(): Observable<List<String>>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34780)
        return if (!result.isSupported) stickerViewDelegate.stickerCategoryList else (result.result as Observable<List<String>>)
    }

    // The face sticker may be null and is forwarded as is.
    override fun getStickerFilePath(faceSticker: IStickerService.FaceSticker?): String
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(faceSticker), this, changeQuickRedirect, false, 34881)
        return if (!result.isSupported) stickerViewDelegate.getStickerFilePath(faceSticker) else (result.result as String)
    }

    // The list cast checks only List.
    override fun getSuperEntranceEffectList(): List<String>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34857)
        return if (!result.isSupported) superEntranceDelegate.superEntranceEffectList else (result.result as List<String>)
    }

    // Reads through avPublishDelegate's getter.
    override fun getSyncXiguaIncomeSetting(): String
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34778)
        return if (!result.isSupported) avPublishDelegate.syncXiguaIncomeSetting else (result.result as String)
    }

    // Reads through legacyDelegate's getter.
    override fun getTcDowngradeErrorToast(): String
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34909)
        return if (!result.isSupported) legacyDelegate.tcDowngradeErrorToast else (result.result as String)
    }

    // The non-null name goes into an Any array; the Typeface returned must also be non-null.
    override fun getTypefaceByFontName(name: String): Typeface
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(name), this, changeQuickRedirect, false, 34956)
        return if (!result.isSupported) avTypeFaceDelegate.getTypefaceByFontName(name) else (result.result as Typeface)
    }

    // The cast target is nullable, so a supported result of null is returned; setUploadRecoverPath
    // writes the same value on avPublishDelegate.
    override fun getUploadRecoverPath(): String?
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34571)
        return if (!result.isSupported) avPublishDelegate.uploadRecoverPath else (result.result as String?)
    }

    // Reads the Int from abTestDelegate's getter.
    override fun getUserPublishActiveness(): Int
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34729)
        return if (!result.isSupported) abTestDelegate.userPublishActiveness else (result.result as Int)
    }

    // Returns a non-null value, unlike the add and remove calls for the same material.
    override fun getVideoBindMaterial(): VideoBindMaterial
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34682)
        return if (!result.isSupported) avPublishDelegate.videoBindMaterial else (result.result as VideoBindMaterial)
    }

    // One of five Activity class getters on activityNameDelegate; the cast checks only Class.
    override fun getVideoEditActivityClass(): Class<out Activity?>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34677)
        return if (!result.isSupported) activityNameDelegate.videoEditActivityClass else (result.result as Class<out Activity?>)
    }

    // Same shape as getVideoEditActivityClass.
    override fun getVideoPublishActivityClass(): Class<out Activity?>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34704)
        return if (!result.isSupported) activityNameDelegate.videoPublishActivityClass else (result.result as Class<out Activity?>)
    }

    // Takes any publish model object; the map's type arguments are not checked by the cast.
    override fun getVideoPublishExtraParams(publishModel: Any?): HashMap<String, String>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(publishModel), this, changeQuickRedirect, false, 34902)
        return if (!result.isSupported) avPublishDelegate.getVideoPublishExtraParams(publishModel) else (result.result as HashMap<String, String>)
    }

    // Same shape as the other Activity class getters.
    override fun getVideoPublishPreviewActivityClass(): Class<out Activity?>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34635)
        return if (!result.isSupported) activityNameDelegate.videoPublishPreviewActivityClass else (result.result as Class<out Activity?>)
    }

    // Same shape as the other Activity class getters.
    override fun getVideoRecordActivityClass(): Class<out Activity?>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34748)
        return if (!result.isSupported) activityNameDelegate.videoRecordActivityClass else (result.result as Class<out Activity?>)
    }

    // Same shape as the other Activity class getters.
    override fun getVideoRecordPermissionActivityClass(): Class<out Activity?>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34925)
        return if (!result.isSupported) activityNameDelegate.videoRecordPermissionActivityClass else (result.result as Class<out Activity?>)
    }

    // Reads through festivalDelegate's getter.
    override fun getWaterPicDir(): String
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34819)
        return if (!result.isSupported) festivalDelegate.waterPicDir else (result.result as String)
    }

    // Returns the two-string Pair from socialExpressDelegate; the cast checks only Pair.
    override fun getWenYueXinFontType(context: Context): Pair<String, String>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 34734)
        return if (!result.isSupported) socialExpressDelegate.getWenYueXinFontType(context) else (result.result as Pair<String, String>)
    }

    // A supported proxy result must be a non-null Integer.
    override fun getXiguaVideoSyncExperiment(): Int
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34813)
        // This value comes from the privacy-permission delegate, even though the other publish
        // getters use avPublishDelegate.
        return if (!result.isSupported) publishPrivacyPermissionDelegate.xiguaVideoSyncExperiment else (result.result as Int)
    }

    // Reads the plan value through firstPublishDelegate's getter.
    override fun getZeroPublishTaskPlan(): Int
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34587)
        return if (!result.isSupported) firstPublishDelegate.zeroPublishTaskPlan else (result.result as Int)
    }

    // Opens the next page through openPhotoNextDelegate; the listener is passed through for it to
    // use.
    override fun gotoNextPage(
        context: FragmentActivity,
        flag: Boolean,
        bundle: Bundle,
        paths: MutableList<out String>,
        extraFlag: Boolean,
        listener: IPageToFinish
    ) {
        // The two Booleans become bytes in the second and fifth slots; for flag = false and
        // extraFlag = true the proxy sees 0 and 1 there.
        if (PatchProxy.proxy(arrayOf(context, (if (flag) 1 else 0).toByte(), bundle, paths, (if (extraFlag) 1 else 0).toByte(), listener), this, changeQuickRedirect, false, 34820).isSupported) return 
        openPhotoNextDelegate.gotoNextPage(context, flag, bundle, paths, extraFlag, listener)
    }

    // A supported result may be null, as the nullable cast allows; otherwise grootDelegate handles
    // the JSON.
    override fun handle(params: JSONObject, context: Context): JSONObject? {
        val proxy = PatchProxy.proxy(arrayOf(params, context), this, changeQuickRedirect, false, 34785)
        if (proxy.isSupported) return proxy.result as JSONObject?
        return grootDelegate.handle(params, context)
    }

    // arrayOf() with no elements serves as the empty argument array.
    override fun hideStickerView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34848).isSupported) return 
        stickerViewDelegate.hideStickerView()
    }

    // This overload takes a Context and a flag that is sent to the proxy as a byte.
    override fun hideUploadRecoverWindow(context: Context?, flag: Boolean) {
        if (PatchProxy.proxy(arrayOf(context, (if (flag) 1 else 0).toByte()), this, changeQuickRedirect, false, 34760).isSupported) return 
        avPublishDelegate.hideUploadRecoverWindow(context, flag)
    }

    // String-tag overload on the same avPublishDelegate, with its own proxy constant.
    override fun hideUploadRecoverWindow(tag: String?) {
        if (PatchProxy.proxy(arrayOf(tag), this, changeQuickRedirect, false, 34713).isSupported) return 
        avPublishDelegate.hideUploadRecoverWindow(tag)
    }

    // A supported result must be a non-null Double.
    override fun imageAlbumStoryAutoPlayInterval(): Double {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34686)
        if (proxy.isSupported) return proxy.result as Double
        return abTestDelegate.imageAlbumStoryAutoPlayInterval()
    }

    // The cast is nullable, so the proxy may supply null as the answer.
    override fun infoService(): IAVInfoService? {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34906)
        if (proxy.isSupported) return proxy.result as IAVInfoService?
        return abilityDelegate.infoService()
    }

    // Despite sharing the name with init(id, data), this overload goes to veSdkDelegate; the
    // arrays each fill a single slot.
    override fun init(videoPaths: Array<out String>, trimIn: IntArray, trimOut: IntArray, extraPaths: Array<out String>?, speeds: FloatArray): Int {
        val proxy = PatchProxy.proxy(arrayOf(videoPaths, trimIn, trimOut, extraPaths, speeds), this, changeQuickRedirect, false, 34768)
        if (proxy.isSupported) return proxy.result as Int
        return veSdkDelegate.init(videoPaths, trimIn, trimOut, extraPaths, speeds)
    }

    // This init is the initialisation-task form and goes to initTaskDelegate.
    override fun init(id: Int, data: Any?) {
        if (PatchProxy.proxy(arrayOf(id, data), this, changeQuickRedirect, false, 34583).isSupported) return 
        initTaskDelegate.init(id, data)
    }

    // Void forward to momentsDelegate; stopRecognition is its counterpart.
    override fun initAndStartRecognition() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34825).isSupported) return 
        momentsDelegate.initAndStartRecognition()
    }

    // Both the activity and the string are non-null.
    override fun initLiveModuleIfNeeded(p0: AppCompatActivity, p1: String) {
        if (PatchProxy.proxy(arrayOf(p0, p1), this, changeQuickRedirect, false, 34553).isSupported) return 
        stickerViewDelegate.initLiveModuleIfNeeded(p0, p1)
    }

    // Void forward to momentsDelegate.
    override fun initOneKeyMV() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34740).isSupported) return 
        momentsDelegate.initOneKeyMV()
    }

    // Void forward to momentsDelegate.
    override fun initOneKeySDK() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34559).isSupported) return 
        momentsDelegate.initOneKeySDK()
    }

    // Returns a LegoTask, possibly null; the overload below returns a Runnable instead.
    override fun initTask(id: Int): LegoTask? {
        val proxy = PatchProxy.proxy(arrayOf(id), this, changeQuickRedirect, false, 34975)
        if (proxy.isSupported) return proxy.result as LegoTask?
        return initTaskDelegate.initTask(id)
    }

    // Chosen when a data argument is supplied; returns a Runnable from initTaskDelegate.
    override fun initTask(id: Int, data: Any?): Runnable? {
        val proxy = PatchProxy.proxy(arrayOf(id, data), this, changeQuickRedirect, false, 34546)
        if (proxy.isSupported) return proxy.result as Runnable?
        return initTaskDelegate.initTask(id, data)
    }

    // Prepares veSdkDelegate with a context and workspace.
    override fun initVesdk(context: Context, workSpace: String) {
        if (PatchProxy.proxy(arrayOf(context, workSpace), this, changeQuickRedirect, false, 34868).isSupported) return 
        veSdkDelegate.initVesdk(context, workSpace)
    }

    // Goes to avWaterMarkDelegate, the only call that does.
    override fun initWaterMark() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34747).isSupported) return 
        avWaterMarkDelegate.initWaterMark()
    }

    // Answered by abTestDelegate.
    override fun isAvatarStoryExperimentAllow(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34923)
        if (proxy.isSupported) return proxy.result as Boolean
        return abTestDelegate.isAvatarStoryExperimentAllow()
    }

    // Answered by commerceDelegate.
    override fun isCommerceUser(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34550)
        if (proxy.isSupported) return proxy.result as Boolean
        return commerceDelegate.isCommerceUser()
    }

    // Checks the content against the activity through avDraftDelegate.
    override fun isDraftTransQRCode(context: Activity, content: String): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(context, content), this, changeQuickRedirect, false, 34622)
        if (proxy.isSupported) return proxy.result as Boolean
        return avDraftDelegate.isDraftTransQRCode(context, content)
    }

    // Answered by abTestDelegate.
    override fun isEnableNLE(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34810)
        if (proxy.isSupported) return proxy.result as Boolean
        return abTestDelegate.isEnableNLE()
    }

    // Reports readiness for the same key used by startDownload.
    override fun isFileReady(key: String): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(key), this, changeQuickRedirect, false, 34934)
        if (proxy.isSupported) return proxy.result as Boolean
        return downloadVideoDelegate.isFileReady(key)
    }

    // Answered by legacyDelegate for the given shoot way.
    override fun isForDuet(shootWay: String): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(shootWay), this, changeQuickRedirect, false, 34623)
        if (proxy.isSupported) return proxy.result as Boolean
        return legacyDelegate.isForDuet(shootWay)
    }

    // Answered by legacyDelegate.
    override fun isFromCommerceChallengeWithNationalTask(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34574)
        if (proxy.isSupported) return proxy.result as Boolean
        return legacyDelegate.isFromCommerceChallengeWithNationalTask()
    }

    // The id may be null.
    override fun isHideDraftOnAutoRetry(id: String?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(id), this, changeQuickRedirect, false, 34792)
        if (proxy.isSupported) return proxy.result as Boolean
        return avPublishDelegate.isHideDraftOnAutoRetry(id)
    }

    // The fragment may be null.
    override fun isImagesPublishFragment(fragment: Fragment?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(fragment), this, changeQuickRedirect, false, 34662)
        if (proxy.isSupported) return proxy.result as Boolean
        return publishPrivacyPermissionDelegate.isImagesPublishFragment(fragment)
    }

    // Returns a bolts Task; only the Task class is checked by the cast.
    override fun isLiveEnable(): bolts.Task<Boolean> {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34572)
        if (proxy.isSupported) return proxy.result as bolts.Task<Boolean>
        return avExternalFamiliarDelegate.isLiveEnable()
    }

    // Answered by abTestDelegate.
    override fun isMeteorModeEnable(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34634)
        if (proxy.isSupported) return proxy.result as Boolean
        return abTestDelegate.isMeteorModeEnable()
    }

    // Answered by abTestDelegate.
    override fun isNearbyPublishButtonModeIn(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34836)
        if (proxy.isSupported) return proxy.result as Boolean
        return abTestDelegate.isNearbyPublishButtonModeIn()
    }

    // Answered by specialPlusDelegate.
    override fun isNeedShowSpecialPlusDirect(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34656)
        if (proxy.isSupported) return proxy.result as Boolean
        return specialPlusDelegate.isNeedShowSpecialPlusDirect()
    }

    // Answered by superEntranceDelegate.
    override fun isNeedShowSuperEntranceTabDirect(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34952)
        if (proxy.isSupported) return proxy.result as Boolean
        return superEntranceDelegate.isNeedShowSuperEntranceTabDirect()
    }

    // The music may be null.
    override fun isNotCommerceMusic(music: Music?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(music), this, changeQuickRedirect, false, 34724)
        if (proxy.isSupported) return proxy.result as Boolean
        return commerceDelegate.isNotCommerceMusic(music)
    }

    // Answered by momentsDelegate.
    override fun isOneKeyMvDisableByHand(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34708)
        if (proxy.isSupported) return proxy.result as Boolean
        return momentsDelegate.isOneKeyMvDisableByHand()
    }

    // Reads what setOneKeyMvEnable writes on momentsDelegate.
    override fun isOneKeyMvEnable(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34722)
        if (proxy.isSupported) return proxy.result as Boolean
        return momentsDelegate.isOneKeyMvEnable()
    }

    // Answered by momentsDelegate.
    override fun isOneKeyMvSwitchShow(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34786)
        if (proxy.isSupported) return proxy.result as Boolean
        return momentsDelegate.isOneKeyMvSwitchShow()
    }

    // The flag goes into the proxy array as a byte after the nullable id.
    override fun isPlanBAllowAutoRetry(id: String?, flag: Boolean): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(id, (if (flag) 1 else 0).toByte()), this, changeQuickRedirect, false, 34671)
        if (proxy.isSupported) return proxy.result as Boolean
        return avPublishDelegate.isPlanBAllowAutoRetry(id, flag)
    }

    // The model may be null.
    override fun isPoiOrderRate(model: PublishModel?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(model), this, changeQuickRedirect, false, 34774)
        if (proxy.isSupported) return proxy.result as Boolean
        return avPublishDelegate.isPoiOrderRate(model)
    }

    // First of three profile draft type checks on profileDraftDelegate.
    override fun isProfileDraftTypeOne(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34904)
        if (proxy.isSupported) return proxy.result as Boolean
        return profileDraftDelegate.isProfileDraftTypeOne()
    }

    // Third of the profile draft type checks.
    override fun isProfileDraftTypeThree(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34766)
        if (proxy.isSupported) return proxy.result as Boolean
        return profileDraftDelegate.isProfileDraftTypeThree()
    }

    // Second of the profile draft type checks.
    override fun isProfileDraftTypeTwo(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34762)
        if (proxy.isSupported) return proxy.result as Boolean
        return profileDraftDelegate.isProfileDraftTypeTwo()
    }

    // Kotlin picks this overload when the argument's static type is PublishModel; the Any overload
    // below takes everything else.
    override fun isPublishInCommentPanel(publishModel: PublishModel): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(publishModel), this, changeQuickRedirect, false, 34864)
        if (proxy.isSupported) return proxy.result as Boolean
        return commentDelegate.isPublishInCommentPanel(publishModel)
    }
    
    // Chosen for arguments not typed as PublishModel; it has its own proxy constant and goes to
    // the same commentDelegate.
    override fun isPublishInCommentPanel(args: Any): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 34781)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return commentDelegate.isPublishInCommentPanel(args)
    }
    
    // Answered by avPublishDelegate.
    override fun isPublishable(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34845)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return avPublishDelegate.isPublishable()
    }
    
    // The no-argument form; the overload below narrows the check by type and a wait flag.
    override fun isPublishing(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34915)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return avPublishDelegate.isPublishing()
    }
    
    // The nullable Boolean goes into the array as is, not converted to a byte, so a null flag
    // reaches the proxy as null.
    override fun isPublishing(type: String?, isOnlyWait: Boolean?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(type, isOnlyWait), this, changeQuickRedirect, false, 34651)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return avPublishDelegate.isPublishing(type, isOnlyWait)
    }
    
    // Forwards the possibly null Context so avPublishDelegate can use it when it answers.
    override fun isPublishingShowToast(context: Context?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 34803)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return avPublishDelegate.isPublishingShowToast(context)
    }
    
    // Answered by abTestDelegate.
    override fun isQuickShootEnable(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34673)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return abTestDelegate.isQuickShootEnable()
    }
    
    // The recording state comes from commentDelegate.
    override fun isRecording(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34941)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return commentDelegate.isRecording()
    }
    
    // Answered by awemeExtraDelegate.
    override fun isScrollInRecord(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34946)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return awemeExtraDelegate.isScrollInRecord()
    }
    
    // Answered by abTestDelegate.
    override fun isScrollToRecordPageEnable(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34867)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return abTestDelegate.isScrollToRecordPageEnable()
    }
    
    // Answered by abTestDelegate.
    override fun isShareVideoToDailyEnable(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34823)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return abTestDelegate.isShareVideoToDailyEnable()
    }
    
    // Reads the sticker view state from stickerViewDelegate.
    override fun isShowStickerView(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34594)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return stickerViewDelegate.isShowStickerView()
    }
    
    // Reads the flag that setSpecialPlusTipsShowed sets.
    override fun isSpecialPlusTipsShowed(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34586)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return specialPlusDelegate.isSpecialPlusTipsShowed()
    }
    
    // Answered by superEntranceDelegate.
    override fun isSuperEntranceResReady(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34664)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return superEntranceDelegate.isSuperEntranceResReady()
    }
    
    // Answered by abTestDelegate.
    override fun isSupportFriendPagePopupWindowClickToScrollToRecord(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34631)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return abTestDelegate.isSupportFriendPagePopupWindowClickToScrollToRecord()
    }
    
    // Answered by abTestDelegate.
    override fun isSupportPlusIconClickToScrollToRecord(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34814)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return abTestDelegate.isSupportPlusIconClickToScrollToRecord()
    }
    
    // Answered by firstPublishDelegate.
    override fun isZeroPublishTaskEnable(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34712)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return firstPublishDelegate.isZeroPublishTaskEnable()
    }
    
    // The task may be null.
    override fun isZeroPublishTaskValid(task: ZeroPostUserTask?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(task), this, changeQuickRedirect, false, 34769)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return firstPublishDelegate.isZeroPublishTaskValid(task)
    }
    
    // Both arguments are non-null.
    override fun launchStoryRecordActivity(context: Context, intent: Intent) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, intent), this, changeQuickRedirect, false, 34659).isSupported) {
            return 
        }
            
        storyDelegate.launchStoryRecordActivity(context, intent)
    }
    
    // Returns the commerce legacy service from commerceDelegate, while the other legacy accessors
    // use legacyDelegate.
    override fun legacyCommerceService(): ILegacyCommerceService {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34779)
        if (result.isSupported) {
            return result.result as ILegacyCommerceService
        }
            
        return commerceDelegate.legacyCommerceService()
    }
    
    // Legacy accessor on legacyDelegate.
    override fun legacyEffectSDKService(): ILegacyEffectSDKService {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34565)
        if (result.isSupported) {
            return result.result as ILegacyEffectSDKService
        }
            
        return legacyDelegate.legacyEffectSDKService()
    }
    
    // Legacy accessor on legacyDelegate.
    override fun legacyMainService(): ILegacyMainService {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34596)
        if (result.isSupported) {
            return result.result as ILegacyMainService
        }
            
        return legacyDelegate.legacyMainService()
    }
    
    // Legacy accessor on legacyDelegate.
    override fun legacyPublishService(): ILegacyPublishService {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34723)
        if (result.isSupported) {
            return result.result as ILegacyPublishService
        }
            
        return legacyDelegate.legacyPublishService()
    }
    
    // Legacy accessor on legacyDelegate.
    override fun legacyRouterService(): ILegacyRouterService {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34603)
        if (result.isSupported) {
            return result.result as ILegacyRouterService
        }
            
        return legacyDelegate.legacyRouterService()
    }
    
    // Answered by abilityDelegate.
    override fun libraryLoaderService(): IAVLoaderService {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34676)
        if (result.isSupported) {
            return result.result as IAVLoaderService
        }
            
        return abilityDelegate.libraryLoaderService()
    }
    
    // The cover is delivered through the callback, not returned.
    override fun loadAwemeDraftThumbCover(draft: AwemeDraft, callback: IEffectService.OnVideoCoverCallback) {
        if (PatchProxy.proxy(arrayOf<Any?>(draft, callback), this, changeQuickRedirect, false, 34640).isSupported) {
            return 
        }
            
        avDraftDelegate.loadAwemeDraftThumbCover(draft, callback)
    }
    
    // No-argument overload that returns a Triple of two Ints and a nullable user list; the cast
    // checks only Triple.
    override fun loadPrivacySettingFromKeva(): Triple<Int, Int, MutableList<User>?> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34552)
        if (result.isSupported) {
            return result.result as Triple<Int, Int, MutableList<User>?>
        }
            
        return avPublishDelegate.loadPrivacySettingFromKeva()
    }
    
    // Context-taking overload that returns nothing.
    override fun loadPrivacySettingFromKeva(context: BaseShortVideoContext?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 34905).isSupported) {
            return 
        }
            
        avPublishDelegate.loadPrivacySettingFromKeva(context)
    }
    
    // Returns a non-null LegoTask from initTaskDelegate.
    override fun mainCleanEffectsTask(): LegoTask {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34871)
        if (result.isSupported) {
            return result.result as LegoTask
        }
            
        return initTaskDelegate.mainCleanEffectsTask()
    }
    
    // Writes the flag that canRecreate reads on duetSingDelegate.
    override fun markRecreate(recreate: Boolean) {
        // The patch proxy receives boolean arguments boxed as a byte
        if (PatchProxy.proxy(arrayOf<Any?>((if (recreate) 1 else 0).toByte()), this, changeQuickRedirect, false, 34721).isSupported) {
            return 
        }
            
        duetSingDelegate.markRecreate(recreate)
    }
    
    // Returns null when commerceDelegate does, as the nullable cast allows.
    override fun microAppModelConvert2CommerceData(adData: String?): CommerceModel? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(adData), this, changeQuickRedirect, false, 34942)
        if (result.isSupported) {
            return result.result as CommerceModel?
        }
            
        return commerceDelegate.microAppModelConvert2CommerceData(adData)
    }
    
    // Both the map and the string may be null.
    override fun mobActivityPrivateDialog(activityMob: HashMap<String, String>?, enterfromSimple: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activityMob, enterfromSimple), this, changeQuickRedirect, false, 34838).isSupported) {
            return 
        }
            
        avPublishDelegate.mobActivityPrivateDialog(activityMob, enterfromSimple)
    }
    
    // Answered by abilityDelegate.
    override fun mvThemeService(): IMvThemeService {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34917)
        if (result.isSupported) {
            return result.result as IMvThemeService
        }
            
        return abilityDelegate.mvThemeService()
    }
    
    // Answered by abTestDelegate.
    override fun nearbyPublishOptOn(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34709)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return abTestDelegate.nearbyPublishOptOn()
    }
    
    // Answered by avPublishDelegate.
    override fun needRestore(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34660)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return avPublishDelegate.needRestore()
    }
    
    // All three arguments may be null.
    override fun newYearWishPublish(activity: FragmentActivity?, intent: Intent?, musicPath: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, intent, musicPath), this, changeQuickRedirect, false, 34630).isSupported) {
            return 
        }
            
        avPublishDelegate.newYearWishPublish(activity, intent, musicPath)
    }
    
    // Boolean companion to nextPublishTaskSize on the same delegate.
    override fun nextPublishTaskExist(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34620)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return avPublishDelegate.nextPublishTaskExist()
    }
    
    // Returns an Int count from avPublishDelegate.
    override fun nextPublishTaskSize(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34606)
        if (result.isSupported) {
            return result.result as Int
        }
            
        return avPublishDelegate.nextPublishTaskSize()
    }
    
    // Void forward to momentsDelegate.
    override fun onRecordActivityOpen() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34943).isSupported) {
            return 
        }
            
        momentsDelegate.onRecordActivityOpen()
    }
    
    // The template is a Gson JsonObject; from may be null.
    override fun oneKeyMV(context: Context, music: Music, musicMvTemplate: JsonObject, from: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, music, musicMvTemplate, from), this, changeQuickRedirect, false, 34642).isSupported) {
            return 
        }
            
        momentsDelegate.oneKeyMV(context, music, musicMvTemplate, from)
    }
    
    // isOneKeyCall becomes a byte in the third slot; for true the proxy sees 1.
    override fun openAdOpenUrl(context: Context?, url: String?, isOneKeyCall: Boolean): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context, url, (if (isOneKeyCall) 1 else 0).toByte()), this, changeQuickRedirect, false, 34595)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return commerceDelegate.openAdOpenUrl(context, url, isOneKeyCall)
    }
    
    // The creative id may be null.
    override fun openAdWebUrl(context: Context?, url: String?, creativeId: String?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context, url, creativeId), this, changeQuickRedirect, false, 34599)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return commerceDelegate.openAdWebUrl(context, url, creativeId)
    }
    
    // Void forward to momentsDelegate.
    override fun openDebug(context: Context) {
        if (PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 34637).isSupported) {
            return 
        }
            
        momentsDelegate.openDebug(context)
    }


    // From here to removeAVNationalTaskTips the methods use expression bodies with no proxy step;
    // where no return type is written it is taken from the delegate call.
    override fun parseCommonSchemaParams(uri: Uri, builder: RecordConfig.Builder) = schemaParserDelegate.parseCommonSchemaParams(uri, builder)

    // Answered by waterMarkDelegate.
    override fun photoProcessService(): IPhotoProcessService = waterMarkDelegate.photoProcessService()

    // Direct forward; the only use of openPlatformRecordEventDelegate.
    override fun postOpenPlatformEvent(event: PublishEventStub) = openPlatformRecordEventDelegate.postOpenPlatformEvent(event)

    // Direct forward to momentsDelegate.
    override fun preDownloadMomentsModel() = momentsDelegate.preDownloadMomentsModel()

    // Direct forward to superEntranceDelegate.
    override fun preDownloadSuperEntranceRes(context: Context) = superEntranceDelegate.preDownloadSuperEntranceRes(context)

    // Goes to avTypeFaceDelegate, while prefetchFont below goes to storyDelegate.
    override fun prefetch(context: Context) = avTypeFaceDelegate.prefetch(context)

    // Answered by storyDelegate.
    override fun prefetchFont(context: Context) = storyDelegate.prefetchFont(context)

    // Returns the Int from veSdkDelegate without a proxy step, unlike run and compile.
    override fun prepare(): Int = veSdkDelegate.prepare()

    // Answered by waterMarkDelegate.
    override fun prepareDataForI18n(waterMarkBuilder: WaterMarkBuilder) = waterMarkDelegate.prepareDataForI18n(waterMarkBuilder)

    // The Function1 may be null and is passed through.
    override fun preview(activity: Activity, videoComposer: VideoComposer, function: Function1<Intent, Unit>?) = videoComposerDelegate.preview(activity, videoComposer, function)

    // The Q and A pairs and the nullable icon go straight to storyDelegate.
    override fun previewCircleTextVideo(activity: FragmentActivity, qaList: List<Pair<String, String>>, icon: NearbyModel?, shootWay: String, creationId: String?) = storyDelegate.previewCircleTextVideo(activity, qaList, icon, shootWay, creationId)

    // Answered by configDelegate.
    override fun privacyConfig(): IPrivacyConfig = configDelegate.privacyConfig()

    // Returns the Boolean from avPublishDelegate.
    override fun processChangeBanMusic(activity: FragmentActivity, intent: Intent): Boolean = avPublishDelegate.processChangeBanMusic(activity, intent)

    // Direct forward to downloadVideoDelegate.
    override fun processJSEvent(eventName: String, resultMap: Map<String, Any>?) = downloadVideoDelegate.processJSEvent(eventName, resultMap)

    // Returns the Boolean from avPublishDelegate.
    override fun processPublish(activity: FragmentActivity, intent: Intent): Boolean = avPublishDelegate.processPublish(activity, intent)

    // Answered by abilityDelegate.
    override fun processService(): IAVProcessService = abilityDelegate.processService()

    // Answered by avMonitorDelegate.
    override fun provideAVPerformance(): IAVPerformance = avMonitorDelegate.provideAVPerformance()

    // Answered by avMonitorDelegate.
    override fun provideCrashReportService(): ICrashReportService = avMonitorDelegate.provideCrashReportService()

    // Answered by avMonitorDelegate.
    override fun provideMobService(): IAVMobService = avMonitorDelegate.provideMobService()

    // Direct forward to avPublishDelegate.
    override fun publishFromDraft(activity: FragmentActivity, draft: AwemeDraft) = avPublishDelegate.publishFromDraft(activity, draft)

    // Direct forward to legacyDelegate.
    override fun publishLogD(log: String?) = legacyDelegate.publishLogD(log)

    // Answered by avModelDelegate.
    override fun publishManagerModelService(): IAvPublishManagerModelService = avModelDelegate.publishManagerModelService()

    // Answered by avModelDelegate.
    override fun publishModelService(): IAvPublishModelService = avModelDelegate.publishModelService()

    // Returns null when avDraftDelegate finds no draft.
    override fun queryDraft(draftType: Int, draft: String): AwemeDraft? = avDraftDelegate.queryDraft(draftType, draft)

    // Direct read from avDraftDelegate.
    override fun queryDraftList(filterCover: Boolean): MutableList<AwemeDraft>? = avDraftDelegate.queryDraftList(filterCover)

    // Count form of queryDraftList on the same delegate with the same flag.
    override fun queryDraftListCount(filterCover: Boolean): Int = avDraftDelegate.queryDraftListCount(filterCover)

    // Direct read from avDraftDelegate.
    override fun queryFirstNormalDraft(): AwemeDraft? = avDraftDelegate.queryFirstNormalDraft()

    // Direct read from avDraftDelegate.
    override fun queryUserDraftCounts(isSelf: Boolean): MutableList<Int>? = avDraftDelegate.queryUserDraftCounts(isSelf)

    // Direct forward to avPublishDelegate.
    override fun quickImageAlbumPublish(activity: FragmentActivity, videoPublishConfig: VideoPublishConfig) = avPublishDelegate.quickImageAlbumPublish(activity, videoPublishConfig)

    // Nullable three-argument overload; the config-based one below takes non-null arguments.
    override fun quickPublish(activity: FragmentActivity?, intent: Intent?, entranceType: String?) = avPublishDelegate.quickPublish(activity, intent, entranceType)

    // VideoPublishConfig overload on the same avPublishDelegate.
    override fun quickPublish(activity: FragmentActivity, videoPublishConfig: VideoPublishConfig) = avPublishDelegate.quickPublish(activity, videoPublishConfig)

    // Direct forward to duetSingDelegate.
    override fun quitRecordPage() = duetSingDelegate.quitRecordPage()

    // Direct read from duetSingDelegate.
    override fun recreateUrl(): String = duetSingDelegate.recreateUrl()

    // Unregistered by the proxied unRegisterActivityOnKeyDownListener on the same delegate.
    override fun registerActivityOnKeyDownListener(activity: Any?, listener: OnKeyDownListener) = awemeExtraDelegate.registerActivityOnKeyDownListener(activity, listener)

    // Unregistered by the proxied unRegisterActivityResultListener.
    override fun registerActivityResultListener(activity: Any?, listener: ActivityResultListener) = awemeExtraDelegate.registerActivityResultListener(activity, listener)

    // Paired with the proxied unRegisterFileReadyListener.
    override fun registerFileReadyListener(key: String, listener: DownloadVideoListener): Boolean = downloadVideoDelegate.registerFileReadyListener(key, listener)

    // Answered by stickerViewDelegate.
    override fun release() = stickerViewDelegate.release()

    // Last unproxied expression body; it clears what addAVNationalTaskTips stored.
    override fun removeAVNationalTaskTips() = avPublishDelegate.removeAVNationalTaskTips()

    // ILegacyService
    override fun setLibraryLoader(loader: LibraryLoader) {
        // The loader is the only array entry; legacyDelegate receives it unless the proxy claims
        // the call.
        if (PatchProxy.proxy(
                arrayOf<Any?>(loader),
                this,
                changeQuickRedirect,
                false,
                34725
            ).isSupported
        ) {
            return
        }
        legacyDelegate.setLibraryLoader(loader)
    }

    // The flag is sent to the proxy as a single byte, 1 for true.
    override fun setDuetShouldUseVerticalLayout(shouldUseVerticalLayout: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (shouldUseVerticalLayout) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                34885
            ).isSupported
        ) {
            return
        }
        legacyDelegate.setDuetShouldUseVerticalLayout(shouldUseVerticalLayout)
    }

    // The Effect may be null.
    override fun setDuetVerticalLayout(duetVerticalLayout: Effect?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(duetVerticalLayout),
                this,
                changeQuickRedirect,
                false,
                34954
            ).isSupported
        ) {
            return
        }
        legacyDelegate.setDuetVerticalLayout(duetVerticalLayout)
    }

    // The Int index is autoboxed into the array.
    override fun setDuetVerticalLayoutIndex(duetVerticalLayoutIndex: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(duetVerticalLayoutIndex),
                this,
                changeQuickRedirect,
                false,
                34653
            ).isSupported
        ) {
            return
        }
        legacyDelegate.setDuetVerticalLayoutIndex(duetVerticalLayoutIndex)
    }

    // IStickerViewService
    override fun setPixelLoopDataAndUpdateUI(
        data: MutableList<Pair<String?, Boolean?>?>?,
        pixelParam: Int
    ) {
        // The list and the Int are two array entries, whatever the list's length.
        if (PatchProxy.proxy(
                arrayOf<Any?>(data, pixelParam),
                this,
                changeQuickRedirect,
                false,
                34580
            ).isSupported
        ) {
            return
        }
        stickerViewDelegate.setPixelLoopDataAndUpdateUI(data, pixelParam)
    }

    // The supplier may be null.
    override fun setPixelLoopStickerPresenterSupplier(supplier: Supplier<Any?>?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(supplier),
                this,
                changeQuickRedirect,
                false,
                34794
            ).isSupported
        ) {
            return
        }
        stickerViewDelegate.setPixelLoopStickerPresenterSupplier(supplier)
    }

    // The processor may be null.
    override fun setPixelLoopLiveStickerPresenterProcessor(processor: LiveStickerPresenterProcessor?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(processor),
                this,
                changeQuickRedirect,
                false,
                34743
            ).isSupported
        ) {
            return
        }
        stickerViewDelegate.setPixelLoopLiveStickerPresenterProcessor(processor)
    }

    // Counterpart of setStickerFilter on the same delegate.
    override fun removeStickerFilter(filter: StickerFilter?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(filter),
                this,
                changeQuickRedirect,
                false,
                34920
            ).isSupported
        ) {
            return
        }
        stickerViewDelegate.removeStickerFilter(filter)
    }

    // The listener may be null.
    override fun setOnGameStateChangeListener(listener: IStickerViewService.OnGameStateChangeListener?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(listener),
                this,
                changeQuickRedirect,
                false,
                34932
            ).isSupported
        ) {
            return
        }
        stickerViewDelegate.setOnGameStateChangeListener(listener)
    }

    // ICommentService
    override fun setCommentActivityClass(clazz: Class<out FragmentActivity>) {
        // Read back by the unproxied getCommentActivityClass.
        if (PatchProxy.proxy(
                arrayOf<Any?>(clazz),
                this,
                changeQuickRedirect,
                false,
                34733
            ).isSupported
        ) {
            return
        }
        commentDelegate.setCommentActivityClass(clazz)
    }

    // The model may be null.
    override fun sendPostCommentEvent(model: CommentVideoModel?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(model),
                this,
                changeQuickRedirect,
                false,
                34575
            ).isSupported
        ) {
            return
        }
        commentDelegate.sendPostCommentEvent(model)
    }

    // IQuickSaveService
    override fun setQuickSaveGuideShown(prompted: Boolean) {
        // The Boolean goes in as a byte; shouldShowQuickSaveUserGuide reads the state on the same
        // delegate.
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (prompted) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                34837
            ).isSupported
        ) {
            return
        }
        quickSaveDelegate.setQuickSaveGuideShown(prompted)
    }

    // AwemeCoreService
    override fun setShouldMobShootWhenIn(shouldMobShootWhenIn: Boolean) {
        // The Boolean goes in as a byte.
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (shouldMobShootWhenIn) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                34967
            ).isSupported
        ) {
            return
        }
        awemeCoreDelegate.setShouldMobShootWhenIn(shouldMobShootWhenIn)
    }

    // The shoot way is non-null.
    override fun setShootWayWhenIn(shootWay: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(shootWay),
                this,
                changeQuickRedirect,
                false,
                34639
            ).isSupported
        ) {
            return
        }
        awemeCoreDelegate.setShootWayWhenIn(shootWay)
    }

    // ICommerceService
    override fun removeStarAtlasInfo() {
        // Empty array; void forward to commerceDelegate.
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                34887
            ).isSupported
        ) {
            return
        }
        commerceDelegate.removeStarAtlasInfo()
    }

    // The Int from is autoboxed; the nullable cast allows a null model.
    override fun setCommerceDataSource(scene: String?, from: Int): CommerceModel? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(scene, from),
            this,
            changeQuickRedirect,
            false,
            34694
        )
        if (result.isSupported) {
            return result.result
                    as CommerceModel?
        }
        return commerceDelegate.setCommerceDataSource(scene, from)
    }

    // IKtvService
    override fun setKtvGuideShown(ktvGuideShown: Boolean) {
        // The Boolean goes in as a byte; shouldShowKtvUserGuide reads the state.
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (ktvGuideShown) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                34818
            ).isSupported
        ) {
            return
        }
        ktvDelegate.setKtvGuideShown(ktvGuideShown)
    }

    // Read back by getPreviousRecordCollectionId.
    override fun saveCurClickGoRecordCollectionId(collectionId: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(collectionId),
                this,
                changeQuickRedirect,
                false,
                34937
            ).isSupported
        ) {
            return
        }
        ktvDelegate.saveCurClickGoRecordCollectionId(collectionId)
    }

    // IDuetSingService
    override fun setListModelForMemoryStation(model: BaseListPresenter<*, *>) {
        // The list presenter's type arguments are star-projected.
        if (PatchProxy.proxy(
                arrayOf<Any?>(model),
                this,
                changeQuickRedirect,
                false,
                34726
            ).isSupported
        ) {
            return
        }
        duetSingDelegate.setListModelForMemoryStation(model)
    }

    // IPublishPrivacyPermissionService
    override fun setCanPublishNearbyValue(
        activity: FragmentActivity?,
        canPublishNearby: Boolean
    ) {
        // The array holds the activity, then a byte for the flag.
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    activity,
                    (if (canPublishNearby) 1 else 0).toByte()
                ),
                this,
                changeQuickRedirect,
                false,
                34858
            ).isSupported
        ) {
            return
        }
        publishPrivacyPermissionDelegate.setCanPublishNearbyValue(activity, canPublishNearby)
    }

    // IVESdkServiceForMiniApp
    override fun run(port: String?, listener: IVideoEditorListener?): Int {
        // The returned Int comes from veSdkDelegate unless the proxy supplies a non-null Integer.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(
                port,
                listener
            ),
            this,
            changeQuickRedirect,
            false,
            34801
        )
        if (result.isSupported) {
            return result.result
                    as Int
        }
        return veSdkDelegate.run(port, listener)
    }

    // IMomentsService
    override fun setOneKeyMvEnable(oneKeyMv: Boolean) {
        // Read back by isOneKeyMvEnable.
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (oneKeyMv) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                34897
            ).isSupported
        ) {
            return
        }
        momentsDelegate.setOneKeyMvEnable(oneKeyMv)
    }

    // ISpecialPlusService
    override fun setSpecialPlusShowed() {
        // Records state on specialPlusDelegate.
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                34732
            ).isSupported
        ) {
            return
        }
        specialPlusDelegate.setSpecialPlusShowed()
    }

    // Records state on specialPlusDelegate.
    override fun setSpecialPlusClicked() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                34798
            ).isSupported
        ) {
            return
        }
        specialPlusDelegate.setSpecialPlusClicked()
    }

    // Read back by isSpecialPlusTipsShowed.
    override fun setSpecialPlusTipsShowed() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                34737
            ).isSupported
        ) {
            return
        }
        specialPlusDelegate.setSpecialPlusTipsShowed()
    }

    // IImageService
    override fun setPublishImageGuideShown(publishImageShownPrompted: Boolean) {
        // Read back by shouldShowPublishImageUserGuide.
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (publishImageShownPrompted) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                34624
            ).isSupported
        ) {
            return
        }
        imageDelegate.setPublishImageGuideShown(publishImageShownPrompted)
    }

    // ISuperEntranceService
    override fun setShowedSuperEntranceTab() {
        // Records state on superEntranceDelegate.
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                34641
            ).isSupported
        ) {
            return
        }
        superEntranceDelegate.setShowedSuperEntranceTab()
    }

    // IAVFilterService
    override fun setFilterFolder(filterBean: FilterBean, string: String) {
        // Read back by getFilterFolder.
        if (PatchProxy.proxy(
                arrayOf<Any?>(filterBean, string),
                this,
                changeQuickRedirect,
                false,
                34826
            ).isSupported
        ) {
            return
        }
        avFilterDelegate.setFilterFolder(filterBean, string)
    }

    // IAVPublishService
    override fun removeAutoRetryInfo(key: String?) {
        // The key may be null.
        if (PatchProxy.proxy(
                arrayOf<Any?>(key),
                this,
                changeQuickRedirect,
                false,
                34683
            ).isSupported
        ) {
            return
        }
        avPublishDelegate.removeAutoRetryInfo(key)
    }

    // Removes what addPublishCallback added.
    override fun removePublishCallback(
        callback: PublishCallback?,
        tag: String?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(callback, tag),
                this,
                changeQuickRedirect,
                false,
                34688
            ).isSupported
        ) {
            return
        }
        avPublishDelegate.removePublishCallback(callback, tag)
    }

    // Clears what addVideoBindMaterial stored.
    override fun removeVideoBindMaterial() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                34695
            ).isSupported
        ) {
            return
        }
        avPublishDelegate.removeVideoBindMaterial()
    }

    // Read back by getLvSyncVideoOpenMeteor.
    override fun setLvSyncVideoOpenMeteor(open: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (open) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                34972
            ).isSupported
        ) {
            return
        }
        avPublishDelegate.setLvSyncVideoOpenMeteor(open)
    }

    // One-argument form; the three-argument form below adds two nullable flags.
    override fun setCurMusic(music: MusicModel?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(music),
                this,
                changeQuickRedirect,
                false,
                34742
            ).isSupported
        ) {
            return
        }
        avPublishDelegate.setCurMusic(music)
    }

    // The two nullable Booleans are passed as is, not as bytes.
    override fun setCurMusic(
        music: MusicModel?,
        isHotMusic: Boolean?,
        useService: Boolean?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(music, isHotMusic, useService),
                this,
                changeQuickRedirect,
                false,
                34612
            ).isSupported
        ) {
            return
        }
        avPublishDelegate.setCurMusic(music, isHotMusic, useService)
    }

    // Read back by getLiveThumCallback.
    override fun setLiveThumCallback(callback: IAVPublishService.LiveThumCallback?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(callback),
                this,
                changeQuickRedirect,
                false,
                34579
            ).isSupported
        ) {
            return
        }
        avPublishDelegate.setLiveThumCallback(callback)
    }

    // Read back by getKitManageRegister.
    override fun setKitManageRegister(isKitManageable: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (isKitManageable) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                34815
            ).isSupported
        ) {
            return
        }
        avPublishDelegate.setKitManageRegister(isKitManageable)
    }

    // The Int is autoboxed.
    override fun setMusicChooseType(musicChooseType: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(musicChooseType),
                this,
                changeQuickRedirect,
                false,
                34979
            ).isSupported
        ) {
            return
        }
        avPublishDelegate.setMusicChooseType(musicChooseType)
    }

    // The image form; saveEditVideoToLocal is the video form.
    override fun saveEditImageToLocal(activity: FragmentActivity?, intent: Intent?, view: View?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, intent, view),
                this,
                changeQuickRedirect,
                false,
                34752
            ).isSupported
        ) {
            return
        }
        avPublishDelegate.saveEditImageToLocal(activity, intent, view)
    }

    // The video form of saveEditImageToLocal.
    override fun saveEditVideoToLocal(activity: FragmentActivity?, intent: Intent?, view: View?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, intent, view),
                this,
                changeQuickRedirect,
                false,
                34978
            ).isSupported
        ) {
            return
        }
        avPublishDelegate.saveEditVideoToLocal(activity, intent, view)
    }

    // IProfileDraftService
    override fun setDraftTabShow(show: Boolean) {
        // The flag goes in as a byte.
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (show) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                34958
            ).isSupported
        ) {
            return
        }
        profileDraftDelegate.setDraftTabShow(show)
    }

    // IAVDraftService
    override fun restoreDialog(
        activity: Activity,
        cancelListener: DialogInterface.OnClickListener,
        confirm: DialogInterface.OnClickListener
    ): Dialog? {
        // A nullable Dialog is allowed from either branch.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(activity, cancelListener, confirm),
            this,
            changeQuickRedirect,
            false,
            34765
        )
        if (result.isSupported) {
            return result.result
                    as Dialog?
        }
        return avDraftDelegate.restoreDialog(activity, cancelListener, confirm)
    }

    // The path is non-null.
    override fun restoreFeedbackDraft(path: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(path),
                this,
                changeQuickRedirect,
                false,
                34625
            ).isSupported
        ) {
            return
        }
        avDraftDelegate.restoreFeedbackDraft(path)
    }

    // The suppression covers the Pair cast, whose type arguments are not checked.
    @Suppress("UNCHECKED_CAST")
    override fun saveDraft(draft: AwemeDraft): Pair<Long, String>? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(draft),
            this,
            changeQuickRedirect,
            false,
            34592
        )
        if (result.isSupported) {
            return result.result
                    as Pair<Long, String>?
        }
        return avDraftDelegate.saveDraft(draft)
    }

    // The callback may be null.
    override fun saveDraftForLocalFile(path: String, extras: Intent, callback: IDraftSaveCallback?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(path, extras, callback),
                this,
                changeQuickRedirect,
                false,
                34953
            ).isSupported
        ) {
            return
        }
        avDraftDelegate.saveDraftForLocalFile(path, extras, callback)
    }

    // Paired with removeStickerFilter.
    override fun setStickerFilter(stickerFilter: StickerFilter?) {
        if (PatchProxy.proxy(arrayOf<Any?>(stickerFilter), this, changeQuickRedirect, false, 34601).isSupported) {
            return
        }
        stickerViewDelegate.setStickerFilter(stickerFilter)
    }

    // The helper may be null.
    override fun setStickerMobHelper(stickerMobHelper: StickerMobHelper?) {
        if (PatchProxy.proxy(arrayOf<Any?>(stickerMobHelper), this, changeQuickRedirect, false, 34626).isSupported) {
            return
        }
        stickerViewDelegate.setStickerMobHelper(stickerMobHelper)
    }

    // The flag goes in as a byte after the context.
    override fun setSuperEntranceRecordClicked(context: Context, isShown: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, if (isShown) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 34608).isSupported) {
            return
        }
        superEntranceDelegate.setSuperEntranceRecordClicked(context, isShown)
    }

    // Empty array; void forward.
    override fun setTasksStatusByPublishParallelType() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34806).isSupported) {
            return
        }
        avPublishDelegate.setTasksStatusByPublishParallelType()
    }

    // Read back by getUploadRecoverPath.
    override fun setUploadRecoverPath(str: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(str), this, changeQuickRedirect, false, 34896).isSupported) {
            return
        }
        avPublishDelegate.setUploadRecoverPath(str)
    }

    // The nullable ShareContext comes from infoDelegate or the proxy.
    override fun shareContextInfo(args: Any): ShareContext? {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 34950)
        return if (proxy.isSupported) {
            proxy.result as ShareContext?
        } else infoDelegate.shareContextInfo(args)
    }

    // Returns a non-null String.
    override fun shareToDailyText(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 34759)
        return if (proxy.isSupported) {
            proxy.result as String
        } else abTestDelegate.shareToDailyText()
    }

    // The Int aid is autoboxed; the nullable cast allows null.
    override fun shield(aid: Int): Observable<BaseResponse>? {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(aid), this, changeQuickRedirect, false, 34746)
        return if (proxy.isSupported) {
            proxy.result as Observable<BaseResponse>?
        } else publishPermissionApiDelegate.shield(aid)
    }

    // Answered by configDelegate.
    override fun shortVideoConfig(): IShortVideoConfig? {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 34551)
        return if (proxy.isSupported) {
            proxy.result as IShortVideoConfig?
        } else configDelegate.shortVideoConfig()
    }

    // Answered by avModelDelegate.
    override fun shortVideoService(): IAvShortVideoService? {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34621)
        return if (proxy.isSupported) {
            proxy.result as IAvShortVideoService?
        } else avModelDelegate.shortVideoService()
    }

    // Answered by abTestDelegate.
    override fun shouldIncludeScrollRecordPage(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 34802)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else abTestDelegate.shouldIncludeScrollRecordPage()
    }

    // Reads the state set by setKtvGuideShown.
    override fun shouldShowKtvUserGuide(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 34968)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else ktvDelegate.shouldShowKtvUserGuide()
    }

    // Reads the state set by setPublishImageGuideShown.
    override fun shouldShowPublishImageUserGuide(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 34770)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else imageDelegate.shouldShowPublishImageUserGuide()
    }

    // Reads the state set by setQuickSaveGuideShown.
    override fun shouldShowQuickSaveUserGuide(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34548)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else quickSaveDelegate.shouldShowQuickSaveUserGuide()
    }

    // Answered by specialPlusDelegate.
    override fun shouldShowSpecialPlus(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34615)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else specialPlusDelegate.shouldShowSpecialPlus()
    }

    // Answered by superEntranceDelegate.
    override fun shouldShowSuperEntranceRecord(context: Context): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 34790)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else superEntranceDelegate.shouldShowSuperEntranceRecord(context)
    }

    // Answered by superEntranceDelegate.
    override fun shouldStartSuperEntrance(context: Context): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 34935)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else superEntranceDelegate.shouldStartSuperEntrance(context)
    }

    // Answered by commerceDelegate.
    override fun shouldUseCommerceMusic(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 34755)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else commerceDelegate.shouldUseCommerceMusic()
    }

    // The two Ints are autoboxed.
    override fun showActivityPrivateDialogIfNeeded(context: Context?, stickerId: Int, duration: Int, url: String?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(context, stickerId, duration, url), this, changeQuickRedirect, false, 34957)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else avPublishDelegate.showActivityPrivateDialogIfNeeded(context, stickerId, duration, url)
    }

    // All three arguments may be null.
    override fun showChangeBanMusiPublishSuccessPopwindow(activity: FragmentActivity?, title: String?, content: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, title, content), this, changeQuickRedirect, false, 34961).isSupported) {
            return
        }
        avPublishDelegate.showChangeBanMusiPublishSuccessPopwindow(activity, title, content)
    }

    // Five nullable arguments.
    override fun showChangeBanMusicPublishFailedPopwindow(activity: FragmentActivity?, title: String?, content: String?, changeMusicText: String?, changeMusicAction: EditMusicStruct?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, title, content, changeMusicText, changeMusicAction), this, changeQuickRedirect, false, 34556).isSupported) {
            return
        }
        avPublishDelegate.showChangeBanMusicPublishFailedPopwindow(activity, title, content, changeMusicText, changeMusicAction)
    }

    // Both arguments may be null.
    override fun showLivePublishFailedPopwindow(fragmentActivity: FragmentActivity?, content: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(fragmentActivity, content), this, changeQuickRedirect, false, 34590).isSupported) {
            return
        }
        avPublishDelegate.showLivePublishFailedPopwindow(fragmentActivity, content)
    }

    // All three arguments may be null.
    override fun showLivePublishSuccessPopwindow(activity: FragmentActivity?, title: String?, content: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, title, content), this, changeQuickRedirect, false, 34668).isSupported) {
            return
        }
        avPublishDelegate.showLivePublishSuccessPopwindow(activity, title, content)
    }

    // Listener may be null.
    override fun showNeutralDialog(ctx: Context, title: String, message: String, btnText: String, listener: DialogInterface.OnClickListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(ctx, title, message, btnText, listener), this, changeQuickRedirect, false, 34919).isSupported) {
            return
        }
        redPacketVideoDelegate.showNeutralDialog(ctx, title, message, btnText, listener)
    }

    // Seven entries in the array.
    override fun showNormalDialog(ctx: Context, title: String, message: String, negative: String, positive: String, normalListener: DialogInterface.OnClickListener?, positiveListener: DialogInterface.OnClickListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(ctx, title, message, negative, positive, normalListener, positiveListener), this, changeQuickRedirect, false, 34783).isSupported) {
            return
        }
        redPacketVideoDelegate.showNormalDialog(ctx, title, message, negative, positive, normalListener, positiveListener)
    }

    // Both may be null.
    override fun showParallelPublishPopWin(activityV2: Activity?, anchorView: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activityV2, anchorView), this, changeQuickRedirect, false, 34870).isSupported) {
            return
        }
        avPublishDelegate.showParallelPublishPopWin(activityV2, anchorView)
    }

    // The Int is autoboxed.
    override fun showPermissionConfirmToast(context: Context?, permissionType: Int, callback: ShortVideoPermissionCallback?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(context, permissionType, callback), this, changeQuickRedirect, false, 34949)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else avPublishDelegate.showPermissionConfirmToast(context, permissionType, callback)
    }

    // autoTurn goes in as a byte.
    override fun showPublishPermissionDialog(fragmentManager: FragmentManager?, params: PublishPermissionDialogParam?, autoTurn: Boolean, listener: ((Any) -> Unit)?): StoryDialogHost {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(fragmentManager, params, if (autoTurn) 1.toByte() else 0.toByte(), listener), this, changeQuickRedirect, false, 34926)
        return if (proxy.isSupported) {
            proxy.result as StoryDialogHost
        } else avPublishDelegate.showPublishPermissionDialog(fragmentManager, params, autoTurn, listener)
    }

    // Four nullable entries.
    override fun showShareToDailyPermissionDialog(fragmentManager: FragmentManager?, dialogTitle: String?, shareToList: List<Any>?, listener: ((Any) -> Unit)?) {
        if (PatchProxy.proxy(arrayOf<Any?>(fragmentManager, dialogTitle, shareToList, listener), this, changeQuickRedirect, false, 34830).isSupported) {
            return
        }
        publishPrivacyPermissionDelegate.showShareToDailyPermissionDialog(fragmentManager, dialogTitle, shareToList, listener)
    }

    // The overload with a FragmentManager.
    override fun showStickerView(appCompatActivity: AppCompatActivity, fragmentManager: FragmentManager, containerId: String, layoutView: FrameLayout, callback: IStickerViewService.StickerCallback) {
        if (PatchProxy.proxy(arrayOf<Any?>(appCompatActivity, fragmentManager, containerId, layoutView, callback), this, changeQuickRedirect, false, 34650).isSupported) {
            return
        }
        stickerViewDelegate.showStickerView(appCompatActivity, fragmentManager, containerId, layoutView, callback)
    }

    // The overload without a FragmentManager.
    override fun showStickerView(appCompatActivity: AppCompatActivity, containerId: String, layoutView: FrameLayout, callback: IStickerViewService.StickerCallback) {
        if (PatchProxy.proxy(arrayOf<Any?>(appCompatActivity, containerId, layoutView, callback), this, changeQuickRedirect, false, 34763).isSupported) {
            return
        }
        stickerViewDelegate.showStickerView(appCompatActivity, containerId, layoutView, callback)
    }

    // This deprecated overload has no proxy step.
    @Deprecated("Deprecated in Java")
    override fun showUploadRecoverIfNeed(z: Boolean, activity: FragmentActivity?) {
        avPublishDelegate.showUploadRecoverIfNeed(z, activity)
    }

    // isCancelable goes in as a byte.
    override fun showUploadRecoverIfNeed(draft: AwemeDraft?, isCancelable: Boolean, activity: FragmentActivity?) {
        if (PatchProxy.proxy(arrayOf<Any?>(draft, if (isCancelable) 1.toByte() else 0.toByte(), activity), this, changeQuickRedirect, false, 34918).isSupported) {
            return
        }
        avPublishDelegate.showUploadRecoverIfNeed(draft, isCancelable, activity)
    }

    // Two bytes for the two flags.
    override fun showUploadRecoverIfNeed(draft: AwemeDraft?, isCancelable: Boolean, activity: FragmentActivity?, isDelete: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(draft, if (isCancelable) 1.toByte() else 0.toByte(), activity, if (isDelete) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 34974).isSupported) {
            return
        }
        avPublishDelegate.showUploadRecoverIfNeed(draft, isCancelable, activity, isDelete)
    }

    // The else branch runs only when the proxy does not claim the call.
    override fun showUploadingDialog() {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 34827)
        if (proxy.isSupported) {
            return
        } else avPublishDelegate.showUploadingDialog()
    }

    // The two callbacks may be null.
    override fun silentPublish(activity: Activity, videoComposer: VideoComposer, onPublishSuccess: ((output: Intent?) -> Unit)?, onPublishFail: ((String) -> Unit)?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, videoComposer, onPublishSuccess, onPublishFail), this, changeQuickRedirect, false, 34751).isSupported) {
            return
        }
        videoComposerDelegate.silentPublish(activity, videoComposer, onPublishSuccess, onPublishFail)
    }

    // isFallingBack goes in as a byte.
    override fun startAvatarStoryEditPreview(
        activity: FragmentActivity,
        originAvatar: Bitmap,
        isFallingBack: Boolean,
        callback: () -> Unit
    ) {
        if (PatchProxy.proxy(arrayOf(activity, originAvatar, (if (isFallingBack) 1 else 0).toByte(), callback), this, changeQuickRedirect, false, 34674).isSupported) {
            return
        }
        storyDelegate.startAvatarStoryEditPreview(activity, originAvatar, isFallingBack, callback)
    }

    // Same as startAvatarStoryEditPreview plus a path.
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

    // Same argument layout as startAvatarStoryPublish.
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

    // seq and duration are autoboxed.
    override fun startBlockMonitor(scene: String, seq: Int, duration: Long, callback: MonitorCallback?) {
        if (PatchProxy.proxy(arrayOf(scene, seq, duration, callback), this, changeQuickRedirect, false, 34959).isSupported) {
            return
        }
        blockFpsMonitorDelegate.startBlockMonitor(scene, seq, duration, callback)
    }

    // The overload without a duration.
    override fun startBlockMonitor(scene: String, seq: Int, callback: MonitorCallback?) {
        if (PatchProxy.proxy(arrayOf(scene, seq, callback), this, changeQuickRedirect, false, 34738).isSupported) {
            return
        }
        blockFpsMonitorDelegate.startBlockMonitor(scene, seq, callback)
    }

    // Empty array.
    override fun startCacheTask() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34880).isSupported) {
            return
        }
        avPublishDelegate.startCacheTask()
    }

    // Void forward to portHostDelegate.
    override fun startChooseMediaActivity(activity: Activity, bundle: Bundle) {
        if (PatchProxy.proxy(arrayOf(activity, bundle), this, changeQuickRedirect, false, 34863).isSupported) {
            return
        }
        portHostDelegate.startChooseMediaActivity(activity, bundle)
    }

    // The activity form with a request code.
    override fun startChooseMediaActivityForResult(activity: Activity, bundle: Bundle, requestCode: Int) {
        if (PatchProxy.proxy(arrayOf(activity, bundle, requestCode), this, changeQuickRedirect, false, 34627).isSupported) {
            return
        }
        portHostDelegate.startChooseMediaActivityForResult(activity, bundle, requestCode)
    }

    // The fragment form.
    override fun startChooseMediaActivityForResult(fragment: Fragment, bundle: Bundle, requestCode: Int) {
        if (PatchProxy.proxy(arrayOf(fragment, bundle, requestCode), this, changeQuickRedirect, false, 34878).isSupported) {
            return
        }
        portHostDelegate.startChooseMediaActivityForResult(fragment, bundle, requestCode)
    }

    // Only use of mainEntranceDelegate.
    override fun startCleanEffect(context: Context) {
        if (PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 34648).isSupported) {
            return
        }
        mainEntranceDelegate.startCleanEffect(context)
    }

    // Four non-null entries.
    override fun startDownload(key: String, url: String, listener: DownloadVideoListener, monitorData: DownloadMonitorData) {
        if (PatchProxy.proxy(arrayOf(key, url, listener, monitorData), this, changeQuickRedirect, false, 34877).isSupported) {
            return
        }
        downloadVideoDelegate.startDownload(key, url, listener, monitorData)
    }

    // The Long is autoboxed.
    override fun startDownloadEffectAlog(effect: Effect?, timestamp: Long) {
        if (PatchProxy.proxy(arrayOf(effect, timestamp), this, changeQuickRedirect, false, 34549).isSupported) {
            return
        }
        infoDelegate.startDownloadEffectAlog(effect, timestamp)
    }

    // The callback is passed through.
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
        avPublishDelegate.startECPublishDirectly(activity, bundle, anchorExtra, publishPermission, callback)
    }

    // Request code is autoboxed.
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

    // The config is the external RecordConfig, not the ui one.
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

    // Request code is autoboxed.
    override fun startEditActivity(activity: Activity, requestCode: Int, intent: Intent) {
        if (PatchProxy.proxy(arrayOf(activity, requestCode, intent), this, changeQuickRedirect, false, 34628).isSupported) {
            return
        }
        storyDelegate.startEditActivity(activity, requestCode, intent)
    }

    // Three non-null entries.
    override fun startEditAwemePublishPage(activity: Activity, videoPublishConfig: VideoPublishConfig, aweme: Aweme) {
        if (PatchProxy.proxy(arrayOf(activity, videoPublishConfig, aweme), this, changeQuickRedirect, false, 34883).isSupported) {
            return
        }
        avPublishDelegate.startEditAwemePublishPage(activity, videoPublishConfig, aweme)
    }

    // The Int is autoboxed.
    override fun startEncodeSynthetise(path: String?, type: Int, callback: IAVPublishService.EncodeSynthetiseCallback?) {
        if (PatchProxy.proxy(arrayOf(path, type, callback), this, changeQuickRedirect, false, 34908).isSupported) {
            return
        }
        avPublishDelegate.startEncodeSynthetise(path, type, callback)
    }

    // Three nullable entries.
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

    // Void forward.
    override fun startFirstPublishChooseMedia(context: Context, intent: Intent) {
        if (PatchProxy.proxy(arrayOf(context, intent), this, changeQuickRedirect, false, 34731).isSupported) {
            return
        }
        firstPublishDelegate.startFirstPublishChooseMedia(context, intent)
    }

    // The duration overload.
    override fun startFpsMonitor(scene: String, duration: Long, callback: MonitorCallback?) {
        if (PatchProxy.proxy(arrayOf(scene, duration, callback), this, changeQuickRedirect, false, 34711).isSupported) {
            return
        }
        blockFpsMonitorDelegate.startFpsMonitor(scene, duration, callback)
    }

    // The overload without a duration.
    override fun startFpsMonitor(scene: String, callback: MonitorCallback?) {
        if (PatchProxy.proxy(arrayOf(scene, callback), this, changeQuickRedirect, false, 34964).isSupported) {
            return
        }
        blockFpsMonitorDelegate.startFpsMonitor(scene, callback)
    }

    // Three nullable entries.
    override fun startLivePublishActivity(context: Context?, intent: Intent?, callback: IAVPublishService.onLivePublishCallback?) {
        if (PatchProxy.proxy(arrayOf(context, intent, callback), this, changeQuickRedirect, false, 34715).isSupported) {
            return
        }
        avPublishDelegate.startLivePublishActivity(context, intent, callback)
    }


    // The callback is passed through.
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

    // The callback is passed through.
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

    // Void forward.
    override fun startPublish(activity: FragmentActivity, bundle: Bundle) {
        if (PatchProxy.proxy(arrayOf(activity, bundle), this, changeQuickRedirect, false, 34797).isSupported) {
            return
        }
        avPublishDelegate.startPublish(activity, bundle)
    }
    // The Float threshold is autoboxed.
    override fun startRecognition(type: Int, threshold: Float) {
        if (PatchProxy.proxy(arrayOf(type, threshold), this, changeQuickRedirect, false, 34643).isSupported) {
            return
        }
        momentsDelegate.startRecognition(type, threshold)
    }

    // Only use of recordWatchDelegate.
    override fun startRecord() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34681).isSupported) {
            return
        }
        recordWatchDelegate.startRecord()
    }



    // The cast names its types fully qualified; only the Observable class is checked.
    override fun startSocialStoryPreview(activity: FragmentActivity, publishInfo: StoryPublishInfo, generator: ISocialVideoEditGenerator): Observable<Int?>? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(activity, publishInfo, generator), this, changeQuickRedirect, false, 34665)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as io.reactivex.Observable<kotlin.Int?>
        } else storyDelegate.startSocialStoryPreview(activity, publishInfo, generator)
    }

    // Void forward.
    override fun startStoryEditActivity(activity: Activity, intent: Intent) {
        if (PatchProxy.proxy(arrayOf(activity, intent), this, changeQuickRedirect, false, 34670).isSupported) {
            return
        }
        storyDelegate.startStoryEditActivity(activity, intent)
    }

    // Request code is autoboxed.
    override fun startVideoEditActivity(activity: FragmentActivity, editConfigParams: Bundle, requestCode: Int) {
        if (PatchProxy.proxy(arrayOf(activity, editConfigParams, requestCode), this, changeQuickRedirect, false, 34865).isSupported) {
            return
        }
        avPublishDelegate.startVideoEditActivity(activity, editConfigParams, requestCode)
    }

    // Void forward.
    override fun startVideoShareToDailyPreview(activity: FragmentActivity, aweme: Aweme) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, aweme), this, changeQuickRedirect, false, 34907).isSupported) {
            return
        }
        storyDelegate.startVideoShareToDailyPreview(activity, aweme)
    }

    // Username and avatar may be null.
    override fun startZeroPublishSingleTask(context: Context, username: String?, userAvatar: String?, schema: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, username, userAvatar, schema), this, changeQuickRedirect, false, 34632).isSupported) {
            return
        }
        firstPublishDelegate.startZeroPublishSingleTask(context, username, userAvatar, schema)
    }

    // Three nullable entries after the FragmentManager.
    override fun startZeroPublishTaskPanel(childFragmentManager: FragmentManager, source: String?, overTitle: String?, userTask: ZeroPostUserTask?) {
        if (PatchProxy.proxy(arrayOf<Any?>(childFragmentManager, source, overTitle, userTask), this, changeQuickRedirect, false, 34554).isSupported) {
            return
        }
        firstPublishDelegate.startZeroPublishTaskPanel(childFragmentManager, source, overTitle, userTask)
    }

    // The Int page is autoboxed.
    override fun stashDuetSingPage(page: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(page), this, changeQuickRedirect, false, 34561).isSupported) {
            return
        }
        duetSingDelegate.stashDuetSingPage(page)
    }

    // Stops the block monitor for the scene.
    override fun stopBlockMonitor(scene: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(scene), this, changeQuickRedirect, false, 34982).isSupported) {
            return
        }
        blockFpsMonitorDelegate.stopBlockMonitor(scene)
    }

    // Stops the FPS monitor for the scene.
    override fun stopFpsMonitor(scene: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(scene), this, changeQuickRedirect, false, 34795).isSupported) {
            return
        }
        blockFpsMonitorDelegate.stopFpsMonitor(scene)
    }

    // arrayOfNulls(0) is an empty array.
    override fun stopRecognition() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 34697).isSupported) {
            return
        }
        momentsDelegate.stopRecognition()
    }

    // Answered by momentsDelegate.
    override fun supportOneKeyMv(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 34710)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return momentsDelegate.supportOneKeyMv()
    }

    // The cancellation signal may be null.
    override fun synthesisVideo(paths: MutableList<String>, callback: IStickPointVideoService.SynthesisVideoCallback, cancellationSignal: CancellationSignal?) {
        if (PatchProxy.proxy(arrayOf<Any?>(paths, callback, cancellationSignal), this, changeQuickRedirect, false, 34833).isSupported) {
            return
        }
        stickPointVideoDelegate.synthesisVideo(paths, callback, cancellationSignal)
    }

    // The message may be null.
    override fun systemApiPrivacyLancetTrace(msg: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, 34589).isSupported) {
            return
        }
        infoDelegate.systemApiPrivacyLancetTrace(msg)
    }

    // Void forward to momentsDelegate.
    override fun toChoosePhoto(context: Context, music: Music, musicPath: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, music, musicPath), this, changeQuickRedirect, false, 34557).isSupported) {
            return
        }
        momentsDelegate.toChoosePhoto(context, music, musicPath)
    }

    // Answered by abilityDelegate.
    override fun transformService(): IAVTransformService {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 34569)
        if (result.isSupported) {
            return result.result as IAVTransformService
        }
        return abilityDelegate.transformService()
    }

    // Void forward to legacyDelegate.
    override fun tryCopyDuetDefaultLayout() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 34862).isSupported) {
            return
        }
        legacyDelegate.tryCopyDuetDefaultLayout()
    }

    // The callback returns Void?.
    override fun tryRestorePublish(activity: FragmentActivity, callback: Function1<Boolean, Void?>) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, callback), this, changeQuickRedirect, false, 34966).isSupported) {
            return
        }
        avPublishDelegate.tryRestorePublish(activity, callback)
    }

    // Removes what registerActivityOnKeyDownListener added.
    override fun unRegisterActivityOnKeyDownListener(activity: Any?, listener: OnKeyDownListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, listener), this, changeQuickRedirect, false, 34822).isSupported) {
            return
        }
        awemeExtraDelegate.unRegisterActivityOnKeyDownListener(activity, listener)
    }

    // Removes what registerActivityResultListener added.
    override fun unRegisterActivityResultListener(activity: Any?, listener: ActivityResultListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, listener), this, changeQuickRedirect, false, 34675).isSupported) {
            return
        }
        awemeExtraDelegate.unRegisterActivityResultListener(activity, listener)
    }

    // Returns the Boolean from downloadVideoDelegate.
    override fun unRegisterFileReadyListener(key: String, listener: DownloadVideoListener): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(key, listener), this, changeQuickRedirect, false, 34669)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return downloadVideoDelegate.unRegisterFileReadyListener(key, listener)
    }

    // The draft may be null.
    override fun updateDraft(draft: AwemeDraft?) {
        if (PatchProxy.proxy(arrayOf<Any?>(draft), this, changeQuickRedirect, false, 34739).isSupported) {
            return
        }
        avDraftDelegate.updateDraft(draft)
    }

    // The flag goes in as a byte.
    override fun updateExcludeCustomStickerEntrance(commerceModel: CommerceModel?, excludeCustomStickerEntrance: Boolean, task: AVNationalTask?): CommerceModel? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(commerceModel, if (excludeCustomStickerEntrance) 1.toByte() else 0.toByte(), task), this,
                changeQuickRedirect, false, 34834)
        if (result.isSupported) {
            return result.result as CommerceModel?
        }
        return commerceDelegate.updateExcludeCustomStickerEntrance(commerceModel, excludeCustomStickerEntrance, task)
    }

    // Five nullable entries.
    override fun updateMissionInfo(commerceModel: CommerceModel?, missionName: String?, missionCoverUrl: String?, logExtra: String?, downloadUrl: String?): CommerceModel? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(commerceModel, missionName, missionCoverUrl, logExtra, downloadUrl), this, changeQuickRedirect, false,
                34775)
        if (result.isSupported) {
            return result.result as CommerceModel?
        }
        return commerceDelegate.updateMissionInfo(commerceModel, missionName, missionCoverUrl, logExtra, downloadUrl)
    }

    // Returns a nullable model.
    override fun updateNationalTaskIdFromChallenge(commerceModel: CommerceModel?, nationalTaskIdFromChallenge: String?): CommerceModel? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(commerceModel, nationalTaskIdFromChallenge), this, changeQuickRedirect, false, 34951)
        if (result.isSupported) {
            return result.result as CommerceModel?
        }
        return commerceDelegate.updateNationalTaskIdFromChallenge(commerceModel, nationalTaskIdFromChallenge)
    }

    // Void forward to configDelegate.
    override fun updateServerSettings(iESSettingsProxy: IESSettingsProxy?) {
        if (PatchProxy.proxy(arrayOf<Any?>(iESSettingsProxy), this, changeQuickRedirect, false, 34703).isSupported) {
            return
        }
        configDelegate.updateServerSettings(iESSettingsProxy)
    }

    // Returns a nullable model.
    override fun updateStarAtlasOuter(commerceModel: CommerceModel?, outerLink: String?, dou_madia_source_params: HashMap<String, String>?): CommerceModel? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(commerceModel, outerLink, dou_madia_source_params), this, changeQuickRedirect, false, 34666)
        if (result.isSupported) {
            return result.result as CommerceModel?
        }
        return commerceDelegate.updateStarAtlasOuter(commerceModel, outerLink, dou_madia_source_params)
    }

    // The Int progress is autoboxed.
    override fun updateVideoReplyPublishProgress(context: Context?, fileRootDir: CommentVideoModel?, nextGroupId: String?, nextAweme: Aweme?, progress: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, fileRootDir, nextGroupId, nextAweme, progress), this, changeQuickRedirect, false,
                34899).isSupported) {
            return
        }
        commentDelegate.updateVideoReplyPublishProgress(context, fileRootDir, nextGroupId, nextAweme, progress)
    }

    // Three callbacks are passed through.
    override fun uploadImage(fileList: MutableList<String>, bizid: Int, config: AuthConfig,
                             singleCompleteCallback: Function1<JSONObject, Unit>,
                             singleFailedCallback: Function1<JSONObject, Unit>,
                             allCompleteCallback: Function1<JSONObject, Unit>) {
        if (PatchProxy.proxy(arrayOf<Any?>(fileList, bizid, config, singleCompleteCallback, singleFailedCallback, allCompleteCallback), this,
                changeQuickRedirect, false, 34852).isSupported) {
            return
        }
        eCommerceIMDelegate.uploadImage(fileList, bizid, config, singleCompleteCallback, singleFailedCallback, allCompleteCallback)
    }

    // The flag goes in as a byte.
    override fun uploadRecoverPopViewSetVisibility(visibility: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(if (visibility) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 34890).isSupported) {
            return
        }
        avPublishDelegate.uploadRecoverPopViewSetVisibility(visibility)
    }

    // Two callbacks are passed through.
    override fun uploadVideo(videoPath: String, bizid: Int, config: AuthConfig, completeCallback: Function1<JSONObject, Unit>, failCallback: Function1<JSONObject, Unit>) {
        if (PatchProxy.proxy(arrayOf<Any?>(videoPath, bizid, config, completeCallback, failCallback), this, changeQuickRedirect,
                false, 34929).isSupported) {
            return
        }
        eCommerceIMDelegate.uploadVideo(videoPath, bizid, config, completeCallback, failCallback)
    }

    // The Int is autoboxed.
    override fun userAction(type: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(type), this, changeQuickRedirect, false, 34618).isSupported) {
            return
        }
        configDelegate.userAction(type)
    }

    // Answered by abilityDelegate.
    override fun veSdkService(): IAVVeSdkService {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 34914)
        if (result.isSupported) {
            return result.result as IAVVeSdkService
        }
        return abilityDelegate.veSdkService()
    }

    // Answered by avModelDelegate.
    override fun videoPublishEditModelService(): IAvVideoPublishEditModelService {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 34610)
        if (result.isSupported) {
            return result.result as IAvVideoPublishEditModelService
        }
        return avModelDelegate.videoPublishEditModelService()
    }

    // The IntArray fills one slot.
    override fun waterMark(videoType: Int, videoPath: String, outVideoPath: String, videoSize: IntArray, callback: VideoToGifCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(videoType, videoPath, outVideoPath, videoSize, callback), this, changeQuickRedirect, false, 34841).isSupported) {
            return
        }
        waterMarkDelegate.waterMark(videoType, videoPath, outVideoPath, videoSize, callback)
    }

    // The builder overload.
    override fun waterMark(waterMarkBuilder: WaterMarkBuilder) {
        if (PatchProxy.proxy(arrayOf<Any?>(waterMarkBuilder), this, changeQuickRedirect, false, 34812).isSupported) {
            return
        }
        waterMarkDelegate.waterMark(waterMarkBuilder)
    }

    // Answered by abilityDelegate, not waterMarkDelegate.
    override fun waterMarkService(): IWaterMarkService {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 34772)
        if (result.isSupported) {
            return result.result as IWaterMarkService
        }
        return abilityDelegate.waterMarkService()
    }

    // Answered by waterMarkDelegate.
    override fun watermarkParamBuilderService(): IWaterMarkService.IWatermarkParamBuilderService? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 34757)
        if (result.isSupported) {
            return result.result as IWaterMarkService.IWatermarkParamBuilderService?
        }
        return waterMarkDelegate.watermarkParamBuilderService()
    }
}
