package com.ss.android.ugc.aweme.services

import android.app.Activity
import android.content.Context
import android.util.Size
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import bolts.Task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.draft.model.AwemeDraft
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.coreservice.AwemeCoreService
import com.ss.android.ugc.aweme.coreservice.AwemeExtraService
import com.ss.android.ugc.aweme.music.model.KtvMusic
import com.ss.android.ugc.aweme.performance.BlockFpsMonitor
import com.ss.android.ugc.aweme.performance.PerformanceMarker
import com.ss.android.ugc.aweme.photo.PhotoContext
import com.ss.android.ugc.aweme.port.`in`.IFestivalService
import com.ss.android.ugc.aweme.port.`in`.ICommerceService
import com.ss.android.ugc.aweme.port.`in`.IAnchorViewCallback
import com.ss.android.ugc.aweme.port.`in`.IPortHostService
import com.ss.android.ugc.aweme.profile.model.ZeroPostUserTask
import com.ss.android.ugc.aweme.publish.popup.PopupDismissible
import com.ss.android.ugc.aweme.publish.popup.PopupStub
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
import com.ss.android.ugc.aweme.services.publish.IAVPublishExtension
import com.ss.android.ugc.aweme.services.publish.XiguaPublishModel
import com.ss.android.ugc.aweme.services.recording.IRecordPageFragmentService
import com.ss.android.ugc.aweme.services.social.IVideoComposerService
import com.ss.android.ugc.aweme.services.specialplus.ISpecialPlusService
import com.ss.android.ugc.aweme.services.superentrance.ISuperEntranceService
import com.ss.android.ugc.aweme.services.video.IAVPublishService
import com.ss.android.ugc.aweme.services.video.IActivityNameService
import com.ss.android.ugc.aweme.services.video.VideoExposureData
import com.ss.android.ugc.aweme.services.watermark.IWaterMarkService
import com.ss.android.ugc.aweme.sticker.IStickerViewService
import com.ss.ugc.aweme.commerce.CommerceModel

import io.reactivex.Observable

import java.io.File

// Aggregates stub implementations of many services. Each call first checks the hot-patch
// redirect and otherwise forwards to the matching stub service delegate.
class StubAllServices : AwemeCoreService, AwemeExtraService, BlockFpsMonitor, IFestivalService,
    IPortHostService, ICommerceService, IAVFilterService, IQuickSaveService, IRecordWatchService,
    IDownloadVideoService, IABTestService, IAVDraftService, IAVLocalMediaService, IAVMonitorService,
    IAVTypeFaceService, ICommentService, IConfigService, IDuetSingService, IECommerceIMService,
    IEffectFetchService, IFeedbackService, IFlowerCameraOutService, IGrootService, IImageService,
    IInfoService, IInitTaskService, IKtvLyricViewAdapter, IKtvService, ILegacyService,
    IMainEntranceService, IProfileDraftService, IPublishPermissionApiService,
    IPublishPrivacyPermissionService, ISchemaParserService, ISocialExpressService,
    IStickPointVideoService, IVESdkServiceForMiniApp, IAbilityService, ILargeTransactionService,
    IOpenPhotoNextService, IOpenPlatformRecordEventService, IAvExternalJsBridgeService,
    IAVModelService, IFirstPublishService, IRedPacketVideoService, IStoryService,
    IAvWaterMarkService, IAVExternalFamiliarService, ILocalTestService, IMomentsService,
    IRecordPageFragmentService, IVideoComposerService, ISpecialPlusService, ISuperEntranceService,
    IAVPublishService, IActivityNameService, IWaterMarkService, IStickerViewService {

    /**
     * Each delegate is created once per StubAllServices instance, when the instance is
     * constructed. Several interfaces share one delegate. For example, avPublishDelegate serves
     * publish, draft-popup and concat calls below.
     */
    private val abilityDelegate = StubServiceDelegate.create(IAbilityService::class.java)
    private val largeTransactionDelegate = StubServiceDelegate.create(ILargeTransactionService::class.java)
    /**
     * Draft copying and both delete paths go through this delegate. deleteDraftOnlyDB uses it as
     * well, not a separate service.
     */
    private val avDraftDelegate = StubServiceDelegate.create(IAVDraftService::class.java)
    private val abTestDelegate = StubServiceDelegate.create(IABTestService::class.java)
    private val firstPublishDelegate = StubServiceDelegate.create(IFirstPublishService::class.java)
    private val ktvLyricViewDelegate = StubServiceDelegate.create(IKtvLyricViewAdapter::class.java)
    private val infoDelegate = StubServiceDelegate.create(IInfoService::class.java)
    private val momentsDelegate = StubServiceDelegate.create(IMomentsService::class.java)
    private val specialPlusDelegate = StubServiceDelegate.create(ISpecialPlusService::class.java)
    /**
     * This delegate handles cancelRestoreOnMain, checkIsAlreadyPublished, concatVideo,
     * createQuickSavePopWithDraft, createUploadSuccessContentView, createXiguaPublishExtension and
     * deleteLivePublishItem.
     */
    private val avPublishDelegate = StubServiceDelegate.create(IAVPublishService::class.java)
    private val duetSingDelegate = StubServiceDelegate.create(IDuetSingService::class.java)
    private val storyDelegate = StubServiceDelegate.create(IStoryService::class.java)
    private val vesdkMiniAppDelegate = StubServiceDelegate.create(IVESdkServiceForMiniApp::class.java)
    private val legacyDelegate = StubServiceDelegate.create(ILegacyService::class.java)
    private val avExternalJsBridgeDelegate = StubServiceDelegate.create(IAvExternalJsBridgeService::class.java)
    private val feedbackDelegate = StubServiceDelegate.create(IFeedbackService::class.java)
    private val waterMarkDelegate = StubServiceDelegate.create(IWaterMarkService::class.java)
    private val portHostDelegate = StubServiceDelegate.create(IPortHostService::class.java)
    private val commerceDelegate = StubServiceDelegate.create(ICommerceService::class.java)

    override fun cancelRestoreOnMain() {
        // This pattern repeats in every method. The redirect is consulted first. When it reports
        // isSupported, the method returns at once and the delegate is never reached. A Unit method
        // like this one discards any result.
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 34872)
        if (proxy.isSupported) return
        avPublishDelegate.cancelRestoreOnMain()
    }

    override fun cancelWaterMark() {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 34633)
        if (proxy.isSupported) return
        // The watermark delegate also creates images in createWaterMarkImages. This call only
        // cancels.
        waterMarkDelegate.cancelWaterMark()
    }

    override fun canvasToImageAlbumDownloadMaxDuration(): Int {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 34582)
        // When redirected, proxy.result must be a boxed Int. A null or any other type makes this
        // cast throw instead of falling back to the delegate.
        if (proxy.isSupported) return proxy.result as Int
        return abTestDelegate.canvasToImageAlbumDownloadMaxDuration()
    }

    override fun checkActivityIsActive(activity: Activity?): Boolean {
        // The Activity argument may be null. It is passed unchanged to both the redirect and the
        // delegate.
        val proxy = PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 34717)
        // When redirected, proxy.result is cast to Boolean. A missing or wrongly typed result
        // throws rather than reaching the delegate.
        if (proxy.isSupported) return proxy.result as Boolean
        return avExternalJsBridgeDelegate.checkActivityIsActive(activity)
    }

    override fun checkExternalStoragePermission(context: Context): Boolean {
        // Unlike the nullable contexts elsewhere, this Context is non-null. Kotlin rejects a null
        // from Kotlin callers and checks it at the boundary for Java callers.
        val proxy = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 34849)
        if (proxy.isSupported) return proxy.result as Boolean
        return portHostDelegate.checkExternalStoragePermission(context)
    }

    override fun checkIsAlreadyPublished(context: Context?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 34716)
        if (proxy.isSupported) return proxy.result as Boolean
        return avPublishDelegate.checkIsAlreadyPublished(context)
    }

    override fun checkIsAlreadyPublishedWithoutToast(): Boolean {
        // This method takes no arguments, so an empty array is passed. It still goes through the
        // redirect check like every other method.
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 34962)
        if (proxy.isSupported) return proxy.result as Boolean
        return avPublishDelegate.checkIsAlreadyPublishedWithoutToast()
    }

    override fun checkNoCommerceData(commerceModel: CommerceModel?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(commerceModel), this, changeQuickRedirect, false, 34558)
        if (proxy.isSupported) return proxy.result as Boolean
        // A null CommerceModel is forwarded. The commerce delegate alone determines the Boolean.
        return commerceDelegate.checkNoCommerceData(commerceModel)
    }

    /**
     * clean is routed to the moments delegate only. No other delegate is cleared here.
     */
    override fun clean() {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 34940)
        if (proxy.isSupported) return
        momentsDelegate.clean()
    }

    override fun clearPreviousDiskBundle() {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 34585)
        if (proxy.isSupported) return
        // Clearing the previous disk bundle is handled only by the large-transaction delegate.
        largeTransactionDelegate.clearPreviousDiskBundle()
    }

    /**
     * The Size and the nullable listener are forwarded unchanged. The returned Boolean comes from
     * either the redirect or the delegate, never both.
     */
    override fun compile(outputPath: String, outSize: Size, listener: IVideoEditorListener?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(outputPath, outSize, listener), this, changeQuickRedirect, false, 34832)
        if (proxy.isSupported) return proxy.result as Boolean
        return vesdkMiniAppDelegate.compile(outputPath, outSize, listener)
    }

    /**
     * A null videoPaths or outputPath is forwarded as is, and the delegate decides the Int result.
     */
    override fun concatVideo(videoPaths: Array<String>?, outputPath: String?): Int {
        val proxy = PatchProxy.proxy(arrayOf(videoPaths, outputPath), this, changeQuickRedirect, false, 34842)
        if (proxy.isSupported) return proxy.result as Int
        return avPublishDelegate.concatVideo(videoPaths, outputPath)
    }

    override fun convertImgToMp4(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        imgPath: String,
        musicPath: String?,
        duration: Long,
        mp4Path: String,
        onMuxImgToMp4Callback: IStoryService.OnMuxImgToMp4Callback?
    ) {
        // Arguments are packed in declaration order, including the nullable musicPath and
        // callback. The Long duration is boxed as a Long.
        val proxy = PatchProxy.proxy(
            arrayOf(context, lifecycleOwner, imgPath, musicPath, duration, mp4Path, onMuxImgToMp4Callback),
            this, changeQuickRedirect, false, 34921
        )
        if (proxy.isSupported) return
        storyDelegate.convertImgToMp4(context, lifecycleOwner, imgPath, musicPath, duration, mp4Path, onMuxImgToMp4Callback)
    }

    /**
     * The parameter is typed Any, so any object reaches both the redirect and infoDelegate. The
     * result must be VideoExposureData.
     */
    override fun convertToExposureData(any: Any): VideoExposureData {
        val proxy = PatchProxy.proxy(arrayOf(any), this, changeQuickRedirect, false, 34604)
        if (proxy.isSupported) return proxy.result as VideoExposureData
        return infoDelegate.convertToExposureData(any)
    }

    override fun copyDrafts(type: Int): Observable<String> {
        val proxy = PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 34894)
        // This is an unchecked cast. Only the raw Observable type is checked at runtime, so a
        // wrong element type shows up later, when the items are used.
        if (proxy.isSupported) return proxy.result as Observable<String>
        return avDraftDelegate.copyDrafts(type)
    }

    override fun copyLocalMusicToDraftSync(draftId: String?, srcFile: String, name: String): File? {
        val proxy = PatchProxy.proxy(arrayOf(draftId, srcFile, name), this, changeQuickRedirect, false, 34578)
        // The cast is to a nullable File, so a null redirect result is returned as is rather than
        // throwing.
        if (proxy.isSupported) return proxy.result as File?
        return avDraftDelegate.copyLocalMusicToDraftSync(draftId, srcFile, name)
    }

    /**
     * The tab and the nullable list are forwarded in that order. A null list is passed through.
     */
    override fun correctRecordDefaultTab(tab: Int, list: List<*>?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(tab, list), this, changeQuickRedirect, false, 34788)
        if (proxy.isSupported) return proxy.result as Boolean
        return legacyDelegate.correctRecordDefaultTab(tab, list)
    }

    override fun couldShowSpecialPlus(): Boolean {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 34821)
        if (proxy.isSupported) return proxy.result as Boolean
        // The Boolean comes from the special-plus delegate unless redirected.
        return specialPlusDelegate.couldShowSpecialPlus()
    }

    override fun createFeedbackUploadALogTask(mockConfigFileNameToken: String): Task<String> {
        val proxy = PatchProxy.proxy(arrayOf(mockConfigFileNameToken), this, changeQuickRedirect, false, 34679)
        // The Task<String> cast is unchecked for its type argument, the same as the Observable
        // cast in copyDrafts.
        if (proxy.isSupported) return proxy.result as Task<String>
        return feedbackDelegate.createFeedbackUploadALogTask(mockConfigFileNameToken)
    }

    override fun createFirstPublishEntranceView(context: Context, shootWay: String, enterFrom: String): View {
        // The returned View is cast non-null. A null redirect result throws here.
        val proxy = PatchProxy.proxy(arrayOf(context, shootWay, enterFrom), this, changeQuickRedirect, false, 34971)
        if (proxy.isSupported) return proxy.result as View
        // shootWay and enterFrom are forwarded in the same order to the delegate.
        return firstPublishDelegate.createFirstPublishEntranceView(context, shootWay, enterFrom)
    }

    override fun createProgressAwareWrapper(
        context: Context,
        lyricPath: String,
        ktvModel: KtvMusic,
        startTime: Int,
        endTime: Int,
        lyricType: Int
    ): IKtvLyricViewAdapter.IProgressAwareWrapper {
        // The three Int arguments go into the array in the order startTime, endTime, lyricType. A
        // patch distinguishes them only by position.
        val proxy = PatchProxy.proxy(
            arrayOf(context, lyricPath, ktvModel, startTime, endTime, lyricType),
            this, changeQuickRedirect, false, 34645
        )
        // The redirect result must implement IKtvLyricViewAdapter.IProgressAwareWrapper, or the
        // cast throws.
        if (proxy.isSupported) return proxy.result as IKtvLyricViewAdapter.IProgressAwareWrapper
        return ktvLyricViewDelegate.createProgressAwareWrapper(context, lyricPath, ktvModel, startTime, endTime, lyricType)
    }

    override fun createQuickSavePopWithDraft(
        activity: Activity?,
        aweme: AwemeDraft?,
        type: Int,
        onClickListener: View.OnClickListener?
    ): PopupDismissible {
        // type is an Int and is boxed into the array. A null activity or draft is forwarded
        // without a check.
        val proxy = PatchProxy.proxy(arrayOf(activity, aweme, type, onClickListener), this, changeQuickRedirect, false, 34563)
        if (proxy.isSupported) return proxy.result as PopupDismissible
        return avPublishDelegate.createQuickSavePopWithDraft(activity, aweme, type, onClickListener)
    }

    override fun createRecommendAnchorViewModel(
        activity: FragmentActivity?,
        source: String?,
        callback: IAnchorViewCallback?
    ): ICommerceService.IAnchorViewModel {
        // Only the three declared arguments are forwarded. The redirect receives the same nullable
        // values as the delegate.
        val proxy = PatchProxy.proxy(
            arrayOf(activity, source, callback),
            this, changeQuickRedirect, false, 34680
        )
        // The anchor view model cast requires an ICommerceService.IAnchorViewModel from the
        // redirect.
        if (proxy.isSupported) return proxy.result as ICommerceService.IAnchorViewModel
        return commerceDelegate.createRecommendAnchorViewModel(activity, source, callback)
    }

    override fun createUploadSuccessContentView(
        activity: Activity?,
        aweme: Aweme?,
        photoContext: PhotoContext?,
        isPrivate: Boolean,
        popupStub: PopupStub?
    ): PopupDismissible {
        // The Boolean isPrivate goes into the argument array as a Byte, 1 for true and 0 for
        // false, not as a Boolean. A patch reading this slot must expect a Byte. The delegate
        // still receives the original Boolean.
        val proxy = PatchProxy.proxy(
            arrayOf(activity, aweme, photoContext, if (isPrivate) 1.toByte() else 0.toByte(), popupStub),
            this, changeQuickRedirect, false, 34693
        )
        if (proxy.isSupported) return proxy.result as PopupDismissible
        return avPublishDelegate.createUploadSuccessContentView(activity, aweme, photoContext, isPrivate, popupStub)
    }

    override fun createWaterMarkImages(
        text: String,
        dir: String,
        commonName: String,
        extraText: String?,
        isVertical: Boolean
    ): Array<String> {
        // isVertical is boxed the same way: true becomes 1.toByte() and false becomes 0.toByte().
        // Keep the array order equal to the parameter order, since the redirect sees only
        // positions.
        val proxy = PatchProxy.proxy(
            arrayOf(text, dir, commonName, extraText, if (isVertical) 1.toByte() else 0.toByte()),
            this, changeQuickRedirect, false, 34816
        )
        // Array<String> is checked at runtime as a String array. An array of another element type
        // from the redirect fails here.
        if (proxy.isSupported) return proxy.result as Array<String>
        return waterMarkDelegate.createWaterMarkImages(text, dir, commonName, extraText, isVertical)
    }

    override fun createXiguaPublishExtension(): IAVPublishExtension<XiguaPublishModel> {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 34661)
        // The generic parameter XiguaPublishModel is not checked by this cast.
        if (proxy.isSupported) return proxy.result as IAVPublishExtension<XiguaPublishModel>
        return avPublishDelegate.createXiguaPublishExtension()
    }

    override fun createZeroPublishEntranceView(
        context: Context,
        childFragmentManager: FragmentManager,
        shootWay: String,
        enterFrom: String,
        task: ZeroPostUserTask
    ): View {
        // childFragmentManager and the ZeroPostUserTask are forwarded positionally after context.
        // A patch must read them at indices 1 and 4.
        val proxy = PatchProxy.proxy(
            arrayOf(context, childFragmentManager, shootWay, enterFrom, task),
            this, changeQuickRedirect, false, 34922
        )
        // A null redirect result also throws here, because the return type is a non-null View.
        if (proxy.isSupported) return proxy.result as View
        return firstPublishDelegate.createZeroPublishEntranceView(context, childFragmentManager, shootWay, enterFrom, task)
    }

    /**
     * The PerformanceMarker comes from the ability delegate when not redirected.
     */
    override fun creativeVBoostService(): PerformanceMarker {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 34699)
        if (proxy.isSupported) return proxy.result as PerformanceMarker
        return abilityDelegate.creativeVBoostService()
    }

    override fun currentItemOfDuetSingPage(): Int {
        // The Int page index comes from the duet-sing delegate, or from a redirect result that
        // must be an Int.
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 34850)
        if (proxy.isSupported) return proxy.result as Int
        return duetSingDelegate.currentItemOfDuetSingPage()
    }

    override fun deleteDraft(type: Int, key: AwemeDraft) {
        // The Int type is boxed before the draft key. Both are required non-null at the Kotlin
        // boundary.
        val proxy = PatchProxy.proxy(arrayOf(type, key), this, changeQuickRedirect, false, 34805)
        if (proxy.isSupported) return
        avDraftDelegate.deleteDraft(type, key)
    }

    override fun deleteDraftOnlyDB(key: AwemeDraft, source: String) {
        val proxy = PatchProxy.proxy(arrayOf(key, source), this, changeQuickRedirect, false, 34611)
        if (proxy.isSupported) return
        avDraftDelegate.deleteDraftOnlyDB(key, source)
    }

    /**
     * A null id is forwarded to the delegate. No check is made here.
     */
    override fun deleteLivePublishItem(id: String?) {
        val proxy = PatchProxy.proxy(arrayOf(id), this, changeQuickRedirect, false, 34928)
        if (proxy.isSupported) return
        avPublishDelegate.deleteLivePublishItem(id)
    }

    /**
     * destroy forwards only to the mini-app VESdk delegate. Other delegates are unaffected.
     */
    override fun destroy() {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 34791)
        if (proxy.isSupported) return
        vesdkMiniAppDelegate.destroy()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
