package com.ss.android.ugc.aweme.services

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.changemusic.EditMusicStruct
import com.ss.android.ugc.aweme.common.ShareContext
import com.ss.android.ugc.aweme.draft.model.AwemeDraft
import com.ss.android.ugc.aweme.hostservice.AwemeCoreService
import com.ss.android.ugc.aweme.hostservice.AwemeExtraService
import com.ss.android.ugc.aweme.performance.BlockFpsMonitor
import com.ss.android.ugc.aweme.port.`in`.ICommerceService
import com.ss.android.ugc.aweme.port.`in`.IFestivalService
import com.ss.android.ugc.aweme.port.`in`.IPortHostService
import com.ss.android.ugc.aweme.publish.permission.PublishPermissionDialogParam
import com.ss.android.ugc.aweme.publish.permission.StoryDialogHost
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
import com.ss.android.ugc.aweme.services.external.model.IAVModelService
import com.ss.android.ugc.aweme.services.external.model.IAvShortVideoService
import com.ss.android.ugc.aweme.services.external.ui.IFirstPublishService
import com.ss.android.ugc.aweme.services.external.ui.IRedPacketVideoService
import com.ss.android.ugc.aweme.services.external.ui.IStoryService
import com.ss.android.ugc.aweme.services.external.watermark.IAvWaterMarkService
import com.ss.android.ugc.aweme.services.familiar.IAVExternalFamiliarService
import com.ss.android.ugc.aweme.services.localtest.ILocalTestService
import com.ss.android.ugc.aweme.services.moments.IMomentsService
import com.ss.android.ugc.aweme.services.recording.IRecordPageFragmentService
import com.ss.android.ugc.aweme.services.social.IVideoComposerService
import com.ss.android.ugc.aweme.services.social.composer.VideoComposer
import com.ss.android.ugc.aweme.services.specialplus.ISpecialPlusService
import com.ss.android.ugc.aweme.services.superentrance.ISuperEntranceService
import com.ss.android.ugc.aweme.services.video.IAVPublishService
import com.ss.android.ugc.aweme.services.video.IActivityNameService
import com.ss.android.ugc.aweme.services.watermark.IWaterMarkService
import com.ss.android.ugc.aweme.shortvideo.ShortVideoPermissionCallback
import com.ss.android.ugc.aweme.sticker.IStickerViewService
import com.ss.android.ugc.aweme.sticker.helper.StickerFilter
import com.ss.android.ugc.aweme.sticker.helper.StickerMobHelper
import io.reactivex.Observable

/**
 * Every patched return value is cast from the untyped proxy result, so a patch returning the wrong
 * type fails with a ClassCastException at the call site, not inside the patch. Generic casts such
 * as Observable<BaseResponse> are unchecked, and a mismatched element type only fails later, when
 * the stream is used.
 */
@Suppress("UNCHECKED_CAST")
class StubAllServices : AwemeCoreService, AwemeExtraService, BlockFpsMonitor, IFestivalService, IPortHostService,
    ICommerceService, IAVFilterService, IQuickSaveService, IRecordWatchService, IDownloadVideoService, IABTestService,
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

    companion object {
        // Patch redirect consulted by PatchProxy before each call.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Each delegate is created once per StubAllServices instance and is shared by all methods of
     * its interface. Calls are routed by interface, so methods of the same interface always reach
     * the same delegate.
     */
    private val quickSaveDelegate = StubServiceDelegate.create(IQuickSaveService::class.java)

    private val publishPermissionApiDelegate = StubServiceDelegate.create(IPublishPermissionApiService::class.java)

    private val commerceDelegate = StubServiceDelegate.create(ICommerceService::class.java)

    private val videoComposerDelegate = StubServiceDelegate.create(IVideoComposerService::class.java)

    private val stickerViewDelegate = StubServiceDelegate.create(IStickerViewService::class.java)

    private val specialPlusDelegate = StubServiceDelegate.create(ISpecialPlusService::class.java)

    private val redPacketVideoDelegate = StubServiceDelegate.create(IRedPacketVideoService::class.java)

    private val superEntranceDelegate = StubServiceDelegate.create(ISuperEntranceService::class.java)

    private val avModelDelegate = StubServiceDelegate.create(IAVModelService::class.java)

    private val publishPrivacyPermissionDelegate = StubServiceDelegate.create(IPublishPrivacyPermissionService::class.java)

    /**
     * Most publish-related methods shown here route to this single delegate, including the dialog,
     * popwindow and upload-recover calls.
     */
    private val avPublishDelegate = StubServiceDelegate.create(IAVPublishService::class.java)

    private val imageDelegate = StubServiceDelegate.create(IImageService::class.java)

    /**
     * The delegates for ABTest, config and info serve several unrelated-looking methods. Routing
     * follows the interface that declares the method, not the method name.
     */
    private val configDelegate = StubServiceDelegate.create(IConfigService::class.java)

    private val abTestDelegate = StubServiceDelegate.create(IABTestService::class.java)

    private val ktvDelegate = StubServiceDelegate.create(IKtvService::class.java)

    private val infoDelegate = StubServiceDelegate.create(IInfoService::class.java)

    override fun setStickerFilter(stickerFilter: StickerFilter?) {
        // Each method first asks PatchProxy whether a patch handles this call, keyed by the
        // integer index passed last. If isSupported is true, the patch has already run and the
        // delegate is skipped. The index must stay unique per method, or a patch written for one
        // method would run in place of another.
        if (PatchProxy.proxy(arrayOf<Any?>(stickerFilter), this, changeQuickRedirect, false, 34601).isSupported) {
            return
        }
        stickerViewDelegate.setStickerFilter(stickerFilter)
    }

    override fun setStickerMobHelper(stickerMobHelper: StickerMobHelper?) {
        if (PatchProxy.proxy(arrayOf<Any?>(stickerMobHelper), this, changeQuickRedirect, false, 34626).isSupported) {
            return
        }
        stickerViewDelegate.setStickerMobHelper(stickerMobHelper)
    }

    override fun setSuperEntranceRecordClicked(context: Context, isShown: Boolean) {
        // Boolean arguments go into the patch argument array as a Byte, 1 for true and 0 for
        // false, not as a Boolean. A patch reading these arguments must unbox a Byte; the same
        // encoding is used for autoTurn, isCancelable and isDelete below.
        if (PatchProxy.proxy(arrayOf<Any?>(context, if (isShown) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 34608).isSupported) {
            return
        }
        superEntranceDelegate.setSuperEntranceRecordClicked(context, isShown)
    }

    override fun setTasksStatusByPublishParallelType() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34806).isSupported) {
            return
        }
        avPublishDelegate.setTasksStatusByPublishParallelType()
    }

    override fun setUploadRecoverPath(str: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(str), this, changeQuickRedirect, false, 34896).isSupported) {
            return
        }
        avPublishDelegate.setUploadRecoverPath(str)
    }

    override fun shareContextInfo(args: Any): ShareContext? {
        // When a patch supports this call, its result is returned as-is. A null from the patch
        // therefore reaches the caller even though the delegate path never ran.
        val proxy = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 34950)
        return if (proxy.isSupported) {
            proxy.result as ShareContext?
        } else infoDelegate.shareContextInfo(args)
    }

    override fun shareToDailyText(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 34759)
        return if (proxy.isSupported) {
            // The return type is non-null String, so a patch that supports this call must return a
            // non-null String. A null result throws a NullPointerException or ClassCastException
            // at this cast.
            proxy.result as String
        } else abTestDelegate.shareToDailyText()
    }

    override fun shield(aid: Int): Observable<BaseResponse>? {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(aid), this, changeQuickRedirect, false, 34746)
        return if (proxy.isSupported) {
            proxy.result as Observable<BaseResponse>?
        } else publishPermissionApiDelegate.shield(aid)
    }

    override fun shortVideoConfig(): IShortVideoConfig? {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 34551)
        return if (proxy.isSupported) {
            proxy.result as IShortVideoConfig?
        } else configDelegate.shortVideoConfig()
    }

    override fun shortVideoService(): IAvShortVideoService? {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34621)
        return if (proxy.isSupported) {
            proxy.result as IAvShortVideoService?
        } else avModelDelegate.shortVideoService()
    }

    override fun shouldIncludeScrollRecordPage(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 34802)
        return if (proxy.isSupported) {
            // The Boolean return is non-null, so a supporting patch must return a boxed Boolean. A
            // null or differently typed result throws at this cast.
            proxy.result as Boolean
        } else abTestDelegate.shouldIncludeScrollRecordPage()
    }

    override fun shouldShowKtvUserGuide(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 34968)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else ktvDelegate.shouldShowKtvUserGuide()
    }

    override fun shouldShowPublishImageUserGuide(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 34770)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else imageDelegate.shouldShowPublishImageUserGuide()
    }

    override fun shouldShowQuickSaveUserGuide(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34548)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else quickSaveDelegate.shouldShowQuickSaveUserGuide()
    }

    override fun shouldShowSpecialPlus(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34615)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else specialPlusDelegate.shouldShowSpecialPlus()
    }

    override fun shouldShowSuperEntranceRecord(context: Context): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 34790)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else superEntranceDelegate.shouldShowSuperEntranceRecord(context)
    }

    override fun shouldStartSuperEntrance(context: Context): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 34935)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else superEntranceDelegate.shouldStartSuperEntrance(context)
    }

    override fun shouldUseCommerceMusic(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 34755)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else commerceDelegate.shouldUseCommerceMusic()
    }

    override fun showActivityPrivateDialogIfNeeded(context: Context?, stickerId: Int, duration: Int, url: String?): Boolean {
        // Int arguments are boxed into the array unchanged. Unlike Booleans, they are not
        // converted to Byte.
        val proxy = PatchProxy.proxy(arrayOf<Any?>(context, stickerId, duration, url), this, changeQuickRedirect, false, 34957)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else avPublishDelegate.showActivityPrivateDialogIfNeeded(context, stickerId, duration, url)
    }

    override fun showChangeBanMusiPublishSuccessPopwindow(activity: FragmentActivity?, title: String?, content: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, title, content), this, changeQuickRedirect, false, 34961).isSupported) {
            return
        }
        avPublishDelegate.showChangeBanMusiPublishSuccessPopwindow(activity, title, content)
    }

    override fun showChangeBanMusicPublishFailedPopwindow(activity: FragmentActivity?, title: String?, content: String?, changeMusicText: String?, changeMusicAction: EditMusicStruct?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, title, content, changeMusicText, changeMusicAction), this, changeQuickRedirect, false, 34556).isSupported) {
            return
        }
        avPublishDelegate.showChangeBanMusicPublishFailedPopwindow(activity, title, content, changeMusicText, changeMusicAction)
    }

    override fun showLivePublishFailedPopwindow(fragmentActivity: FragmentActivity?, content: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(fragmentActivity, content), this, changeQuickRedirect, false, 34590).isSupported) {
            return
        }
        avPublishDelegate.showLivePublishFailedPopwindow(fragmentActivity, content)
    }

    override fun showLivePublishSuccessPopwindow(activity: FragmentActivity?, title: String?, content: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, title, content), this, changeQuickRedirect, false, 34668).isSupported) {
            return
        }
        avPublishDelegate.showLivePublishSuccessPopwindow(activity, title, content)
    }

    override fun showNeutralDialog(ctx: Context, title: String, message: String, btnText: String, listener: DialogInterface.OnClickListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(ctx, title, message, btnText, listener), this, changeQuickRedirect, false, 34919).isSupported) {
            return
        }
        redPacketVideoDelegate.showNeutralDialog(ctx, title, message, btnText, listener)
    }

    /**
     * The listeners may be null and are passed along unchanged, in the same order, both to the
     * patch array and to the delegate.
     */
    override fun showNormalDialog(ctx: Context, title: String, message: String, negative: String, positive: String, normalListener: DialogInterface.OnClickListener?, positiveListener: DialogInterface.OnClickListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(ctx, title, message, negative, positive, normalListener, positiveListener), this, changeQuickRedirect, false, 34783).isSupported) {
            return
        }
        redPacketVideoDelegate.showNormalDialog(ctx, title, message, negative, positive, normalListener, positiveListener)
    }

    override fun showParallelPublishPopWin(activityV2: Activity?, anchorView: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activityV2, anchorView), this, changeQuickRedirect, false, 34870).isSupported) {
            return
        }
        avPublishDelegate.showParallelPublishPopWin(activityV2, anchorView)
    }

    override fun showPermissionConfirmToast(context: Context?, permissionType: Int, callback: ShortVideoPermissionCallback?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(context, permissionType, callback), this, changeQuickRedirect, false, 34949)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else avPublishDelegate.showPermissionConfirmToast(context, permissionType, callback)
    }

    /**
     * autoTurn is passed to the patch as a Byte, 1 or 0, while the delegate receives the original
     * Boolean.
     */
    override fun showPublishPermissionDialog(fragmentManager: FragmentManager?, params: PublishPermissionDialogParam?, autoTurn: Boolean, listener: ((Any) -> Unit)?): StoryDialogHost {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(fragmentManager, params, if (autoTurn) 1.toByte() else 0.toByte(), listener), this, changeQuickRedirect, false, 34926)
        return if (proxy.isSupported) {
            // StoryDialogHost is non-null here, so a patch that claims support must produce a host
            // object. Returning null fails at the cast.
            proxy.result as StoryDialogHost
        } else avPublishDelegate.showPublishPermissionDialog(fragmentManager, params, autoTurn, listener)
    }

    override fun showShareToDailyPermissionDialog(fragmentManager: FragmentManager?, dialogTitle: String?, shareToList: List<Any>?, listener: ((Any) -> Unit)?) {
        if (PatchProxy.proxy(arrayOf<Any?>(fragmentManager, dialogTitle, shareToList, listener), this, changeQuickRedirect, false, 34830).isSupported) {
            return
        }
        publishPrivacyPermissionDelegate.showShareToDailyPermissionDialog(fragmentManager, dialogTitle, shareToList, listener)
    }

    override fun showStickerView(appCompatActivity: AppCompatActivity, fragmentManager: FragmentManager, containerId: String, layoutView: FrameLayout, callback: IStickerViewService.StickerCallback) {
        // The two showStickerView overloads use different patch indices, 34650 and 34763, so a
        // patch targets one overload and not the other. The overload without a FragmentManager
        // leaves that argument out of its array entirely.
        if (PatchProxy.proxy(arrayOf<Any?>(appCompatActivity, fragmentManager, containerId, layoutView, callback), this, changeQuickRedirect, false, 34650).isSupported) {
            return
        }
        stickerViewDelegate.showStickerView(appCompatActivity, fragmentManager, containerId, layoutView, callback)
    }

    override fun showStickerView(appCompatActivity: AppCompatActivity, containerId: String, layoutView: FrameLayout, callback: IStickerViewService.StickerCallback) {
        if (PatchProxy.proxy(arrayOf<Any?>(appCompatActivity, containerId, layoutView, callback), this, changeQuickRedirect, false, 34763).isSupported) {
            return
        }
        stickerViewDelegate.showStickerView(appCompatActivity, containerId, layoutView, callback)
    }

    /**
     * This overload skips PatchProxy and calls the delegate directly, so no patch registered on
     * changeQuickRedirect can replace it, unlike every other overridden method shown here.
     */
    @Deprecated("Deprecated in Java")
    override fun showUploadRecoverIfNeed(z: Boolean, activity: FragmentActivity?) {
        avPublishDelegate.showUploadRecoverIfNeed(z, activity)
    }

    override fun showUploadRecoverIfNeed(draft: AwemeDraft?, isCancelable: Boolean, activity: FragmentActivity?) {
        // Both Boolean flags are passed to the patch as Bytes, 1 or 0, in the same order as the
        // parameters. The Activity sits between them in the argument array.
        if (PatchProxy.proxy(arrayOf<Any?>(draft, if (isCancelable) 1.toByte() else 0.toByte(), activity), this, changeQuickRedirect, false, 34918).isSupported) {
            return
        }
        avPublishDelegate.showUploadRecoverIfNeed(draft, isCancelable, activity)
    }

    override fun showUploadRecoverIfNeed(draft: AwemeDraft?, isCancelable: Boolean, activity: FragmentActivity?, isDelete: Boolean) {
        // The argument array keeps declaration order: draft, isCancelable as a Byte, activity,
        // then isDelete as a Byte.
        if (PatchProxy.proxy(arrayOf<Any?>(draft, if (isCancelable) 1.toByte() else 0.toByte(), activity, if (isDelete) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 34974).isSupported) {
            return
        }
        avPublishDelegate.showUploadRecoverIfNeed(draft, isCancelable, activity, isDelete)
    }

    override fun showUploadingDialog() {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 34827)
        // A supported patch makes this a no-op from the delegate's side. The dialog is shown only
        // when no patch handles the call.
        if (proxy.isSupported) {
            return
        } else avPublishDelegate.showUploadingDialog()
    }

    /**
     * The publish callbacks are handed to the delegate as they are. If a patch supports this call,
     * neither onPublishSuccess nor onPublishFail is invoked here.
     */
    override fun silentPublish(activity: Activity, videoComposer: VideoComposer, onPublishSuccess: ((output: Intent?) -> Unit)?, onPublishFail: ((String) -> Unit)?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, videoComposer, onPublishSuccess, onPublishFail), this, changeQuickRedirect, false, 34751).isSupported) {
            return
        }
        videoComposerDelegate.silentPublish(activity, videoComposer, onPublishSuccess, onPublishFail)
    }
}
