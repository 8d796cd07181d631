package com.ss.android.ugc.aweme.services

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.common.base.Supplier
import com.ss.android.ugc.aweme.comment.model.CommentVideoModel
import com.ss.android.ugc.aweme.common.presenter.BaseListPresenter
import com.ss.android.ugc.aweme.draft.model.AwemeDraft
import com.ss.android.ugc.aweme.filter.FilterBean
import com.ss.android.ugc.aweme.hostservice.AwemeCoreService
import com.ss.android.ugc.aweme.hostservice.AwemeExtraService
import com.ss.android.ugc.aweme.performance.BlockFpsMonitor
import com.ss.android.ugc.aweme.port.`in`.ICommerceService
import com.ss.android.ugc.aweme.port.`in`.IFestivalService
import com.ss.android.ugc.aweme.port.`in`.IPortHostService
import com.ss.android.ugc.aweme.services.download.IDownloadVideoService
import com.ss.android.ugc.aweme.services.draft.IDraftSaveCallback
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
import com.ss.android.ugc.aweme.services.external.IVideoEditorListener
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
import com.ss.android.ugc.aweme.shortvideo.loader.LibraryLoader
import com.ss.android.ugc.aweme.shortvideo.model.MusicModel
import com.ss.android.ugc.aweme.shortvideo.publish.PublishCallback
import com.ss.android.ugc.aweme.sticker.IStickerViewService
import com.ss.android.ugc.aweme.sticker.filter.StickerFilter
import com.ss.android.ugc.aweme.sticker.presenter.LiveStickerPresenterProcessor
import com.ss.android.ugc.effectmanager.effect.model.Effect
import com.ss.ugc.aweme.commerce.CommerceModel

import kotlin.Pair

// Forwards each call to the stub delegate created for its service, after giving the hotfix
// patch a chance to handle it first.
class StubAllServices :
    AwemeCoreService,
    AwemeExtraService,
    BlockFpsMonitor,  //performance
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
     * Each delegate is created once per StubAllServices instance, in declaration order, while the
     * object is being constructed. Many of the listed interfaces have no field here and no
     * override in this class.
     */
    private val draftService: IAVDraftService = StubServiceDelegate.create(IAVDraftService::class.java)
    private val imageService: IImageService = StubServiceDelegate.create(IImageService::class.java)
    private val avFilterService: IAVFilterService = StubServiceDelegate.create(IAVFilterService::class.java)
    private val momentsService: IMomentsService = StubServiceDelegate.create(IMomentsService::class.java)
    private val specialPlusService: ISpecialPlusService =
        StubServiceDelegate.create(ISpecialPlusService::class.java)
    private val superEntranceService: ISuperEntranceService =
        StubServiceDelegate.create(ISuperEntranceService::class.java)
    private val avPublishService: IAVPublishService = StubServiceDelegate.create(IAVPublishService::class.java)
    private val ktvService: IKtvService = StubServiceDelegate.create(IKtvService::class.java)
    private val duetSingService: IDuetSingService = StubServiceDelegate.create(IDuetSingService::class.java)
    private val publishPrivacyPermissionService: IPublishPrivacyPermissionService =
        StubServiceDelegate.create(IPublishPrivacyPermissionService::class.java)
    private val veSdkServiceForMiniApp: IVESdkServiceForMiniApp =
        StubServiceDelegate.create(IVESdkServiceForMiniApp::class.java)
    private val legacyService: ILegacyService = StubServiceDelegate.create(ILegacyService::class.java)
    private val stickerViewService: IStickerViewService =
        StubServiceDelegate.create(IStickerViewService::class.java)
    private val commentService: ICommentService = StubServiceDelegate.create(ICommentService::class.java)
    private val quickSaveService: IQuickSaveService = StubServiceDelegate.create(IQuickSaveService::class.java)

    // AwemeCoreService
    private val awemeCoreService: AwemeCoreService = StubServiceDelegate.create(AwemeCoreService::class.java)

    private val commerceService: ICommerceService = StubServiceDelegate.create(ICommerceService::class.java)
    private val profileDraftService: IProfileDraftService =
        StubServiceDelegate.create(IProfileDraftService::class.java)

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // ILegacyService
    override fun setLibraryLoader(loader: LibraryLoader) {
        // This guard is the same in every method. The arguments, this instance, the redirect
        // field, false and a per-method number go to PatchProxy.proxy. When isSupported is true,
        // the patch has taken the call and the delegate is never invoked. The number is what tells
        // the methods apart, so each method must keep its own distinct value; two methods sharing
        // one would route to the same patch entry.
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
        // This is reached only when no patch took the call. The delegate was created once, when
        // this object was built, so every call to the legacy service goes to that same instance.
        legacyService.setLibraryLoader(loader)
    }

    override fun setDuetShouldUseVerticalLayout(shouldUseVerticalLayout: Boolean) {
        // Booleans are passed to the patch as a Byte, 1 for true and 0 for false, rather than as a
        // boxed Boolean. For example, true becomes (1).toByte(). Every boolean parameter in this
        // class follows the same encoding, so it needs to stay consistent if a method is added.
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
        legacyService.setDuetShouldUseVerticalLayout(shouldUseVerticalLayout)
    }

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
        legacyService.setDuetVerticalLayout(duetVerticalLayout)
    }

    override fun setDuetVerticalLayoutIndex(duetVerticalLayoutIndex: Int) {
        // An Int argument is boxed as an Integer in the argument array, unlike booleans, which are
        // passed as a Byte.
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
        legacyService.setDuetVerticalLayoutIndex(duetVerticalLayoutIndex)
    }

    // IStickerViewService
    override fun setPixelLoopDataAndUpdateUI(
        data: MutableList<Pair<String?, Boolean?>?>?,
        pixelParam: Int
    ) {
        // Both arguments go in the array in parameter order: data first, then pixelParam.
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
        stickerViewService.setPixelLoopDataAndUpdateUI(data, pixelParam)
    }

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
        stickerViewService.setPixelLoopStickerPresenterSupplier(supplier)
    }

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
        stickerViewService.setPixelLoopLiveStickerPresenterProcessor(processor)
    }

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
        stickerViewService.removeStickerFilter(filter)
    }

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
        stickerViewService.setOnGameStateChangeListener(listener)
    }

    // ICommentService
    override fun setCommentActivityClass(clazz: Class<out FragmentActivity>) {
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
        commentService.setCommentActivityClass(clazz)
    }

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
        commentService.sendPostCommentEvent(model)
    }

    // IQuickSaveService
    override fun setQuickSaveGuideShown(prompted: Boolean) {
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
        quickSaveService.setQuickSaveGuideShown(prompted)
    }

    // AwemeCoreService
    override fun setShouldMobShootWhenIn(shouldMobShootWhenIn: Boolean) {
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
        awemeCoreService.setShouldMobShootWhenIn(shouldMobShootWhenIn)
    }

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
        awemeCoreService.setShootWayWhenIn(shootWay)
    }

    // ICommerceService
    override fun removeStarAtlasInfo() {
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
        commerceService.removeStarAtlasInfo()
    }

    override fun setCommerceDataSource(scene: String?, from: Int): CommerceModel? {
        // For methods that return a value, the whole PatchProxyResult is kept. This is needed
        // because both isSupported and result are read from it.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(scene, from),
            this,
            changeQuickRedirect,
            false,
            34694
        )
        if (result.isSupported) {
            // When the patch handles the call, its result is returned in place of the delegate's.
            // The cast to CommerceModel? accepts null, but it throws ClassCastException if the
            // patch returns any other type.
            return result.result
                    as CommerceModel?
        }
        return commerceService.setCommerceDataSource(scene, from)
    }

    // IKtvService
    override fun setKtvGuideShown(ktvGuideShown: Boolean) {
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
        ktvService.setKtvGuideShown(ktvGuideShown)
    }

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
        ktvService.saveCurClickGoRecordCollectionId(collectionId)
    }

    // IDuetSingService
    override fun setListModelForMemoryStation(model: BaseListPresenter<*, *>) {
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
        duetSingService.setListModelForMemoryStation(model)
    }

    // IPublishPrivacyPermissionService
    override fun setCanPublishNearbyValue(
        activity: FragmentActivity?,
        canPublishNearby: Boolean
    ) {
        // Parameters are packed in declaration order. The boolean is packed as a Byte after
        // activity, so a patch sees [activity, 0 or 1].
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
        publishPrivacyPermissionService.setCanPublishNearbyValue(activity, canPublishNearby)
    }

    // IVESdkServiceForMiniApp
    override fun run(port: String?, listener: IVideoEditorListener?): Int {
        // This call is guarded like the rest. With no patch, the result is whatever the delegate
        // returns for port and listener.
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
            // The cast to the non-null type Int throws if the patch reports isSupported but leaves
            // result null. A patch for this method must therefore always return a boxed Integer.
            return result.result
                    as Int
        }
        return veSdkServiceForMiniApp.run(port, listener)
    }

    // IMomentsService
    override fun setOneKeyMvEnable(oneKeyMv: Boolean) {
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
        momentsService.setOneKeyMvEnable(oneKeyMv)
    }

    // ISpecialPlusService
    override fun setSpecialPlusShowed() {
        // Methods with no parameters still pass an empty array, so the call shape is the same for
        // every method.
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
        specialPlusService.setSpecialPlusShowed()
    }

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
        specialPlusService.setSpecialPlusClicked()
    }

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
        specialPlusService.setSpecialPlusTipsShowed()
    }

    // IImageService
    override fun setPublishImageGuideShown(publishImageShownPrompted: Boolean) {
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
        imageService.setPublishImageGuideShown(publishImageShownPrompted)
    }

    // ISuperEntranceService
    override fun setShowedSuperEntranceTab() {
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
        superEntranceService.setShowedSuperEntranceTab()
    }

    // IAVFilterService
    override fun setFilterFolder(filterBean: FilterBean, string: String) {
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
        avFilterService.setFilterFolder(filterBean, string)
    }

    // IAVPublishService
    override fun removeAutoRetryInfo(key: String?) {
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
        avPublishService.removeAutoRetryInfo(key)
    }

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
        avPublishService.removePublishCallback(callback, tag)
    }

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
        avPublishService.removeVideoBindMaterial()
    }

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
        avPublishService.setLvSyncVideoOpenMeteor(open)
    }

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
        avPublishService.setCurMusic(music)
    }

    /**
     * This overload takes nullable Boolean parameters, which go into the array unchanged as
     * Boolean or null. They are not converted to the 1/0 Byte form used for the primitive booleans
     * in this class. Its number, 34612, differs from that of the single-argument setCurMusic,
     * 34742, so a patch can target each overload separately.
     */
    override fun setCurMusic(
        music: MusicModel?,
        isHotMusic: Boolean?,
        useService: Boolean?
    ) {
        // isHotMusic and useService may be null, and they are forwarded to the delegate as they
        // are.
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
        avPublishService.setCurMusic(music, isHotMusic, useService)
    }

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
        avPublishService.setLiveThumCallback(callback)
    }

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
        avPublishService.setKitManageRegister(isKitManageable)
    }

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
        avPublishService.setMusicChooseType(musicChooseType)
    }

    override fun saveEditImageToLocal(activity: FragmentActivity?, intent: Intent?, view: View?) {
        // Both saveEdit methods share a signature but have different numbers, 34752 and 34978, so
        // a patch can handle saving images and saving videos independently.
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
        avPublishService.saveEditImageToLocal(activity, intent, view)
    }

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
        avPublishService.saveEditVideoToLocal(activity, intent, view)
    }

    // IProfileDraftService
    override fun setDraftTabShow(show: Boolean) {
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
        profileDraftService.setDraftTabShow(show)
    }

    // IAVDraftService
    override fun restoreDialog(
        activity: Activity,
        cancelListener: DialogInterface.OnClickListener,
        confirm: DialogInterface.OnClickListener
    ): Dialog? {
        // The patch may return a null Dialog. That null is passed straight back to the caller,
        // because Dialog? allows it.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(activity, cancelListener, confirm),
            this,
            changeQuickRedirect,
            false,
            34765
        )
        if (result.isSupported) {
            // The result is cast to Dialog?. Any non-Dialog object produced by the patch throws
            // ClassCastException here.
            return result.result
                    as Dialog?
        }
        return draftService.restoreDialog(activity, cancelListener, confirm)
    }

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
        draftService.restoreFeedbackDraft(path)
    }

    /**
     * The cast to Pair<Long, String>? can only check that the object is a Pair, since generic type
     * arguments are erased at runtime. A patch that returns a Pair with other element types passes
     * this point. It fails later, when a caller reads first or second as Long or String.
     */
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
            // A null result from the patch is returned as null, and the delegate is not called.
            return result.result
                    as Pair<Long, String>?
        }
        // This point is reached only when no patch took the call. The draft is handed to the
        // delegate, and its Pair, or null, is returned unchanged.
        return draftService.saveDraft(draft)
    }

    override fun saveDraftForLocalFile(path: String, extras: Intent, callback: IDraftSaveCallback?) {
        // path and extras are non-null parameters, while callback may be null. All three go into
        // the array in that order.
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
        draftService.saveDraftForLocalFile(path, extras, callback)
    }

}
