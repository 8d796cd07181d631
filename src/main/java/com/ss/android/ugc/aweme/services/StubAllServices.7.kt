package com.ss.android.ugc.aweme.services

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.JsonObject
import com.ss.android.ugc.aweme.draft.model.AwemeDraft
import com.ss.android.ugc.aweme.extra.AwemeEntranceService
import com.ss.android.ugc.aweme.extra.AwemeExtraService
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.music.model.Music
import com.ss.android.ugc.aweme.performance.IPerformanceService
import com.ss.android.ugc.aweme.port.`in`.IFestivalService
import com.ss.android.ugc.aweme.port.`in`.ICommerceService
import com.ss.android.ugc.aweme.port.`in`.IPortService
import com.ss.android.ugc.aweme.port.`in`.commerce.ILegacyCommerceService
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.profile.model.ZeroPostUserTask
import com.ss.android.ugc.aweme.services.download.IDownloadVideoService
import com.ss.android.ugc.aweme.services.effect.IEffectService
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
import com.ss.android.ugc.aweme.services.external.ability.IAVLoaderService
import com.ss.android.ugc.aweme.services.external.ability.IAbilityService
import com.ss.android.ugc.aweme.services.external.ability.ILargeTransactionService
import com.ss.android.ugc.aweme.services.external.ability.IOpenPhotoNextService
import com.ss.android.ugc.aweme.services.external.ability.IOpenPlatformRecordEventService
import com.ss.android.ugc.aweme.services.external.jsbridge.IAvExternalJsBridgeService
import com.ss.android.ugc.aweme.services.external.legacy.ILegacyEffectSDKService
import com.ss.android.ugc.aweme.services.external.legacy.ILegacyMainService
import com.ss.android.ugc.aweme.services.external.legacy.ILegacyPublishService
import com.ss.android.ugc.aweme.services.external.legacy.ILegacyRouterService
import com.ss.android.ugc.aweme.services.external.model.IAVModelService
import com.ss.android.ugc.aweme.services.external.ui.IFirstPublishService
import com.ss.android.ugc.aweme.services.external.ui.IRedPacketVideoService
import com.ss.android.ugc.aweme.services.external.ui.IStoryService
import com.ss.android.ugc.aweme.services.external.watermark.IAvWaterMarkService
import com.ss.android.ugc.aweme.services.familiar.IAVExternalFamiliarService
import com.ss.android.ugc.aweme.services.localtest.ILocalTestService
import com.ss.android.ugc.aweme.services.moments.IMomentsService
import com.ss.android.ugc.aweme.services.mvtheme.IMvThemeService
import com.ss.android.ugc.aweme.services.recording.IRecordPageFragmentService
import com.ss.android.ugc.aweme.services.social.IVideoComposerService
import com.ss.android.ugc.aweme.services.specialplus.ISpecialPlusService
import com.ss.android.ugc.aweme.services.superentrance.ISuperEntranceService
import com.ss.android.ugc.aweme.services.video.IAVPublishService
import com.ss.android.ugc.aweme.services.video.IActivityNameService
import com.ss.android.ugc.aweme.services.watermark.IWaterMarkService
import com.ss.android.ugc.aweme.shortvideo.BaseShortVideoContext
import com.ss.android.ugc.aweme.sticker.IStickerViewService
import com.ss.ugc.aweme.commerce.CommerceModel
import java.util.HashMap
import kotlin.Triple

// Forwards every service call to a stub delegate created by StubServiceDelegate,
// unless a hotfix patch handles the call first.
class StubAllServices : AwemeEntranceService, AwemeExtraService,
    IPerformanceService, IFestivalService, IPortService, ICommerceService,
    IAVFilterService, IQuickSaveService, IRecordWatchService, IDownloadVideoService, IABTestService,
    IAVDraftService, IAVLocalMediaService, IAVMonitorService, IAVTypeFaceService, ICommentService, IConfigService,
    IDuetSingService, IECommerceIMService, IEffectFetchService, IFeedbackService, IFlowerCameraOutService,
    IGrootService, IImageService, IInfoService, IInitTaskService, IKtvLyricViewAdapter, IKtvService, ILegacyService,
    IMainEntranceService, IProfileDraftService, IPublishPermissionApiService, IPublishPrivacyPermissionService,
    ISchemaParserService, ISocialExpressService, IStickPointVideoService, IVESdkServiceForMiniApp, IAbilityService,
    ILargeTransactionService, IOpenPhotoNextService, IOpenPlatformRecordEventService, IAvExternalJsBridgeService,
    IAVModelService, IFirstPublishService, IRedPacketVideoService, IStoryService, IAvWaterMarkService,
    IAVExternalFamiliarService, ILocalTestService, IMomentsService, IRecordPageFragmentService,
    IVideoComposerService, ISpecialPlusService, ISuperEntranceService, IAVPublishService, IActivityNameService,
    IWaterMarkService, IStickerViewService {
    
    /**
     * Each delegate is created once, when this object is built, and every call to that interface
     * goes to the same instance. One delegate can back several interfaces: for example,
     * isRecording below goes to commentService, not to any recording service.
     */
    private val abilityService: IAbilityService = StubServiceDelegate.create(IAbilityService::class.java)
    
    private val avDraftService: IAVDraftService = StubServiceDelegate.create(IAVDraftService::class.java)
    
    private val abTestService: IABTestService = StubServiceDelegate.create(IABTestService::class.java)
    
        private val firstPublishService: IFirstPublishService = StubServiceDelegate.create(IFirstPublishService::class.java)
    
    private val initTaskService: IInitTaskService = StubServiceDelegate.create(IInitTaskService::class.java)
    
        private val momentsService: IMomentsService = StubServiceDelegate.create(IMomentsService::class.java)
    
        private val specialPlusService: ISpecialPlusService = StubServiceDelegate.create(ISpecialPlusService::class.java)
    
        private val superEntranceService: ISuperEntranceService = StubServiceDelegate.create(ISuperEntranceService::class.java)
    
    private val avPublishService : IAVPublishService = StubServiceDelegate.create(IAVPublishService::class.java)
    
    private val duetSingService: IDuetSingService = StubServiceDelegate.create(IDuetSingService::class.java)
    
    private val awemeExtraService: AwemeExtraService = StubServiceDelegate.create(AwemeExtraService::class.java)
    
    private val storyService: IStoryService = StubServiceDelegate.create(IStoryService::class.java)
    
    private val legacyService: ILegacyService = StubServiceDelegate.create(ILegacyService::class.java)
    
    private val stickerViewService: IStickerViewService = StubServiceDelegate.create(IStickerViewService::class.java)
    
   private val commentService: ICommentService = StubServiceDelegate.create(ICommentService::class.java)
    
    private val commerceService: ICommerceService = StubServiceDelegate.create(ICommerceService::class.java)
    
    /**
     * Every override follows the same pattern. The patch proxy is asked first, and only if it
     * reports the call as handled is its result used; otherwise the matching delegate is called
     * with the same arguments. Each method passes its own numeric id, and no two methods here
     * share one. A new method needs an id of its own, because a shared id would let one patch
     * answer for both methods.
     */
    override fun isPublishInCommentPanel(args: Any): Boolean {
        // The argument array must list the parameters in declaration order, because that array is
        // all the proxy sees of the call. An argument that may be null is still passed as a null
        // element, so the array length always matches the parameter count.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 34781)
        if (result.isSupported) {
            // The cast assumes the patch returns a non-null Boolean. A null or a value of another
            // type throws here instead of falling through to the delegate.
            return result.result as Boolean
        }
            
        // Reached only when no patch handled the call. The delegate then decides the answer.
        return commentService.isPublishInCommentPanel(args)
    }
    
    override fun isPublishable(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34845)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return avPublishService.isPublishable()
    }
    
    override fun isPublishing(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34915)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return avPublishService.isPublishing()
    }
    
    /**
     * This overload has its own id, distinct from the no-argument isPublishing. The two overloads
     * can therefore be patched separately, so keep their ids apart when renaming or reordering
     * them.
     */
    override fun isPublishing(type: String?, isOnlyWait: Boolean?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(type, isOnlyWait), this, changeQuickRedirect, false, 34651)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return avPublishService.isPublishing(type, isOnlyWait)
    }
    
    override fun isPublishingShowToast(context: Context?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 34803)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return avPublishService.isPublishingShowToast(context)
    }
    
    override fun isQuickShootEnable(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34673)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return abTestService.isQuickShootEnable()
    }
    
    override fun isRecording(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34941)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return commentService.isRecording()
    }
    
    override fun isScrollInRecord(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34946)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return awemeExtraService.isScrollInRecord()
    }
    
    override fun isScrollToRecordPageEnable(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34867)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return abTestService.isScrollToRecordPageEnable()
    }
    
    override fun isShareVideoToDailyEnable(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34823)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return abTestService.isShareVideoToDailyEnable()
    }
    
    override fun isShowStickerView(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34594)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return stickerViewService.isShowStickerView()
    }
    
    override fun isSpecialPlusTipsShowed(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34586)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return specialPlusService.isSpecialPlusTipsShowed()
    }
    
    override fun isSuperEntranceResReady(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34664)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return superEntranceService.isSuperEntranceResReady()
    }
    
    override fun isSupportFriendPagePopupWindowClickToScrollToRecord(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34631)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return abTestService.isSupportFriendPagePopupWindowClickToScrollToRecord()
    }
    
    override fun isSupportPlusIconClickToScrollToRecord(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34814)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return abTestService.isSupportPlusIconClickToScrollToRecord()
    }
    
    override fun isZeroPublishTaskEnable(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34712)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return firstPublishService.isZeroPublishTaskEnable()
    }
    
    override fun isZeroPublishTaskValid(task: ZeroPostUserTask?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(task), this, changeQuickRedirect, false, 34769)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return firstPublishService.isZeroPublishTaskValid(task)
    }
    
    /**
     * For methods returning Unit, a handled call simply returns without calling the delegate, so a
     * patch fully replaces the launch. Nothing from the patch result is read here.
     */
    override fun launchStoryRecordActivity(context: Context, intent: Intent) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, intent), this, changeQuickRedirect, false, 34659).isSupported) {
            return 
        }
            
        storyService.launchStoryRecordActivity(context, intent)
    }
    
    /**
     * The patch may hand back its own ILegacyCommerceService. Because that value is not cached,
     * each call asks the proxy again, and a patch added later takes effect from then on.
     */
    override fun legacyCommerceService(): ILegacyCommerceService {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34779)
        if (result.isSupported) {
            return result.result as ILegacyCommerceService
        }
            
        return commerceService.legacyCommerceService()
    }
    
    override fun legacyEffectSDKService(): ILegacyEffectSDKService {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34565)
        if (result.isSupported) {
            return result.result as ILegacyEffectSDKService
        }
            
        return legacyService.legacyEffectSDKService()
    }
    
    override fun legacyMainService(): ILegacyMainService {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34596)
        if (result.isSupported) {
            return result.result as ILegacyMainService
        }
            
        return legacyService.legacyMainService()
    }
    
    override fun legacyPublishService(): ILegacyPublishService {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34723)
        if (result.isSupported) {
            return result.result as ILegacyPublishService
        }
            
        return legacyService.legacyPublishService()
    }
    
    override fun legacyRouterService(): ILegacyRouterService {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34603)
        if (result.isSupported) {
            return result.result as ILegacyRouterService
        }
            
        return legacyService.legacyRouterService()
    }
    
    override fun libraryLoaderService(): IAVLoaderService {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34676)
        if (result.isSupported) {
            return result.result as IAVLoaderService
        }
            
        return abilityService.libraryLoaderService()
    }
    
    override fun loadAwemeDraftThumbCover(draft: AwemeDraft, callback: IEffectService.OnVideoCoverCallback) {
        if (PatchProxy.proxy(arrayOf<Any?>(draft, callback), this, changeQuickRedirect, false, 34640).isSupported) {
            return 
        }
            
        avDraftService.loadAwemeDraftThumbCover(draft, callback)
    }
    
    /**
     * This overload returns the stored settings, while the overload taking a context returns
     * nothing. They carry different ids, so a patch for one does not affect the other.
     */
    override fun loadPrivacySettingFromKeva(): Triple<Int, Int, MutableList<User>?> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34552)
        if (result.isSupported) {
            // This cast is unchecked for the Triple's type parameters. A patch result of the wrong
            // shape passes here and fails only later, where a component is read as Int or as a
            // list of User.
            return result.result as Triple<Int, Int, MutableList<User>?>
        }
            
        return avPublishService.loadPrivacySettingFromKeva()
    }
    
    /**
     * The context may be null, and it is forwarded unchanged to the delegate.
     */
    override fun loadPrivacySettingFromKeva(context: BaseShortVideoContext?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 34905).isSupported) {
            return 
        }
            
        avPublishService.loadPrivacySettingFromKeva(context)
    }
    
    override fun mainCleanEffectsTask(): LegoTask {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34871)
        if (result.isSupported) {
            return result.result as LegoTask
        }
            
        return initTaskService.mainCleanEffectsTask()
    }
    
    override fun markRecreate(recreate: Boolean) {
        // The patch proxy receives boolean arguments boxed as a byte
        if (PatchProxy.proxy(arrayOf<Any?>((if (recreate) 1 else 0).toByte()), this, changeQuickRedirect, false, 34721).isSupported) {
            return 
        }
            
        duetSingService.markRecreate(recreate)
    }
    
    override fun microAppModelConvert2CommerceData(adData: String?): CommerceModel? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(adData), this, changeQuickRedirect, false, 34942)
        if (result.isSupported) {
            // This is a cast to a nullable type, so a patch may legitimately answer with null.
            // This differs from the Boolean methods, where a null result throws.
            return result.result as CommerceModel?
        }
            
        return commerceService.microAppModelConvert2CommerceData(adData)
    }
    
    override fun mobActivityPrivateDialog(activityMob: HashMap<String, String>?, enterfromSimple: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activityMob, enterfromSimple), this, changeQuickRedirect, false, 34838).isSupported) {
            return 
        }
            
        avPublishService.mobActivityPrivateDialog(activityMob, enterfromSimple)
    }
    
    override fun mvThemeService(): IMvThemeService {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34917)
        if (result.isSupported) {
            return result.result as IMvThemeService
        }
            
        return abilityService.mvThemeService()
    }
    
    override fun nearbyPublishOptOn(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34709)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return abTestService.nearbyPublishOptOn()
    }
    
    override fun needRestore(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34660)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return avPublishService.needRestore()
    }
    
    override fun newYearWishPublish(activity: FragmentActivity?, intent: Intent?, musicPath: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, intent, musicPath), this, changeQuickRedirect, false, 34630).isSupported) {
            return 
        }
            
        avPublishService.newYearWishPublish(activity, intent, musicPath)
    }
    
    override fun nextPublishTaskExist(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34620)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return avPublishService.nextPublishTaskExist()
    }
    
    override fun nextPublishTaskSize(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34606)
        if (result.isSupported) {
            // A patched count must come back as a boxed Int. A Long or another numeric type is not
            // converted; it throws.
            return result.result as Int
        }
            
        return avPublishService.nextPublishTaskSize()
    }
    
    override fun onRecordActivityOpen() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34943).isSupported) {
            return 
        }
            
        momentsService.onRecordActivityOpen()
    }
    
    override fun oneKeyMV(context: Context, music: Music, musicMvTemplate: JsonObject, from: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, music, musicMvTemplate, from), this, changeQuickRedirect, false, 34642).isSupported) {
            return 
        }
            
        momentsService.oneKeyMV(context, music, musicMvTemplate, from)
    }
    
    override fun openAdOpenUrl(context: Context?, url: String?, isOneKeyCall: Boolean): Boolean {
        // As in markRecreate, isOneKeyCall is sent to the proxy as a byte, 1 for true and 0 for
        // false. The delegate still receives the original Boolean, and the nullable context and
        // url are passed through as they are.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context, url, (if (isOneKeyCall) 1 else 0).toByte()), this, changeQuickRedirect, false, 34595)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return commerceService.openAdOpenUrl(context, url, isOneKeyCall)
    }
    
    /**
     * creativeId is forwarded as given, null included. No checks are made here on url or
     * creativeId before the delegate decides.
     */
    override fun openAdWebUrl(context: Context?, url: String?, creativeId: String?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context, url, creativeId), this, changeQuickRedirect, false, 34599)
        if (result.isSupported) {
            return result.result as Boolean
        }
            
        return commerceService.openAdWebUrl(context, url, creativeId)
    }
    
    override fun openDebug(context: Context) {
        if (PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 34637).isSupported) {
            return 
        }
            
        momentsService.openDebug(context)
    }
    
    companion object {
        
        /**
         * JvmField exposes this as a plain static field, so code outside Kotlin can assign it
         * directly without going through a getter.
         */
        @JvmField
        var changeQuickRedirect : ChangeQuickRedirect? = null
    }
    
}
