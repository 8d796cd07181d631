package com.ss.android.ugc.aweme.services

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import androidx.lifecycle.LifecycleOwner

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.appservice.AwemeCoreService
import com.ss.android.ugc.aweme.appservice.AwemeExtraService
import com.ss.android.ugc.aweme.base.ui.CommonPageFragment
import com.ss.android.ugc.aweme.framework.services.IStickerService
import com.ss.android.ugc.aweme.nearby.NearbyPermissionProxy
import com.ss.android.ugc.aweme.performance.BlockFpsMonitor
import com.ss.android.ugc.aweme.port.`in`.IFestivalService
import com.ss.android.ugc.aweme.port.`in`.ICommerceService
import com.ss.android.ugc.aweme.port.`in`.IPortHostService
import com.ss.android.ugc.aweme.port.`in`.reward.RewardTask
import com.ss.android.ugc.aweme.publish.PublishFlags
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
import com.ss.android.ugc.aweme.services.external.ability.IAbilityService
import com.ss.android.ugc.aweme.services.external.ability.ILargeTransactionService
import com.ss.android.ugc.aweme.services.external.ability.IOpenPhotoNextService
import com.ss.android.ugc.aweme.services.external.ability.IOpenPlatformRecordEventService
import com.ss.android.ugc.aweme.services.external.jsbridge.IAvExternalJsBridgeService
import com.ss.android.ugc.aweme.services.external.jsbridge.IToolExternalOpenMethod
import com.ss.android.ugc.aweme.services.external.model.IAVModelService
import com.ss.android.ugc.aweme.services.external.ui.IFirstPublishService
import com.ss.android.ugc.aweme.services.external.ui.IRedPacketVideoService
import com.ss.android.ugc.aweme.services.external.ui.IStoryService
import com.ss.android.ugc.aweme.services.external.watermark.IAvWaterMarkService
import com.ss.android.ugc.aweme.services.familiar.IAVExternalFamiliarService
import com.ss.android.ugc.aweme.services.localtest.ILocalTestService
import com.ss.android.ugc.aweme.services.moments.IMomentsService
import com.ss.android.ugc.aweme.services.publish.IPublishService
import com.ss.android.ugc.aweme.services.recording.IRecordPageFragmentService
import com.ss.android.ugc.aweme.services.social.IVideoComposerService
import com.ss.android.ugc.aweme.services.specialplus.ISpecialPlusService
import com.ss.android.ugc.aweme.services.superentrance.ISuperEntranceService
import com.ss.android.ugc.aweme.services.video.IAVPublishService
import com.ss.android.ugc.aweme.services.video.IActivityNameService
import com.ss.android.ugc.aweme.services.watermark.IWaterMarkService
import com.ss.android.ugc.aweme.shortvideo.AVChallenge
import com.ss.android.ugc.aweme.shortvideo.model.VideoBindMaterial
import com.ss.android.ugc.aweme.shortvideo.publish.PublishModel
import com.ss.android.ugc.aweme.sticker.IStickerViewService
import com.ss.ugc.aweme.commerce.CommerceModel

import io.reactivex.Observable
import java.lang.ref.WeakReference

import kotlin.Pair

// Stub service class: it forwards each query to its delegate service,
// unless a patched override answers first.
class StubAllServices : AwemeCoreService, AwemeExtraService, BlockFpsMonitor, IFestivalService, IPortHostService, ICommerceService, IAVFilterService, IQuickSaveService, IRecordWatchService, IDownloadVideoService, IABTestService, IAVDraftService, IAVLocalMediaService, IAVMonitorService, IAVTypeFaceService, ICommentService, IConfigService, IDuetSingService, IECommerceIMService, IEffectFetchService, IFeedbackService, IFlowerCameraOutService, IGrootService, IImageService, IInfoService, IInitTaskService, IKtvLyricViewAdapter, IKtvService, ILegacyService, IMainEntranceService, IProfileDraftService, IPublishPermissionApiService, IPublishPrivacyPermissionService, ISchemaParserService, ISocialExpressService, IStickPointVideoService, IVESdkServiceForMiniApp, IAbilityService, ILargeTransactionService, IOpenPhotoNextService, IOpenPlatformRecordEventService, IAvExternalJsBridgeService, IAVModelService, IFirstPublishService, IRedPacketVideoService, IStoryService, IAvWaterMarkService, IAVExternalFamiliarService, ILocalTestService, IMomentsService, IRecordPageFragmentService, IVideoComposerService, ISpecialPlusService, ISuperEntranceService, IAVPublishService, IActivityNameService, IWaterMarkService, IStickerViewService
{
    // Each delegate is created once, when the stub is built, and reused for every call; several
    // methods share one delegate, so a field serves many overrides.
    private val avDraftService: IAVDraftService = StubServiceDelegate.create(IAVDraftService::class.java)
    private val abTestService: IABTestService = StubServiceDelegate.create(IABTestService::class.java)
    private val firstPublishService: IFirstPublishService = StubServiceDelegate.create(IFirstPublishService::class.java)
    private val avTypeFaceService: IAVTypeFaceService = StubServiceDelegate.create(IAVTypeFaceService::class.java)
    private val specialPlusService: ISpecialPlusService = StubServiceDelegate.create(ISpecialPlusService::class.java)
    private val superEntranceService: ISuperEntranceService = StubServiceDelegate.create(ISuperEntranceService::class.java)
    private val activityNameService: IActivityNameService = StubServiceDelegate.create(IActivityNameService::class.java)
    private val avPublishService: IAVPublishService = StubServiceDelegate.create(IAVPublishService::class.java)
    private val socialExpressService: ISocialExpressService = StubServiceDelegate.create(ISocialExpressService::class.java)
    private val publishPrivacyPermissionService: IPublishPrivacyPermissionService = StubServiceDelegate.create(IPublishPrivacyPermissionService::class.java)
    private val legacyService: ILegacyService = StubServiceDelegate.create(ILegacyService::class.java)
    private val avExternalJsBridgeService: IAvExternalJsBridgeService = StubServiceDelegate.create(IAvExternalJsBridgeService::class.java)
    private val festivalService: IFestivalService = StubServiceDelegate.create(IFestivalService::class.java)
    private val stickerViewService: IStickerViewService = StubServiceDelegate.create(IStickerViewService::class.java)
    private val recordPageFragmentService: IRecordPageFragmentService = StubServiceDelegate.create(IRecordPageFragmentService::class.java)
    private val quickSaveService: IQuickSaveService = StubServiceDelegate.create(IQuickSaveService::class.java)
    private val commerceService: ICommerceService = StubServiceDelegate.create(ICommerceService::class.java)
    private val flowerCameraOutService: IFlowerCameraOutService = StubServiceDelegate.create(IFlowerCameraOutService::class.java)
    override fun getPublishDialogProgressBg(): Int
    {
        // PatchProxy.proxy gets the call's arguments, this instance, the redirect field, false and
        // an integer that differs between the methods here. When isSupported is true,
        // result.result is returned in place of the delegate's answer. The cast to Int throws if
        // that result is null or not an Int, so an override must return the exact declared type.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34965)
        return if (!result.isSupported) avPublishService.publishDialogProgressBg else (result.result as Int)
    }

    override fun getPublishKevaProxy(): PublishFlags
    {
        // A no-argument call passes an empty array, arrayOfNulls(0), rather than null.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34576)
        return if (!result.isSupported) publishPrivacyPermissionService.publishKevaProxy else (result.result as PublishFlags)
    }

    override fun getPublishModel(publishId: String?): PublishModel
    {
        // The arguments go in the array in the same order as the parameters, and publishId may be
        // null here. The delegate is asked only when no override answers, so it never runs for a
        // handled call.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(publishId), this, changeQuickRedirect, false, 34910)
        return if (!result.isSupported) avPublishService.getPublishModel(publishId) else (result.result as PublishModel)
    }

    override fun getPublishParallelAB(): Boolean
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34840)
        return if (!result.isSupported) avPublishService.publishParallelAB else (result.result as Boolean)
    }

    override fun getPublishPermissionNearbyInProxy(context: Context?): NearbyPermissionProxy
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 34672)
        // The nullable context goes to the privacy-permission delegate, not the publish delegate.
        return if (!result.isSupported) publishPrivacyPermissionService.getPublishPermissionNearbyInProxy(context) else (result.result as NearbyPermissionProxy)
    }

    override fun getPublishTaskSize(): Int
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34796)
        return if (!result.isSupported) avPublishService.publishTaskSize else (result.result as Int)
    }

    override fun getPublishingDraftKey(): List<String>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34678)
        // Only the List type is checked at runtime, and the element type is trusted.
        return if (!result.isSupported) avPublishService.publishingDraftKey else (result.result as List<String>)
    }

    override fun getQuickSaveGuideText(): String
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34809)
        return if (!result.isSupported) quickSaveService.quickSaveGuideText else (result.result as String)
    }

    override fun getReadableDBPath(): String
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34720)
        return if (!result.isSupported) avDraftService.readableDBPath else (result.result as String)
    }

    override fun getRecordChallenge(): AVChallenge
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34663)
        return if (!result.isSupported) legacyService.recordChallenge else (result.result as AVChallenge)
    }

    override fun getRecordOpenMethod(contextRef: WeakReference<Context>): IToolExternalOpenMethod
    {
        // arrayOf<Any> fits here because contextRef is non-null; the nullable parameters elsewhere
        // use arrayOf<Any?>.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(contextRef), this, changeQuickRedirect, false, 34886)
        return if (!result.isSupported) avExternalJsBridgeService.getRecordOpenMethod(contextRef) else (result.result as IToolExternalOpenMethod)
    }

    override fun getRecordPageFragmentClass(): Class<out CommonPageFragment?>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34808)
        // This is an unchecked cast on a generic Class, so a wrong Class from an override is not
        // caught here and only fails where the class is used.
        return if (!result.isSupported) recordPageFragmentService.recordPageFragmentClass else (result.result as Class<out CommonPageFragment?>)
    }

    override fun getRecoverDraftIfHave(context: Context?, onGetRecoverDraftCallback: IPublishService.OnGetRecoverDraftCallback?)
    {
        // There is no return value here, so isSupported alone decides: when it is true, the
        // delegate call is skipped entirely, and a handled call leaves the callback untouched
        // unless the override invokes it.
        if (PatchProxy.proxy(arrayOf<Any?>(context, onGetRecoverDraftCallback), this, changeQuickRedirect, false, 34888).isSupported)
        {
            return
        }
        avPublishService.getRecoverDraftIfHave(context, onGetRecoverDraftCallback)
    }

    override fun getRewardByEffectPublish(lifecycleOwner: LifecycleOwner, enterFrom: String, effectId: String, listener: RewardTask.Listener)
    {
        // The arguments keep parameter order (lifecycleOwner, enterFrom, effectId, listener). When
        // the call is handled, the listener is not called from here.
        if (PatchProxy.proxy(arrayOf(lifecycleOwner, enterFrom, effectId, listener), this, changeQuickRedirect, false, 34930).isSupported)
        {
            return
        }
        flowerCameraOutService.getRewardByEffectPublish(lifecycleOwner, enterFrom, effectId, listener)
    }

    override fun getRewardByFollow(lifecycleOwner: LifecycleOwner, followUid: String, listener: RewardTask.Listener)
    {
        // This works like the effect-publish reward: a handled call returns before the delegate
        // sees the follow uid.
        if (PatchProxy.proxy(arrayOf<Any>(lifecycleOwner, followUid, listener), this, changeQuickRedirect, false, 34667).isSupported)
        {
            return
        }
        flowerCameraOutService.getRewardByFollow(lifecycleOwner, followUid, listener)
    }

    override fun getScreenSize(): Pair<Int, Int>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34593)
        // The generic arguments of Pair are erased at runtime, so this cast checks only that the
        // result is a Pair. Its elements are checked where they are read as Int.
        return if (!result.isSupported) socialExpressService.screenSize else (result.result as Pair<Int, Int>)
    }

    override fun getShootDir(): String
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34839)
        return if (!result.isSupported) socialExpressService.shootDir else (result.result as String)
    }

    override fun getShootWay(): String
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34947)
        return if (!result.isSupported) avPublishService.shootWay else (result.result as String)
    }

    override fun getShouldExcludeCustomStickerEntrance(commerceStruct: CommerceModel?): Boolean
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(commerceStruct), this, changeQuickRedirect, false, 34636)
        // commerceStruct may be null, and it is passed through unchanged both to the proxy and to
        // the delegate.
        return if (!result.isSupported) commerceService.getShouldExcludeCustomStickerEntrance(commerceStruct) else (result.result as Boolean)
    }

    override fun getSpecialPlusEffectList(): List<String>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34567)
        return if (!result.isSupported) specialPlusService.specialPlusEffectList else (result.result as List<String>)
    }

    override fun getSpecialPlusOpenUrl(): String
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34750)
        return if (!result.isSupported) specialPlusService.specialPlusOpenUrl else (result.result as String)
    }

    override fun getSpecialPlusTips(): String
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34753)
        return if (!result.isSupported) specialPlusService.specialPlusTips else (result.result as String)
    }

    override fun getStickerCategoryList(): Observable<List<String>>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34780)
        // Only Observable is checked by this cast. The list elements are checked when a subscriber
        // receives them.
        return if (!result.isSupported) stickerViewService.stickerCategoryList else (result.result as Observable<List<String>>)
    }

    override fun getStickerFilePath(faceSticker: IStickerService.FaceSticker?): String
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(faceSticker), this, changeQuickRedirect, false, 34881)
        // A null faceSticker is forwarded unchanged, since nothing here checks it.
        return if (!result.isSupported) stickerViewService.getStickerFilePath(faceSticker) else (result.result as String)
    }

    override fun getSuperEntranceEffectList(): List<String>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34857)
        return if (!result.isSupported) superEntranceService.superEntranceEffectList else (result.result as List<String>)
    }

    override fun getSyncXiguaIncomeSetting(): String
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34778)
        return if (!result.isSupported) avPublishService.syncXiguaIncomeSetting else (result.result as String)
    }

    override fun getTcDowngradeErrorToast(): String
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34909)
        return if (!result.isSupported) legacyService.tcDowngradeErrorToast else (result.result as String)
    }

    override fun getTypefaceByFontName(name: String): Typeface
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(name), this, changeQuickRedirect, false, 34956)
        // name is non-null by its type, so both paths receive a real font name.
        return if (!result.isSupported) avTypeFaceService.getTypefaceByFontName(name) else (result.result as Typeface)
    }

    override fun getUploadRecoverPath(): String?
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34571)
        // The cast is to String?, so an override may return null here, unlike the non-null
        // getters, where a null result throws.
        return if (!result.isSupported) avPublishService.uploadRecoverPath else (result.result as String?)
    }

    override fun getUserPublishActiveness(): Int
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34729)
        // An override must return a boxed Int here; a Long or another number type throws
        // ClassCastException.
        return if (!result.isSupported) abTestService.userPublishActiveness else (result.result as Int)
    }

    override fun getVideoBindMaterial(): VideoBindMaterial
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34682)
        return if (!result.isSupported) avPublishService.videoBindMaterial else (result.result as VideoBindMaterial)
    }

    override fun getVideoEditActivityClass(): Class<out Activity?>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34677)
        return if (!result.isSupported) activityNameService.videoEditActivityClass else (result.result as Class<out Activity?>)
    }

    override fun getVideoPublishActivityClass(): Class<out Activity?>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34704)
        return if (!result.isSupported) activityNameService.videoPublishActivityClass else (result.result as Class<out Activity?>)
    }

    override fun getVideoPublishExtraParams(publishModel: Any?): HashMap<String, String>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(publishModel), this, changeQuickRedirect, false, 34902)
        // A handled call must return a HashMap itself; any other Map implementation fails this
        // cast.
        return if (!result.isSupported) avPublishService.getVideoPublishExtraParams(publishModel) else (result.result as HashMap<String, String>)
    }

    override fun getVideoPublishPreviewActivityClass(): Class<out Activity?>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34635)
        return if (!result.isSupported) activityNameService.videoPublishPreviewActivityClass else (result.result as Class<out Activity?>)
    }

    override fun getVideoRecordActivityClass(): Class<out Activity?>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34748)
        return if (!result.isSupported) activityNameService.videoRecordActivityClass else (result.result as Class<out Activity?>)
    }

    override fun getVideoRecordPermissionActivityClass(): Class<out Activity?>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34925)
        return if (!result.isSupported) activityNameService.videoRecordPermissionActivityClass else (result.result as Class<out Activity?>)
    }

    override fun getWaterPicDir(): String
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34819)
        // The directory comes from the festival delegate, not the social one used for getShootDir.
        return if (!result.isSupported) festivalService.waterPicDir else (result.result as String)
    }

    override fun getWenYueXinFontType(context: Context): Pair<String, String>
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 34734)
        // The context is passed on as is, so the delegate uses whatever context the caller
        // supplies.
        return if (!result.isSupported) socialExpressService.getWenYueXinFontType(context) else (result.result as Pair<String, String>)
    }

    override fun getXiguaVideoSyncExperiment(): Int
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34813)
        // This value comes from the privacy-permission delegate, even though the other publish
        // getters use avPublishService.
        return if (!result.isSupported) publishPrivacyPermissionService.xiguaVideoSyncExperiment else (result.result as Int)
    }

    override fun getZeroPublishTaskPlan(): Int
    {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34587)
        // This value comes from the first-publish delegate.
        return if (!result.isSupported) firstPublishService.zeroPublishTaskPlan else (result.result as Int)
    }

    companion object
    {
        // Every override reads this field and passes it to PatchProxy.proxy on each call, so
        // whatever is assigned here takes effect on the next call without rebuilding the stub.
        // While it is null, the call is still handed to PatchProxy.proxy.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
