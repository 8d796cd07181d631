/*
 * Supplies a default IExternalService in which one StubAllServices object, created with the
 * instance and held in allServices, is returned from almost every accessor. So repeated calls on
 * one ExternalServiceDefault yield the same shared object, whatever interface type the caller asks
 * for. A few accessors differ: getCutVideoService builds a fresh CutVideoServiceDefault on each
 * call, and the benchmark and camera-edit accessors build new anonymous objects per call whose
 * methods do nothing or return fixed values. The async loaders and initDownloadableModelSupport
 * have empty bodies, so no call order between them and the accessors is needed.
 */
package com.ss.android.ugc.aweme.services

import android.content.Context

import com.ss.android.ugc.aweme.recordservice.AwemeCoreService
import com.ss.android.ugc.aweme.recordservice.AwemeExtraService
import com.ss.android.ugc.aweme.lego.LegoRequest
import com.ss.android.ugc.aweme.lego.RequestType
import com.ss.android.ugc.aweme.port.`in`.ICommerceService
import com.ss.android.ugc.aweme.port.`in`.IPortHostService
import com.ss.android.ugc.aweme.performance.BlockFpsMonitor
import com.ss.android.ugc.aweme.services.camera.ICameraEditService
import com.ss.android.ugc.aweme.services.cutvideo.CutVideoServiceDefault
import com.ss.android.ugc.aweme.services.cutvideo.ICutVideoService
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
import com.ss.android.ugc.aweme.services.external.bl.IBenchmarkInitService
import com.ss.android.ugc.aweme.services.external.bl.IBenchmarkService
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
import com.ss.android.ugc.aweme.sticker.IStickerViewService

/**
 * Holds no state besides allServices. Because that field is a val set at construction, every
 * accessor returning it gives a non-null value despite its nullable return type, and all callers
 * of one instance share that object.
 */
class ExternalServiceDefault : IExternalService {
    /**
     * Must implement every interface that an accessor below returns it as; adding another accessor
     * that returns this field compiles only if StubAllServices implements the new return type.
     */
    private val allServices = StubAllServices()
    /**
     * Each accessor of this shape returns the shared field upcast to the requested interface, with
     * no construction or null check per call.
     */
    override fun abilityService(): IAbilityService? {
        return allServices
    }

    override fun modelService(): IAVModelService? {
        return allServices
    }

    override fun publishService(): IAVPublishService? {
        return allServices
    }

    override fun openGotoNextService(): IOpenPhotoNextService? {
        return allServices
    }

    override fun openPlatformRecordEventService(): IOpenPlatformRecordEventService? {
        return allServices
    }

    override fun draftService(): IAVDraftService? {
        return allServices
    }

    override fun profileDraftService(): IProfileDraftService? {
        return allServices
    }

    override fun localMediaService(): IAVLocalMediaService? {
        return allServices
    }

    override fun filterService(): IAVFilterService? {
        return allServices
    }

    override fun infoService(): IInfoService? {
        return allServices
    }

    override fun waterMarkService(): IAvWaterMarkService? {
        return allServices
    }

    override fun bridgeService(): IAvExternalJsBridgeService? {
        return allServices
    }

    override fun configService(): IConfigService? {
        return allServices
    }

    override fun initService(): IInitTaskService? {
        return allServices
    }

    override fun monitorService(): IAVMonitorService? {
        return allServices
    }

    override fun classnameService(): IActivityNameService? {
        return allServices
    }

    override fun typeFaceService(): IAVTypeFaceService? {
        return allServices
    }

    /**
     * Unlike its neighbours, this constructs a new CutVideoServiceDefault on every call, so two
     * calls return distinct objects that share no state.
     */
    override fun getCutVideoService(): ICutVideoService? {
        return CutVideoServiceDefault()
    }

    override fun superEntranceService(): ISuperEntranceService? {
        return allServices
    }

    override fun specialPlusService(): ISpecialPlusService? {
        return allServices
    }

    override fun momentsService(): IMomentsService? {
        return allServices
    }

    override fun firstPublishService(): IFirstPublishService? {
        return allServices
    }

    override fun redPacketVideoService(): IRedPacketVideoService? {
        return allServices
    }

    override fun ktvLyricViewAdapter(): IKtvLyricViewAdapter? {
        return allServices
    }

    override fun getEffectFetchService(): IEffectFetchService? {
        return allServices
    }

    override fun recordWatchService(): IRecordWatchService? {
        return allServices
    }

    override fun mainEntranceService(): IMainEntranceService? {
        return allServices
    }

    override fun largeTransactionService(): ILargeTransactionService? {
        return allServices
    }

    override fun imageService(): IImageService? {
        return allServices
    }

    override fun abTestService(): IABTestService? {
        return allServices
    }

    override fun externalFamiliarService(): IAVExternalFamiliarService? {
        return allServices
    }

    override fun publishPermissionApiService(): IPublishPermissionApiService? {
        return allServices
    }

    /**
     * Returns a new anonymous IBenchmarkInitService on each call, and its component is rebuilt on
     * each getBenchmarkInitComponent call, so identity comparisons between results never match.
     */
    override fun benchmarkInitService(): IBenchmarkInitService {
        return object : IBenchmarkInitService {
            override fun getBenchmarkInitComponent(): LegoRequest {
                // This LegoRequest's run and request do nothing; only its scheduling metadata
                // carries values: target process, key and type.
                return object : LegoRequest {

                    // Process flags this component is scheduled in
                    override fun targetProcess(): Int = 268435319

                    /**
                     * The body is empty, so scheduling this request performs no work with the
                     * given context.
                     */
                    override fun run(context: Context) {
                    }

                    override fun request(context: Context, isMainProcess: Boolean) {
                    }

                    /**
                     * The key comes from the runtime class's simple name rather than a fixed
                     * string, so it depends on how this anonymous class is named at runtime.
                     */
                    override fun key(): String = this.javaClass.simpleName

                    override fun type(): RequestType = RequestType.NORMAL
                }
            }
        }
    }

    /**
     * A fresh object per call: startBenchmark ignores its index and stopBenchmark does nothing, so
     * start and stop may be called in any order or repeatedly.
     */
    override fun benchmarkService(): IBenchmarkService {
        return object : IBenchmarkService {
            override fun startBenchmark(index: Int) {
            }

            override fun stopBenchmark() {
            }
        }
    }

    /**
     * Returns 0 for both values of flag, so callers get the same id whichever layout they ask
     * about.
     */
    override fun cameraEditService(): ICameraEditService {
        return object : ICameraEditService {
            override fun getAVLayoutCountdownStickeViewId(flag: Boolean): Int {
                return 0
            }
        }
    }

    override fun socialExpressService(): ISocialExpressService? {
        return allServices
    }

    override fun videoComposerService(): IVideoComposerService? {
        return allServices
    }

    override fun publishPrivacyPermissionService(): IPublishPrivacyPermissionService? {
        return allServices
    }

    override fun localTestService(): ILocalTestService? {
        return allServices
    }

    override fun storyService(): IStoryService? {
        return allServices
    }

    override fun schemaParserService(): ISchemaParserService? {
        return allServices
    }

    /**
     * workSpace is not used: every workspace receives the same shared allServices instance.
     */
    override fun veSdkServiceForMiniApp(workSpace: String): IVESdkServiceForMiniApp? {
        return allServices
    }

    override fun legacyService(): ILegacyService? {
        return allServices
    }

    override fun ktvService(): IKtvService? {
        return allServices
    }

    override fun duetSingService(): IDuetSingService? {
        return allServices
    }

    override fun commentService(): ICommentService? {
        return allServices
    }

    override fun quickSaveService(): IQuickSaveService? {
        return allServices
    }

    override fun commerceService(): ICommerceService? {
        return allServices
    }

    override fun flowerCameraOutService(): IFlowerCameraOutService? {
        return allServices
    }

    override fun feedbackService(): IFeedbackService? {
        return allServices
    }

    override fun stickerViewService(): IStickerViewService? {
        return allServices
    }

    override fun stickPointService(): IStickPointVideoService? {
        return allServices
    }

    override fun recordPageFragmentService(): IRecordPageFragmentService? {
        return allServices
    }

    /**
     * This accessor and the next three return allServices under types from the port, recordservice
     * and performance packages, so the shared object must implement those as well.
     */
    override fun albumService(): IPortHostService? {
        return allServices
    }

    override fun videoRecordNewAbilityComponentService(): AwemeExtraService? {
        return allServices
    }

    override fun mobScrollRecordPageService(): AwemeCoreService? {
        return allServices
    }

    override fun performanceMonitorService(): BlockFpsMonitor? {
        return allServices
    }

    override fun ecommerceIMService(): IECommerceIMService? {
        return allServices
    }

    override fun downloadVideoService(): IDownloadVideoService? {
        return allServices
    }

    override fun grootService(): IGrootService? {
        return allServices
    }

    /**
     * None of the five async loaders does anything. The body returns without calling callback, so
     * code waiting on ServiceLoadCallback gets no call from this implementation, and context and
     * entry are ignored.
     */
    override fun asyncService(context: Context,
                              entry: String,                              callback: IExternalService.ServiceLoadCallback) {

    }

    /**
     * This has the same empty behaviour as the overload above, without a Context. Entry and
     * callback are not used.
     */
    override fun asyncService(entry: String,
                              callback: IExternalService.ServiceLoadCallback) {

    }

    override fun asyncServiceForMainRecordService(context: Context,
                                                  entry: String,                                                  callback: IExternalService.ServiceLoadCallback) {

    }

    override fun asyncServiceWithActivity(context: Context, entry: String, callback: IExternalService.ServiceLoadCallback) {

    }

    override fun asyncServiceWithOutPanel(entry: String,
                                          callback: IExternalService.ServiceLoadCallback) {

    }

    /**
     * The body is empty, so calling this has no effect and it may come before or after any
     * accessor.
     */
    override fun initDownloadableModelSupport() {

    }
}
