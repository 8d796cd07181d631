package com.ss.android.ugc.aweme.services

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.coreservice.AwemeCoreService
import com.ss.android.ugc.aweme.coreservice.AwemeExtraService
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.music.model.Music
import com.ss.android.ugc.aweme.performance.BlockFpsMonitor
import com.ss.android.ugc.aweme.port.`in`.ICommerceService
import com.ss.android.ugc.aweme.port.`in`.IFestivalService
import com.ss.android.ugc.aweme.port.`in`.IPortHostService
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
import com.ss.android.ugc.aweme.services.external.ability.IAVInfoService
import com.ss.android.ugc.aweme.services.external.ability.IAbilityService
import com.ss.android.ugc.aweme.services.external.ability.ILargeTransactionService
import com.ss.android.ugc.aweme.services.external.ability.IOpenPhotoNextService
import com.ss.android.ugc.aweme.services.external.ability.IOpenPlatformRecordEventService
import com.ss.android.ugc.aweme.services.external.ability.IPageToFinish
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
import com.ss.android.ugc.aweme.shortvideo.publish.PublishModel
import com.ss.android.ugc.aweme.sticker.IStickerViewService

import org.json.JSONObject

/**
 * Forwards every service call to a stub delegate, giving a hotfix patch the chance to handle it first.
 */
class StubAllServices : AwemeCoreService, AwemeExtraService,
    BlockFpsMonitor, IFestivalService, IPortHostService, ICommerceService,
    IAVFilterService, IQuickSaveService, IRecordWatchService, IDownloadVideoService, IABTestService,
    IAVDraftService, IAVLocalMediaService, IAVMonitorService, IAVTypeFaceService,
    ICommentService, IConfigService,
    IDuetSingService, IECommerceIMService, IEffectFetchService,
    IFeedbackService, IFlowerCameraOutService, IGrootService, IImageService, IInfoService,
    IInitTaskService, IKtvLyricViewAdapter, IKtvService, ILegacyService, IMainEntranceService,
    IProfileDraftService,
    IPublishPermissionApiService, IPublishPrivacyPermissionService, ISchemaParserService,
    ISocialExpressService, IStickPointVideoService, IVESdkServiceForMiniApp,
    IAbilityService, ILargeTransactionService, IOpenPhotoNextService, IOpenPlatformRecordEventService,
    IAvExternalJsBridgeService, IAVModelService,
    IFirstPublishService, IRedPacketVideoService, IStoryService,
    IAvWaterMarkService, IAVExternalFamiliarService, ILocalTestService, IMomentsService,
    IRecordPageFragmentService, IVideoComposerService, ISpecialPlusService, ISuperEntranceService, IAVPublishService, IActivityNameService, IWaterMarkService, IStickerViewService {

    /**
     * The hook lives in the companion so every instance of this class shares one redirect.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * There is one delegate per interface whose methods this class forwards. Each delegate is
     * created once, when the instance is built, and reused for every call.
     */
    private val abilityDelegate = StubServiceDelegate.create(IAbilityService::class.java)

    private val openPhotoNextDelegate = StubServiceDelegate.create(IOpenPhotoNextService::class.java)

    private val avDraftDelegate = StubServiceDelegate.create(IAVDraftService::class.java)

    private val abTestDelegate = StubServiceDelegate.create(IABTestService::class.java)

    private val initTaskDelegate = StubServiceDelegate.create(IInitTaskService::class.java)

    private val avExternalFamiliarDelegate = StubServiceDelegate.create(IAVExternalFamiliarService::class.java)

    private val momentsDelegate = StubServiceDelegate.create(IMomentsService::class.java)

    private val specialPlusDelegate = StubServiceDelegate.create(ISpecialPlusService::class.java)

    private val superEntranceDelegate = StubServiceDelegate.create(ISuperEntranceService::class.java)

    private val avPublishDelegate = StubServiceDelegate.create(IAVPublishService::class.java)

    private val publishPrivacyPermissionDelegate = StubServiceDelegate.create(IPublishPrivacyPermissionService::class.java)

    private val veSdkMiniAppDelegate = StubServiceDelegate.create(IVESdkServiceForMiniApp::class.java)

    private val legacyDelegate = StubServiceDelegate.create(ILegacyService::class.java)

    private val avWaterMarkDelegate = StubServiceDelegate.create(IAvWaterMarkService::class.java)

    private val stickerViewDelegate = StubServiceDelegate.create(IStickerViewService::class.java)

    private val commentDelegate = StubServiceDelegate.create(ICommentService::class.java)

    private val commerceDelegate = StubServiceDelegate.create(ICommerceService::class.java)

    private val profileDraftDelegate = StubServiceDelegate.create(IProfileDraftService::class.java)

    private val downloadVideoDelegate = StubServiceDelegate.create(IDownloadVideoService::class.java)

    private val grootDelegate = StubServiceDelegate.create(IGrootService::class.java)

    /**
     * Every override follows the same order: offer the call to PatchProxy first, and only if that
     * is not supported, forward to the matching delegate. Swapping the two steps would run the
     * delegate even when a patch has taken over.
     */
    override fun gotoNextPage(
        context: FragmentActivity,
        flag: Boolean,
        bundle: Bundle,
        paths: MutableList<out String>,
        extraFlag: Boolean,
        listener: IPageToFinish
    ) {
        // The Boolean arguments go into the array as Byte 1 or 0, not as Boolean, so a patch
        // reading them sees a Byte. The array keeps the exact parameter order. Keep both
        // conventions when adding or reordering parameters.
        if (PatchProxy.proxy(arrayOf(context, (if (flag) 1 else 0).toByte(), bundle, paths, (if (extraFlag) 1 else 0).toByte(), listener), this, changeQuickRedirect, false, 34820).isSupported) return 
        // Unit method: when the patch handles the call, the delegate is skipped entirely, so
        // nothing of its side effect happens.
        openPhotoNextDelegate.gotoNextPage(context, flag, bundle, paths, extraFlag, listener)
    }

    override fun handle(params: JSONObject, context: Context): JSONObject? {
        // When a patch handles the call, its result is cast to the declared return type. A result
        // of any other type fails here with a ClassCastException instead of falling back to the
        // delegate.
        val proxy = PatchProxy.proxy(arrayOf(params, context), this, changeQuickRedirect, false, 34785)
        // The cast is to a nullable JSONObject, so a patch may return null here. This differs from
        // the primitive-returning methods.
        if (proxy.isSupported) return proxy.result as JSONObject?
        return grootDelegate.handle(params, context)
    }

    override fun hideStickerView() {
        // An empty argument array is still passed for methods without parameters, so the proxy
        // call has the same shape everywhere.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34848).isSupported) return 
        stickerViewDelegate.hideStickerView()
    }

    /**
     * Both hideUploadRecoverWindow overloads go to the same publish delegate but pass different
     * proxy constants. Keep the constants distinct if either signature changes.
     */
    override fun hideUploadRecoverWindow(context: Context?, flag: Boolean) {
        // The nullable context is passed straight through to the patch and to the delegate.
        if (PatchProxy.proxy(arrayOf(context, (if (flag) 1 else 0).toByte()), this, changeQuickRedirect, false, 34760).isSupported) return 
        avPublishDelegate.hideUploadRecoverWindow(context, flag)
    }

    /**
     * The tag may be null. It is passed on unchanged to the patch and to the delegate, with no
     * check here.
     */
    override fun hideUploadRecoverWindow(tag: String?) {
        if (PatchProxy.proxy(arrayOf(tag), this, changeQuickRedirect, false, 34713).isSupported) return 
        avPublishDelegate.hideUploadRecoverWindow(tag)
    }

    override fun imageAlbumStoryAutoPlayInterval(): Double {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34686)
        // The return type is a non-null Double, so a handled call whose result is null or not a
        // Double throws during the cast. It never returns a default value.
        if (proxy.isSupported) return proxy.result as Double
        return abTestDelegate.imageAlbumStoryAutoPlayInterval()
    }

    override fun infoService(): IAVInfoService? {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34906)
        // The nullable return type lets a handling patch return null without a cast failure.
        if (proxy.isSupported) return proxy.result as IAVInfoService?
        return abilityDelegate.infoService()
    }

    /**
     * This init overload and init(id, data) pass different constants to the proxy. That keeps the
     * two apart even though they share a name.
     */
    override fun init(videoPaths: Array<out String>, trimIn: IntArray, trimOut: IntArray, extraPaths: Array<out String>?, speeds: FloatArray): Int {
        val proxy = PatchProxy.proxy(arrayOf(videoPaths, trimIn, trimOut, extraPaths, speeds), this, changeQuickRedirect, false, 34768)
        // Int return: a handled result must be a non-null Int, or the cast throws. The delegate is
        // only reached when the patch does not handle the call.
        if (proxy.isSupported) return proxy.result as Int
        return veSdkMiniAppDelegate.init(videoPaths, trimIn, trimOut, extraPaths, speeds)
    }

    /**
     * Unlike the other init, this one goes to the init-task delegate, not the mini-app SDK
     * delegate. The proxy constant is what tells the overloads apart.
     */
    override fun init(id: Int, data: Any?) {
        if (PatchProxy.proxy(arrayOf(id, data), this, changeQuickRedirect, false, 34583).isSupported) return 
        initTaskDelegate.init(id, data)
    }

    override fun initAndStartRecognition() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34825).isSupported) return 
        momentsDelegate.initAndStartRecognition()
    }

    /**
     * The parameters keep their p0 and p1 names. Both go to the patch in declaration order before
     * the sticker-view delegate.
     */
    override fun initLiveModuleIfNeeded(p0: AppCompatActivity, p1: String) {
        if (PatchProxy.proxy(arrayOf(p0, p1), this, changeQuickRedirect, false, 34553).isSupported) return 
        stickerViewDelegate.initLiveModuleIfNeeded(p0, p1)
    }

    override fun initOneKeyMV() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34740).isSupported) return 
        momentsDelegate.initOneKeyMV()
    }

    override fun initOneKeySDK() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34559).isSupported) return 
        momentsDelegate.initOneKeySDK()
    }

    override fun initTask(id: Int): LegoTask? {
        val proxy = PatchProxy.proxy(arrayOf(id), this, changeQuickRedirect, false, 34975)
        // LegoTask is nullable, so a null result from a patch passes through as "no task".
        if (proxy.isSupported) return proxy.result as LegoTask?
        return initTaskDelegate.initTask(id)
    }

    override fun initTask(id: Int, data: Any?): Runnable? {
        val proxy = PatchProxy.proxy(arrayOf(id, data), this, changeQuickRedirect, false, 34546)
        // A patch may return null here, meaning no Runnable, and the caller must allow for that.
        if (proxy.isSupported) return proxy.result as Runnable?
        return initTaskDelegate.initTask(id, data)
    }

    override fun initVesdk(context: Context, workSpace: String) {
        if (PatchProxy.proxy(arrayOf(context, workSpace), this, changeQuickRedirect, false, 34868).isSupported) return 
        veSdkMiniAppDelegate.initVesdk(context, workSpace)
    }

    override fun initWaterMark() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34747).isSupported) return 
        avWaterMarkDelegate.initWaterMark()
    }

    /**
     * Boolean results must come back as a non-null Boolean, or the cast throws.
     */
    override fun isAvatarStoryExperimentAllow(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34923)
        if (proxy.isSupported) return proxy.result as Boolean
        return abTestDelegate.isAvatarStoryExperimentAllow()
    }

    override fun isCommerceUser(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34550)
        if (proxy.isSupported) return proxy.result as Boolean
        return commerceDelegate.isCommerceUser()
    }

    /**
     * The activity and the content are passed in declaration order, the same order the delegate
     * receives them.
     */
    override fun isDraftTransQRCode(context: Activity, content: String): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(context, content), this, changeQuickRedirect, false, 34622)
        if (proxy.isSupported) return proxy.result as Boolean
        return avDraftDelegate.isDraftTransQRCode(context, content)
    }

    override fun isEnableNLE(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34810)
        if (proxy.isSupported) return proxy.result as Boolean
        return abTestDelegate.isEnableNLE()
    }

    /**
     * The key goes unchanged to both the patch and the download delegate.
     */
    override fun isFileReady(key: String): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(key), this, changeQuickRedirect, false, 34934)
        if (proxy.isSupported) return proxy.result as Boolean
        return downloadVideoDelegate.isFileReady(key)
    }

    override fun isForDuet(shootWay: String): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(shootWay), this, changeQuickRedirect, false, 34623)
        if (proxy.isSupported) return proxy.result as Boolean
        return legacyDelegate.isForDuet(shootWay)
    }

    override fun isFromCommerceChallengeWithNationalTask(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34574)
        if (proxy.isSupported) return proxy.result as Boolean
        return legacyDelegate.isFromCommerceChallengeWithNationalTask()
    }

    /**
     * A null id is forwarded without a check, both to the patch and to the publish delegate.
     */
    override fun isHideDraftOnAutoRetry(id: String?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(id), this, changeQuickRedirect, false, 34792)
        if (proxy.isSupported) return proxy.result as Boolean
        return avPublishDelegate.isHideDraftOnAutoRetry(id)
    }

    /**
     * A null fragment is forwarded as is, so the delegate decides what null means.
     */
    override fun isImagesPublishFragment(fragment: Fragment?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(fragment), this, changeQuickRedirect, false, 34662)
        if (proxy.isSupported) return proxy.result as Boolean
        return publishPrivacyPermissionDelegate.isImagesPublishFragment(fragment)
    }

    /**
     * The cast to bolts.Task<Boolean> is unchecked for the type argument. A patch returning a Task
     * of another type would only fail later, where the value is read.
     */
    override fun isLiveEnable(): bolts.Task<Boolean> {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34572)
        // Only the Task type itself is checked at the cast, not the value it will produce.
        if (proxy.isSupported) return proxy.result as bolts.Task<Boolean>
        return avExternalFamiliarDelegate.isLiveEnable()
    }

    override fun isMeteorModeEnable(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34634)
        if (proxy.isSupported) return proxy.result as Boolean
        return abTestDelegate.isMeteorModeEnable()
    }

    override fun isNearbyPublishButtonModeIn(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34836)
        if (proxy.isSupported) return proxy.result as Boolean
        return abTestDelegate.isNearbyPublishButtonModeIn()
    }

    override fun isNeedShowSpecialPlusDirect(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34656)
        if (proxy.isSupported) return proxy.result as Boolean
        return specialPlusDelegate.isNeedShowSpecialPlusDirect()
    }

    override fun isNeedShowSuperEntranceTabDirect(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34952)
        if (proxy.isSupported) return proxy.result as Boolean
        return superEntranceDelegate.isNeedShowSuperEntranceTabDirect()
    }

    /**
     * A null music is passed through unchecked to both the patch and the delegate.
     */
    override fun isNotCommerceMusic(music: Music?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(music), this, changeQuickRedirect, false, 34724)
        if (proxy.isSupported) return proxy.result as Boolean
        return commerceDelegate.isNotCommerceMusic(music)
    }

    override fun isOneKeyMvDisableByHand(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34708)
        if (proxy.isSupported) return proxy.result as Boolean
        return momentsDelegate.isOneKeyMvDisableByHand()
    }

    override fun isOneKeyMvEnable(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34722)
        if (proxy.isSupported) return proxy.result as Boolean
        return momentsDelegate.isOneKeyMvEnable()
    }

    override fun isOneKeyMvSwitchShow(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34786)
        if (proxy.isSupported) return proxy.result as Boolean
        return momentsDelegate.isOneKeyMvSwitchShow()
    }

    override fun isPlanBAllowAutoRetry(id: String?, flag: Boolean): Boolean {
        // The flag goes in as Byte 1 or 0 after the id, following parameter order, like the other
        // Boolean arguments.
        val proxy = PatchProxy.proxy(arrayOf(id, (if (flag) 1 else 0).toByte()), this, changeQuickRedirect, false, 34671)
        if (proxy.isSupported) return proxy.result as Boolean
        return avPublishDelegate.isPlanBAllowAutoRetry(id, flag)
    }

    /**
     * A nullable model is forwarded without a check. The answer for null comes from the patch or
     * the delegate.
     */
    override fun isPoiOrderRate(model: PublishModel?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(model), this, changeQuickRedirect, false, 34774)
        if (proxy.isSupported) return proxy.result as Boolean
        return avPublishDelegate.isPoiOrderRate(model)
    }

    override fun isProfileDraftTypeOne(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34904)
        if (proxy.isSupported) return proxy.result as Boolean
        return profileDraftDelegate.isProfileDraftTypeOne()
    }

    override fun isProfileDraftTypeThree(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34766)
        if (proxy.isSupported) return proxy.result as Boolean
        return profileDraftDelegate.isProfileDraftTypeThree()
    }

    override fun isProfileDraftTypeTwo(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34762)
        if (proxy.isSupported) return proxy.result as Boolean
        return profileDraftDelegate.isProfileDraftTypeTwo()
    }

    override fun isPublishInCommentPanel(publishModel: PublishModel): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(publishModel), this, changeQuickRedirect, false, 34864)
        if (proxy.isSupported) return proxy.result as Boolean
        return commentDelegate.isPublishInCommentPanel(publishModel)
    }

}
