/*
 * Sets up Lynx rendering inside a Bullet kit context. initLynx registers a Lynx kit service and a
 * global config service on the passed context, then initializes the Lynx service layer from app,
 * device and offline bundle values, and finally queues AnimaX setup on a background executor. The
 * kit service uses the context's own Lynx config when it has one. Otherwise it uses a config from
 * createLynxConfig, which carries the custom image config, a debug flag and a behavior bundle.
 * That bundle maps each custom tag name to the UI or shadow node factory that the renderer calls
 * when a page uses that tag.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.bullet

import android.app.Application
import android.webkit.WebView
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.ies.bullet.base.BulletKitContext
import com.bytedance.ies.bullet.kit.lynx.service.ILynxGlobalConfigService
import com.bytedance.ies.bullet.lynx.LynxKitService
import com.bytedance.ies.bullet.lynx.init.LynxConfig
import com.bytedance.ies.bullet.service.base.lynx.ILynxConfig
import com.bytedance.ies.bullet.service.base.lynx.ILynxKitService
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.ies.xelement.LynxAudio
import com.bytedance.ies.xelement.LynxPullRefreshView
import com.bytedance.ies.xelement.LynxRefreshFooter
import com.bytedance.ies.xelement.LynxRefreshHeader
import com.bytedance.ies.xelement.LynxScrollView
import com.bytedance.ies.xelement.LynxVideoManager
import com.bytedance.ies.xelement.LynxVideoManagerLite
import com.bytedance.ies.xelement.input.LynxInputView
import com.bytedance.ies.xelement.input.LynxTextAreaView
import com.bytedance.ies.xelement.overlay.LynxOverlayViewProxy
import com.bytedance.ies.xelement.picker.LynxPickerView
import com.bytedance.ies.xelement.text.inlineimage.LynxInlineImageShadowNode
import com.bytedance.ies.xelement.text.inlinetext.LynxInlineTextShadowNode
import com.bytedance.ies.xelement.text.inlinetruncation.LynxInlineTruncationShadowNode
import com.bytedance.ies.xelement.text.text.LynxTextShadowNode
import com.bytedance.ies.xelement.text.text.LynxTextUI
import com.bytedance.ies.xelement.webview.api.LynxWebView
import com.bytedance.ies.xelement.webview.WebViewController
import com.bytedance.ies.xelement.webview.WebViewManager
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.initialize.LynxGlobalConfigServiceImpl
import com.bytedance.lifeservice.crm.crossplatform_api.gecko2.OfflineBundleManager
import com.bytedance.lifeservice.crm.utils.LocalTestUtils
import com.bytedance.lynx.map.LynxMapView
import com.bytedance.lynx.media.LynxVideoEngineUI
import com.bytedance.lynx.service.LynxServiceInitializer
import com.bytedance.lynx.service.model.LynxServiceConfig
import com.bytedance.xelement.markdown.MarkdownShadowNode
import com.bytedance.xelement.markdown.MarkdownUI
import com.zenlafen.animax.util.LynxAnimaX
import com.zenlafen.component.svg.UISvg
import com.zenlafen.tasm.behavior.Behavior
import com.zenlafen.tasm.behavior.BehaviorBundle
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.XElementBehavior
import com.zenlafen.tasm.behavior.shadow.ShadowNode
import com.zenlafen.tasm.behavior.ui.LynxUI
import com.zenlafen.tasm.behavior.ui.swiper.XSwiperUI
import com.zenlafen.tasm.behavior.ui.view.UIView
import com.zenlafen.tasm.ui.image.LynxImage
import com.ss.android.common.applog.TeaAgent

/**
 * Holds no state of its own; everything it sets up is written into the passed context or handed to
 * LynxServiceInitializer.
 */
object BulletLynxConfig {

    /**
     * A Lynx config already present on the context takes priority, so the behaviors and image
     * config built below apply only when the context has none.
     */
    fun initLynx(bulletConfig: BulletKitContext) {
        val currentLynxConfig = bulletConfig.getLynxConfig()
        // createLynxConfig runs only on this null branch, so the behavior objects are not built at
        // all when the context supplies its own config.
        val finalLynxkitConfig = currentLynxConfig ?: createLynxConfig()
        // The kit service gets whichever config was chosen above, so pages rendered through this
        // context see exactly that config's behaviors.
        bulletConfig.registerService(ILynxKitService::class.java, LynxKitService(finalLynxkitConfig))
        bulletConfig.registerService(ILynxGlobalConfigService::class.java, LynxGlobalConfigServiceImpl())

        // Lynx service setup: app info, device, region, gecko offline resources, monitor and settings hosts
        val serviceConfig = LynxServiceConfig.Builder(AppContextManager.getApplicationContext() as Application)
            .apply {
                // The string template turns the app id into text, because the builder takes string
                // values.
                setAppId("${AppContextManager.getAppId()}")
                setAppVersion(AppContextManager.getVersionName())
                // When the server device id is not available, an empty string is passed instead of
                // null.
                setDeviceId(TeaAgent.getServerDeviceId() ?: "")

                // Debug mode here follows the app's debug flag, while the Lynx config in
                // createLynxConfig uses a separate local-test flag, so the two can differ.
                setDebugMode(AppContextManager.isDebug())
                setRegion("CN")

                // Host and access key are read once from the OfflineBundleManager singleton at
                // this call; later changes there do not reach the built config.
                setHost(OfflineBundleManager.getInstance().geckoHost)
                setAccessKey(OfflineBundleManager.getInstance().accessKey)

                setDir("offlineX")
                setMonitorHost("https://telemetry.example")
                setChannel(AppContextManager.getChannel())
                // Converted to text the same way as the app id.
                setUpdateVersionCode("${AppContextManager.getUpdateVersionCode()}")

                setSettingsHost("https://config.example/service/settings/v3/")
            }
            .build()
        // Runs synchronously after build, so the service layer is initialized by the time initLynx
        // returns; only AnimaX setup is deferred.
        LynxServiceInitializer.initialize(serviceConfig)
        // initLynx does not wait for this task, so AnimaX may still be initializing when the first
        // lottie-style tag below asks it for a UI.
        TTExecutors.getNormalExecutor().execute {
            initAnimaX()
        }
    }

    private fun initAnimaX() {
        LynxAnimaX.inst().init()
    }

    /**
     * Builds the fallback config from the application context; the same context is passed to
     * LocalTestUtils to decide whether Lynx debugging is on.
     */
    private fun createLynxConfig(): ILynxConfig {
        val appContext = AppContextManager.getApplicationContext() as Application
        return LynxConfig.LynxConfigBuilder(appContext)
            .setImageConfig(BulletLynxImageConfig())
            .setEnableDebug(LocalTestUtils.isLocalTestSaved(appContext))
            .addBehaviors(behaviorBundle().create())
            .build()
    }

    /**
     * Each call builds a new bundle. The list starts with XElementBehavior's default behaviors,
     * then adds LynxImage's image behaviors, and then adds the custom tags below in the order they
     * are written.
     */
    private fun behaviorBundle() =
        BehaviorBundle {
            XElementBehavior().create()
                .apply {
                    // Image tags are supplied here rather than through BulletLynxImageConfig,
                    // whose getImageBehaviors returns an empty list.
                    addAll(LynxImage.imageBehaviorBundle().create())
                }
                .apply {
                    // Each entry is an anonymous Behavior keyed by a tag name. It overrides
                    // createUI, createShadowNode or both, depending on whether the tag needs a
                    // native view, layout-only text handling, or both.
                    addAll(mutableListOf(
                        object : Behavior("x-swiper") {
                            override fun createUI(context: LynxContext?): LynxUI<*> {
                                return XSwiperUI(context)
                            }
                        },
                        object : Behavior("x-swiper-item") {
                            override fun createUI(context: LynxContext?): LynxUI<*> {
                                return UIView(context)
                            }
                        },
                        object : Behavior("swiper-item") {
                            override fun createUI(context: LynxContext?): LynxUI<*> {
                                return UIView(context)
                            }
                        },

                        object : Behavior("x-overlay") {
                            override fun createUI(context: LynxContext): LynxUI<*> {
                                return LynxOverlayViewProxy(context)
                            }
                        },
                        object : Behavior("svg") {
                            override fun createUI(context: LynxContext): LynxUI<*> {
                                return UISvg(context)
                            }
                        },
                        // input
                        object : Behavior("x-input") {
                            override fun createUI(context: LynxContext): LynxUI<*> {
                                return LynxInputView(context)
                            }
                        },
                        object : Behavior("input") {
                            override fun createUI(context: LynxContext): LynxUI<*> {
                                return LynxInputView(context)
                            }
                        },
                        object : Behavior("x-textarea") {
                            override fun createUI(context: LynxContext): LynxUI<*> {
                                return LynxTextAreaView(context)
                            }
                        },
                        object : Behavior("textarea") {
                            override fun createUI(context: LynxContext): LynxUI<*> {
                                return LynxTextAreaView(context)
                            }
                        },
                        object : Behavior("x-picker") {
                            override fun createUI(context: LynxContext): LynxUI<*> {
                                return LynxPickerView(context)
                            }
                        },
                        object : Behavior("x-refresh-view") {
                            override fun createUI(context: LynxContext): LynxUI<*> {
                                return LynxPullRefreshView(context)
                            }
                        },
                        object : Behavior("x-refresh-header") {
                            override fun createUI(context: LynxContext): LynxUI<*> {
                                return LynxRefreshHeader(context)
                            }
                        },
                        object : Behavior("x-refresh-footer") {
                            override fun createUI(context: LynxContext): LynxUI<*> {
                                return LynxRefreshFooter(context)
                            }
                        },
                        object : Behavior("x-scroll-view") {
                            override fun createUI(context: LynxContext): LynxUI<*> {
                                return LynxScrollView(context)
                            }
                        },
                        object : Behavior("x-text") {
                            override fun createUI(context: LynxContext): LynxUI<*> {
                                return LynxTextUI(context)
                            }

                            override fun createShadowNode(): ShadowNode {
                                return LynxTextShadowNode()
                            }
                        },
                        object : Behavior("x-inline-image") {
                            override fun createShadowNode(): ShadowNode {
                                return LynxInlineImageShadowNode()
                            }
                        },
                        object : Behavior("x-inline-text") {
                            override fun createShadowNode(): ShadowNode {
                                return LynxInlineTextShadowNode()
                            }
                        },
                        object : Behavior("x-inline-truncation") {
                            override fun createShadowNode(): ShadowNode {
                                return LynxInlineTruncationShadowNode()
                            }
                        },
                        object : Behavior("x-map") {
                            override fun createUI(context: LynxContext?): LynxUI<*> {
                                return LynxMapView(context)
                            }
                        },
                        object : Behavior("x-markdown") {
                            override fun createUI(context: LynxContext?): LynxUI<*> {
                                return MarkdownUI(context)
                            }

                            override fun createShadowNode(): ShadowNode {
                                return MarkdownShadowNode()
                            }
                        },
                        object : Behavior("x-video") {
                            override fun createUI(context: LynxContext): LynxUI<*> {
                                return LynxVideoManager(context)
                            }
                        },
                        object : Behavior("x-video-flower") {
                            override fun createUI(context: LynxContext): LynxUI<*> {
                                return LynxVideoManagerLite(context)
                            }
                        },
                        object : Behavior("x-audio") {
                            override fun createUI(context: LynxContext): LynxUI<*> {
                                return LynxAudio(context)
                            }
                        },
                        object : Behavior("lottie") {
                            override fun createUI(context: LynxContext): LynxUI<*> {
                                return LynxAnimaX.inst().createUI(context)
                            }
                        },
                        object : Behavior("lottie-view") {
                            override fun createUI(context: LynxContext): LynxUI<*> {
                                return LynxAnimaX.inst().createUI(context)
                            }
                        },
                        object : Behavior("x-lottie") {
                            override fun createUI(context: LynxContext): LynxUI<*> {
                                return LynxAnimaX.inst().createUI(context)
                            }
                        },
                        object : Behavior("animax-view") {
                            override fun createUI(context: LynxContext): LynxUI<*> {
                                return LynxAnimaX.inst().createUI(context)
                            }
                        },
                        object : Behavior(
                            "x-video-engine",
                            false,
                            true,
                        ) {
                            override fun createUI(context: LynxContext): LynxUI<*> {
                                return LynxVideoEngineUI(context)
                            }
                        },
                        object : Behavior("x-webview") {
                            // Each x-webview element gets its own new WebViewManager, with one
                            // WebViewController registered under the key default.
                            override fun createUI(context: LynxContext): LynxUI<*> {
                                val webView = LynxWebView(context)
                                val webViewManager =
                                    WebViewManager().apply {
                                        registerWebView("default", WebViewController(context))
                                    }
                                // The provider is attached before the view is returned, so the
                                // webview already has its manager when the renderer first uses it.
                                webView.setProvider(webViewManager)
                                return webView
                            }
                        }
                    ))
                }
        }
}
