package com.ss.android.ugc.aweme.services

import android.content.Context
import androidx.core.os.CancellationSignal
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.comment.model.CommentVideoModel
import com.ss.android.ugc.aweme.draft.model.AwemeDraft
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.global.config.settings.pojo.IESSettingsProxy
import com.ss.android.ugc.aweme.music.model.Music
import com.ss.android.ugc.aweme.port.`in`.IFestivalService
import com.ss.android.ugc.aweme.port.`in`.ICommerceService
import com.ss.android.ugc.aweme.port.`in`.IPortHostService
import com.ss.android.ugc.aweme.host.AwemeCoreService
import com.ss.android.ugc.aweme.host.AwemeExtraService
import com.ss.android.ugc.aweme.performance.BlockFpsMonitor
import com.ss.android.ugc.aweme.shortvideo.callback.VideoToGifCallback
import com.ss.android.ugc.aweme.watermark.WaterMarkBuilder
import com.ss.android.ugc.tools.view.listener.OnKeyDownListener
import com.ss.android.ugc.tools.view.listener.ActivityResultListener
import com.ss.android.ugc.aweme.profile.model.ZeroPostUserTask
import com.ss.android.ugc.aweme.services.download.DownloadVideoListener
import com.ss.android.ugc.aweme.services.download.IDownloadVideoService
import com.ss.android.ugc.aweme.services.external.AuthConfig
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
import com.ss.android.ugc.aweme.services.external.ability.IAVTransformService
import com.ss.android.ugc.aweme.services.external.ability.IAVVeSdkService
import com.ss.android.ugc.aweme.services.external.ability.IAbilityService
import com.ss.android.ugc.aweme.services.external.ability.ILargeTransactionService
import com.ss.android.ugc.aweme.services.external.ability.IOpenPhotoNextService
import com.ss.android.ugc.aweme.services.external.ability.IOpenPlatformRecordEventService
import com.ss.android.ugc.aweme.services.external.jsbridge.IAvExternalJsBridgeService
import com.ss.android.ugc.aweme.services.external.model.IAVModelService
import com.ss.android.ugc.aweme.services.external.model.IAvVideoPublishEditModelService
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
import com.ss.android.ugc.aweme.shortvideo.AVNationalTask
import com.ss.android.ugc.aweme.sticker.IStickerViewService
import com.ss.ugc.aweme.commerce.CommerceModel
import java.util.HashMap
import kotlin.Unit
import kotlin.jvm.functions.Function1
import org.json.JSONObject

/**
 * Implements every listed service interface in one object. Each override first offers the call to
 * PatchProxy and, only when no patch handles it, forwards it unchanged to the delegate built for
 * the interface that declares it.
 */
class StubAllServices : IAVPublishService, IAVDraftService, IProfileDraftService, IActivityNameService, IAVModelService, IAVExternalFamiliarService, IAVFilterService, IAVLocalMediaService, IAbilityService, IAvExternalJsBridgeService, IKtvService, ICommentService, IImageService, AwemeExtraService, IAvWaterMarkService, ILocalTestService, ILegacyService, IFirstPublishService, AwemeCoreService, IInitTaskService, IPublishPrivacyPermissionService, IMainEntranceService, IStickerViewService, ISchemaParserService, IInfoService, IVideoComposerService, IVESdkServiceForMiniApp, ILargeTransactionService, IECommerceIMService, IPortHostService, IMomentsService, IFlowerCameraOutService, IPublishPermissionApiService, IFestivalService, IDuetSingService, ISocialExpressService, IStickPointVideoService, IConfigService, IStoryService, IRedPacketVideoService, IAVTypeFaceService, IAVMonitorService, IOpenPhotoNextService, IWaterMarkService, ISuperEntranceService, IGrootService, ICommerceService, IQuickSaveService, IFeedbackService, BlockFpsMonitor, IRecordWatchService, IOpenPlatformRecordEventService, IEffectFetchService, IABTestService, IDownloadVideoService, IKtvLyricViewAdapter, ISpecialPlusService, IRecordPageFragmentService {

    companion object {
        // Set by the hotfix framework; when a patch supports a call, PatchProxy supplies its result instead.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * One delegate per service interface whose methods are forwarded here. A method must call the
     * delegate of its own interface, because each is created from a different interface class.
     */
    private val abilityDelegate = StubServiceDelegate.create(IAbilityService::class.java)
    private val avDraftDelegate = StubServiceDelegate.create(IAVDraftService::class.java)
    private val firstPublishDelegate = StubServiceDelegate.create(IFirstPublishService::class.java)
    private val configDelegate = StubServiceDelegate.create(IConfigService::class.java)
    private val infoDelegate = StubServiceDelegate.create(IInfoService::class.java)
    private val momentsDelegate = StubServiceDelegate.create(IMomentsService::class.java)
    private val avPublishDelegate = StubServiceDelegate.create(IAVPublishService::class.java)
    private val duetSingDelegate = StubServiceDelegate.create(IDuetSingService::class.java)
    private val avModelDelegate = StubServiceDelegate.create(IAVModelService::class.java)
    private val awemeExtraDelegate = StubServiceDelegate.create(AwemeExtraService::class.java)
    private val storyDelegate = StubServiceDelegate.create(IStoryService::class.java)
    private val legacyDelegate = StubServiceDelegate.create(ILegacyService::class.java)
    private val waterMarkDelegate = StubServiceDelegate.create(IWaterMarkService::class.java)
    private val stickPointVideoDelegate = StubServiceDelegate.create(IStickPointVideoService::class.java)
    private val commentDelegate = StubServiceDelegate.create(ICommentService::class.java)
    private val blockFpsMonitorDelegate = StubServiceDelegate.create(BlockFpsMonitor::class.java)
    private val commerceDelegate = StubServiceDelegate.create(ICommerceService::class.java)
    private val ecommerceImDelegate = StubServiceDelegate.create(IECommerceIMService::class.java)
    private val downloadVideoDelegate = StubServiceDelegate.create(IDownloadVideoService::class.java)

    /**
     * Every override follows the same order: PatchProxy runs first, and when it reports the call
     * as supported, the method returns without touching the delegate. Moving the delegate call
     * above the check would run both the patch and the original behaviour.
     */
    override fun startVideoShareToDailyPreview(activity: FragmentActivity, aweme: Aweme) {
        // The argument array lists the parameters in declaration order, and the number identifies
        // this method to PatchProxy. Each method here passes a different number, so copying one to
        // a new override would route its calls to the wrong patch.
        if (PatchProxy.proxy(arrayOf<Any?>(activity, aweme), this, changeQuickRedirect, false, 34907).isSupported) {
            return
        }
        storyDelegate.startVideoShareToDailyPreview(activity, aweme)
    }

    override fun startZeroPublishSingleTask(context: Context, username: String?, userAvatar: String?, schema: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, username, userAvatar, schema), this, changeQuickRedirect, false, 34632).isSupported) {
            return
        }
        firstPublishDelegate.startZeroPublishSingleTask(context, username, userAvatar, schema)
    }

    override fun startZeroPublishTaskPanel(childFragmentManager: FragmentManager, source: String?, overTitle: String?, userTask: ZeroPostUserTask?) {
        if (PatchProxy.proxy(arrayOf<Any?>(childFragmentManager, source, overTitle, userTask), this, changeQuickRedirect, false, 34554).isSupported) {
            return
        }
        firstPublishDelegate.startZeroPublishTaskPanel(childFragmentManager, source, overTitle, userTask)
    }

    override fun stashDuetSingPage(page: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(page), this, changeQuickRedirect, false, 34561).isSupported) {
            return
        }
        duetSingDelegate.stashDuetSingPage(page)
    }

    override fun stopBlockMonitor(scene: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(scene), this, changeQuickRedirect, false, 34982).isSupported) {
            return
        }
        blockFpsMonitorDelegate.stopBlockMonitor(scene)
    }

    override fun stopFpsMonitor(scene: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(scene), this, changeQuickRedirect, false, 34795).isSupported) {
            return
        }
        blockFpsMonitorDelegate.stopFpsMonitor(scene)
    }

    override fun stopRecognition() {
        // Methods without parameters pass an empty array rather than null, keeping the argument
        // shape the same for every call.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 34697).isSupported) {
            return
        }
        momentsDelegate.stopRecognition()
    }

    /**
     * For methods that return a value, the patch's result replaces the delegate's. It is cast to
     * the declared return type, so a patch must return exactly that type.
     */
    override fun supportOneKeyMv(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 34710)
        if (result.isSupported) {
            // The cast is to non-null Boolean, so a supported patch must return a Boolean value;
            // null or another type fails here with a cast error.
            return result.result as Boolean
        }
        return momentsDelegate.supportOneKeyMv()
    }

    /**
     * The cancellation signal is passed through as given, and it may be null.
     */
    override fun synthesisVideo(paths: MutableList<String>, callback: IStickPointVideoService.SynthesisVideoCallback, cancellationSignal: CancellationSignal?) {
        if (PatchProxy.proxy(arrayOf<Any?>(paths, callback, cancellationSignal), this, changeQuickRedirect, false, 34833).isSupported) {
            return
        }
        stickPointVideoDelegate.synthesisVideo(paths, callback, cancellationSignal)
    }

    override fun systemApiPrivacyLancetTrace(msg: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, 34589).isSupported) {
            return
        }
        infoDelegate.systemApiPrivacyLancetTrace(msg)
    }

    override fun toChoosePhoto(context: Context, music: Music, musicPath: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, music, musicPath), this, changeQuickRedirect, false, 34557).isSupported) {
            return
        }
        momentsDelegate.toChoosePhoto(context, music, musicPath)
    }

    override fun transformService(): IAVTransformService {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 34569)
        if (result.isSupported) {
            // Cast to a non-null type, so a patch result of null throws here instead of reaching
            // the caller.
            return result.result as IAVTransformService
        }
        return abilityDelegate.transformService()
    }

    override fun tryCopyDuetDefaultLayout() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 34862).isSupported) {
            return
        }
        legacyDelegate.tryCopyDuetDefaultLayout()
    }

    /**
     * The callback is handed to the delegate as given and is never invoked here.
     */
    override fun tryRestorePublish(activity: FragmentActivity, callback: Function1<Boolean, Void?>) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, callback), this, changeQuickRedirect, false, 34966).isSupported) {
            return
        }
        avPublishDelegate.tryRestorePublish(activity, callback)
    }

    /**
     * The activity is typed Any? and forwarded unchecked, so any interpretation of it happens in
     * the delegate.
     */
    override fun unRegisterActivityOnKeyDownListener(activity: Any?, listener: OnKeyDownListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, listener), this, changeQuickRedirect, false, 34822).isSupported) {
            return
        }
        awemeExtraDelegate.unRegisterActivityOnKeyDownListener(activity, listener)
    }

    override fun unRegisterActivityResultListener(activity: Any?, listener: ActivityResultListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, listener), this, changeQuickRedirect, false, 34675).isSupported) {
            return
        }
        awemeExtraDelegate.unRegisterActivityResultListener(activity, listener)
    }

    /**
     * The Boolean result comes from the patch when one is supported, otherwise from the download
     * delegate.
     */
    override fun unRegisterFileReadyListener(key: String, listener: DownloadVideoListener): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(key, listener), this, changeQuickRedirect, false, 34669)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return downloadVideoDelegate.unRegisterFileReadyListener(key, listener)
    }

    override fun updateDraft(draft: AwemeDraft?) {
        if (PatchProxy.proxy(arrayOf<Any?>(draft), this, changeQuickRedirect, false, 34739).isSupported) {
            return
        }
        avDraftDelegate.updateDraft(draft)
    }

    /**
     * The Boolean is boxed as a byte, 1 for true and 0 for false, only in the array given to
     * PatchProxy. The delegate still receives the original Boolean.
     */
    override fun updateExcludeCustomStickerEntrance(commerceModel: CommerceModel?, excludeCustomStickerEntrance: Boolean, task: AVNationalTask?): CommerceModel? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(commerceModel, if (excludeCustomStickerEntrance) 1.toByte() else 0.toByte(), task), this,
                changeQuickRedirect, false, 34834)
        if (result.isSupported) {
            // The cast allows null, so a patch may return no model, just as the delegate may.
            return result.result as CommerceModel?
        }
        return commerceDelegate.updateExcludeCustomStickerEntrance(commerceModel, excludeCustomStickerEntrance, task)
    }

    /**
     * All four strings may be null and are forwarded in the same order they appear in the argument
     * array.
     */
    override fun updateMissionInfo(commerceModel: CommerceModel?, missionName: String?, missionCoverUrl: String?, logExtra: String?, downloadUrl: String?): CommerceModel? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(commerceModel, missionName, missionCoverUrl, logExtra, downloadUrl), this, changeQuickRedirect, false,
                34775)
        if (result.isSupported) {
            return result.result as CommerceModel?
        }
        return commerceDelegate.updateMissionInfo(commerceModel, missionName, missionCoverUrl, logExtra, downloadUrl)
    }

    override fun updateNationalTaskIdFromChallenge(commerceModel: CommerceModel?, nationalTaskIdFromChallenge: String?): CommerceModel? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(commerceModel, nationalTaskIdFromChallenge), this, changeQuickRedirect, false, 34951)
        if (result.isSupported) {
            return result.result as CommerceModel?
        }
        return commerceDelegate.updateNationalTaskIdFromChallenge(commerceModel, nationalTaskIdFromChallenge)
    }

    override fun updateServerSettings(iESSettingsProxy: IESSettingsProxy?) {
        if (PatchProxy.proxy(arrayOf<Any?>(iESSettingsProxy), this, changeQuickRedirect, false, 34703).isSupported) {
            return
        }
        configDelegate.updateServerSettings(iESSettingsProxy)
    }

    /**
     * The map is passed by reference; this method neither copies nor changes it.
     */
    override fun updateStarAtlasOuter(commerceModel: CommerceModel?, outerLink: String?, dou_madia_source_params: HashMap<String, String>?): CommerceModel? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(commerceModel, outerLink, dou_madia_source_params), this, changeQuickRedirect, false, 34666)
        if (result.isSupported) {
            return result.result as CommerceModel?
        }
        return commerceDelegate.updateStarAtlasOuter(commerceModel, outerLink, dou_madia_source_params)
    }

    /**
     * The Int progress is boxed into the argument array, and no range check is made here.
     */
    override fun updateVideoReplyPublishProgress(context: Context?, fileRootDir: CommentVideoModel?, nextGroupId: String?, nextAweme: Aweme?, progress: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, fileRootDir, nextGroupId, nextAweme, progress), this, changeQuickRedirect, false,
                34899).isSupported) {
            return
        }
        commentDelegate.updateVideoReplyPublishProgress(context, fileRootDir, nextGroupId, nextAweme, progress)
    }

    /**
     * All three callbacks go to the delegate unchanged. When a patch handles the call, none of
     * them is invoked by this method.
     */
    override fun uploadImage(fileList: MutableList<String>, bizid: Int, config: AuthConfig,
                             singleCompleteCallback: Function1<JSONObject, Unit>,
                             singleFailedCallback: Function1<JSONObject, Unit>,
                             allCompleteCallback: Function1<JSONObject, Unit>) {
        if (PatchProxy.proxy(arrayOf<Any?>(fileList, bizid, config, singleCompleteCallback, singleFailedCallback, allCompleteCallback), this,
                changeQuickRedirect, false, 34852).isSupported) {
            return
        }
        ecommerceImDelegate.uploadImage(fileList, bizid, config, singleCompleteCallback, singleFailedCallback, allCompleteCallback)
    }

    override fun uploadRecoverPopViewSetVisibility(visibility: Boolean) {
        // Same byte encoding as the other Boolean parameters: 1 for visible, 0 for hidden.
        if (PatchProxy.proxy(arrayOf<Any?>(if (visibility) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 34890).isSupported) {
            return
        }
        avPublishDelegate.uploadRecoverPopViewSetVisibility(visibility)
    }

    /**
     * The two callbacks are forwarded as given and never invoked here.
     */
    override fun uploadVideo(videoPath: String, bizid: Int, config: AuthConfig, completeCallback: Function1<JSONObject, Unit>, failCallback: Function1<JSONObject, Unit>) {
        if (PatchProxy.proxy(arrayOf<Any?>(videoPath, bizid, config, completeCallback, failCallback), this, changeQuickRedirect,
                false, 34929).isSupported) {
            return
        }
        ecommerceImDelegate.uploadVideo(videoPath, bizid, config, completeCallback, failCallback)
    }

    override fun userAction(type: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(type), this, changeQuickRedirect, false, 34618).isSupported) {
            return
        }
        configDelegate.userAction(type)
    }

    /**
     * Returns the sub-service from the patch when one is supported, otherwise from the ability
     * delegate.
     */
    override fun veSdkService(): IAVVeSdkService {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 34914)
        if (result.isSupported) {
            return result.result as IAVVeSdkService
        }
        return abilityDelegate.veSdkService()
    }

    override fun videoPublishEditModelService(): IAvVideoPublishEditModelService {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 34610)
        if (result.isSupported) {
            return result.result as IAvVideoPublishEditModelService
        }
        return avModelDelegate.videoPublishEditModelService()
    }

    /**
     * This overload and the builder overload below pass different numbers to PatchProxy, so a
     * patch can handle one without the other.
     */
    override fun waterMark(videoType: Int, videoPath: String, outVideoPath: String, videoSize: IntArray, callback: VideoToGifCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(videoType, videoPath, outVideoPath, videoSize, callback), this, changeQuickRedirect, false, 34841).isSupported) {
            return
        }
        waterMarkDelegate.waterMark(videoType, videoPath, outVideoPath, videoSize, callback)
    }

    /**
     * Forwards the builder as is, and any validation of it is left to the delegate.
     */
    override fun waterMark(waterMarkBuilder: WaterMarkBuilder) {
        if (PatchProxy.proxy(arrayOf<Any?>(waterMarkBuilder), this, changeQuickRedirect, false, 34812).isSupported) {
            return
        }
        waterMarkDelegate.waterMark(waterMarkBuilder)
    }

    /**
     * The watermark sub-service comes from the ability delegate, while
     * watermarkParamBuilderService below comes from the watermark delegate, so the two are
     * resolved independently.
     */
    override fun waterMarkService(): IWaterMarkService {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 34772)
        if (result.isSupported) {
            return result.result as IWaterMarkService
        }
        return abilityDelegate.waterMarkService()
    }

    /**
     * The return type allows null, so callers must handle a missing builder service whether it
     * comes from the patch or from the delegate.
     */
    override fun watermarkParamBuilderService(): IWaterMarkService.IWatermarkParamBuilderService? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 34757)
        if (result.isSupported) {
            return result.result as IWaterMarkService.IWatermarkParamBuilderService?
        }
        return waterMarkDelegate.watermarkParamBuilderService()
    }
}
