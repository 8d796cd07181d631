/*
 * Collects the settings for loading one container from a URL and hands the whole object to
 * Rifle.instance to do the work. The caller constructs it with a URL and a container strategy,
 * then chains setters. Each setter stores one value and returns the same builder. The chain ends
 * with load or preRender. Properties have public getters and private setters, so whatever consumes
 * the builder after handoff can read every value but can only change titleBarCustomer and
 * containerStrategy directly. Two maps, extraHttpHeaders and observeEvents, gather entries across
 * calls instead of being replaced. The other setters overwrite the previous value. load also
 * registers monitorDelegate into contextProviderFactory before handing off; preRender does not.
 */
package com.bytedance.ies.android.rifle.loader

import android.os.Bundle
import android.view.View

import com.bytedance.ies.android.rifle.Rifle
import com.bytedance.ies.android.rifle.container.ILoadContainerStrategy
import com.bytedance.ies.android.rifle.container.ContainerCallback
import com.bytedance.ies.android.rifle.initializer.bridge.EventType
import com.bytedance.ies.android.rifle.initializer.bridge.BridgeEvent
import com.bytedance.ies.android.rifle.initializer.bridge.BridgeEventObserver
import com.bytedance.ies.android.rifle.initializer.depend.business.AbsBottomBarContentProvider
import com.bytedance.ies.android.rifle.initializer.depend.business.AbsDownloadStatusBarProvider
import com.bytedance.ies.android.rifle.initializer.depend.business.AbsTitleBarIconResIdProvider
import com.bytedance.ies.android.rifle.initializer.depend.business.BaseLynxInnerViewScrollListener
import com.bytedance.ies.android.rifle.initializer.depend.business.IBridgeMethodProvider
import com.bytedance.ies.android.rifle.initializer.depend.business.IDisableSwipeHandler
import com.bytedance.ies.android.rifle.initializer.depend.business.ILoadingViewSetter
import com.bytedance.ies.android.rifle.initializer.depend.business.ILynxBehaviorProvider
import com.bytedance.ies.android.rifle.initializer.depend.business.ILynxInnerViewTouchListener
import com.bytedance.ies.android.rifle.initializer.depend.business.ILynxTemplateDataStringProvider
import com.bytedance.ies.android.rifle.initializer.depend.business.IOverScrollListener
import com.bytedance.ies.android.rifle.initializer.depend.business.IResourceLoadDepend
import com.bytedance.ies.android.rifle.initializer.depend.business.IRifleUrlInterceptor
import com.bytedance.ies.android.rifle.initializer.depend.business.IWebScrollListener
import com.bytedance.ies.android.rifle.initializer.depend.business.OnContainerCloseCallback
import com.bytedance.ies.android.rifle.initializer.depend.business.ad.IOpenUrlHintConfig
import com.bytedance.ies.android.rifle.initializer.depend.business.BusinessCallback
import com.bytedance.ies.android.rifle.initializer.depend.business.BusinessListener
import com.bytedance.ies.android.rifle.initializer.depend.business.kit.BaseLynxClientDelegate
import com.bytedance.ies.android.rifle.initializer.depend.global.ResourceCacheListener
import com.bytedance.ies.bullet.core.IBulletLifeCycle
import com.bytedance.ies.bullet.core.IBulletLoadLifeCycle
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.kit.web.export.BulletWebChromeClient
import com.bytedance.ies.bullet.kit.web.export.BulletWebViewClient
import com.bytedance.ies.bullet.service.base.IPreRenderCallback
import com.bytedance.ies.bullet.service.schema.param.core.ParamsBundle

/**
 * url is fixed at construction, while containerStrategy is a public var, so the strategy can still
 * be swapped on the builder after it is created.
 */
class RifleLoaderBuilder(val url: String, var containerStrategy: ILoadContainerStrategy) {

    /**
     * Null until params is called; params(null) also returns it to null.
     */
    var params: Bundle? = null
        private set
    var businessPackageName: String? = null
        private set
    var isLoadSameUrl: Boolean = false
        private set
    var needLoadWebUrlHook: Boolean = false
        private set
    /**
     * Created on first access. The getter returns the live mutable map, so entries can also be
     * added through the property, not only through extraHttpHeaders(...).
     */
    val extraHttpHeaders: MutableMap<String, String> by lazy { mutableMapOf<String, String>() }

    var monitorDelegate: ResourceCacheListener? = null
        private set
    var uriLoadDelegate: IBulletLifeCycle? = null
        private set
    /**
     * Starts as a fresh factory for each builder. It can never become null, because the
     * contextProviderFactory setter method skips null arguments.
     */
    var contextProviderFactory = ContextProviderFactory()
        private set
    var resourceLoadDepend: IResourceLoadDepend? = null
        private set
    var urlInterceptor: IRifleUrlInterceptor? = null
        private set
    var forceUseDefaultResourceConfig: Boolean = false
        private set
    var paramsBundleParseBeforeLoad: ParamsBundle? = null
        private set
    var bridgeMethodProvider: IBridgeMethodProvider? = null
        private set
    var lynxBehaviorProvider: ILynxBehaviorProvider? = null
        private set
    var webViewClientDelegate: BulletWebViewClient? = null
        private set
    var webChromeClientDelegate: BulletWebChromeClient? = null
        private set
    var webJsInterface: Map<String, Any>? = null
        private set
    var lynxGlobalPropsMap: Map<String, Any>? = null
        private set
    var lynxTemplateDataMap: Map<String, Any>? = null
        private set
    var lynxTemplateDataStringProvider: ILynxTemplateDataStringProvider? = null
        private set
    var lynxClientDelegate: BaseLynxClientDelegate? = null
        private set
    var lynxLoadLifecycleDelegate: IBulletLoadLifeCycle? = null
        private set
    var dependBuiltPackageBundle: BuiltPackageBundleType? = null
        private set
    var onContainerCloseCallback: OnContainerCloseCallback? = null
        private set
    var disableSwipeHandler: IDisableSwipeHandler? = null
        private set
    var webViewScrollListener: IWebScrollListener? = null
        private set
    var overScrollListener: IOverScrollListener? = null
        private set
    /**
     * webViewCanScrollVertically, browserPopupEnable and needContainerLoading default to true. The
     * other Boolean flags here default to false, so callers only need to call a setter to turn
     * these three off or the others on.
     */
    var webViewCanScrollVertically: Boolean = true
        private set
    var webViewScrollControlEnable: Boolean = false
        private set
    var webViewTouchDelegate: View.OnTouchListener? = null
        private set
    var browserPopupEnable: Boolean = true
        private set
    var openUrlHintConfig: IOpenUrlHintConfig? = null
        private set
    var downloadStatusBarProvider: AbsDownloadStatusBarProvider? = null
        private set
    var lynxInnerViewTouchListener: ILynxInnerViewTouchListener? = null
        private set
    var lynxInnerViewScrollListener: BaseLynxInnerViewScrollListener? = null
        private set
    var needContainerLoading: Boolean = true
        private set
    var monitorScene: String? = null
        private set
    var bottomBarContentProvider: AbsBottomBarContentProvider? = null
        private set
    var titleBarIconResIdProvider: AbsTitleBarIconResIdProvider? = null
        private set
    var loadingViewSetter: ILoadingViewSetter? = null
        private set
    /**
     * Holds at most one observer per EventType, filled by observerEvent. It is created lazily like
     * extraHttpHeaders.
     */
    val observeEvents: MutableMap<EventType, BridgeEventObserver<BridgeEvent>> by lazy { mutableMapOf<EventType, BridgeEventObserver<BridgeEvent>>() }
    var downloadPresenterProvider: BusinessCallback? = null
        private set
    var errorViewSetter: BusinessListener? = null
        private set
    /**
     * Unlike the other properties, this has no private setter, so it can be assigned directly as
     * well as through setTitleBarCustomer.
     */
    var titleBarCustomer: ContainerCallback? = null

    /**
     * Stores the callback, or clears it when given null, and returns the builder for chaining.
     */
    fun setTitleBarCustomer(titleBarCustomer: ContainerCallback?): RifleLoaderBuilder {
        this.titleBarCustomer = titleBarCustomer
        return this
    }

    fun params(params: Bundle?): RifleLoaderBuilder {
        this.params = params
        return this
    }

    /**
     * The parameter is non-null, so once a package name is set this method cannot reset it to
     * null.
     */
    fun businessPackageName(packageNames: String): RifleLoaderBuilder {
        this.businessPackageName = packageNames
        return this
    }

    fun isLoadSameUrl(isLoadSameUrl: Boolean): RifleLoaderBuilder {
        this.isLoadSameUrl = isLoadSameUrl
        return this
    }

    fun needLoadWebUrlHook(needLoadWebUrlHook: Boolean): RifleLoaderBuilder {
        this.needLoadWebUrlHook = needLoadWebUrlHook
        return this
    }

    /**
     * Merges rather than replaces: each entry is copied into the lazily created map, and a
     * repeated key overwrites the earlier value. For example, {A=1} followed by {A=2, B=3} leaves
     * {A=2, B=3}. An empty map changes nothing.
     */
    fun extraHttpHeaders(headers: Map<String, String>): RifleLoaderBuilder {
        headers.forEach { (t, u) ->
            this.extraHttpHeaders[t] = u
        }
        return this
    }

    fun uriLoadDelegate(uriLoadDelegate: IBulletLifeCycle?): RifleLoaderBuilder {
        this.uriLoadDelegate = uriLoadDelegate
        return this
    }

    /**
     * Here a null argument returns early from apply, so the current factory is kept. Most other
     * setters in this class clear their value on null instead. apply returns this builder either
     * way.
     */
    fun contextProviderFactory(contextProviderFactory: ContextProviderFactory?) = apply {
        if (contextProviderFactory == null) return@apply
        this.contextProviderFactory = contextProviderFactory
    }

    fun resourceLoaderDepend(resourceLoadDepend: IResourceLoadDepend?): RifleLoaderBuilder {
        this.resourceLoadDepend = resourceLoadDepend
        return this
    }

    fun urlInterceptor(urlInterceptor: IRifleUrlInterceptor?): RifleLoaderBuilder {
        this.urlInterceptor = urlInterceptor
        return this
    }

    fun forceUseDefaultResourceConfig(forceUseDefaultResourceConfig: Boolean): RifleLoaderBuilder {
        this.forceUseDefaultResourceConfig = forceUseDefaultResourceConfig
        return this
    }

    fun paramsBundleParseBeforeLoad(paramsBundleParseBeforeLoad: ParamsBundle?): RifleLoaderBuilder {
        this.paramsBundleParseBeforeLoad = paramsBundleParseBeforeLoad
        return this
    }

    fun bridgeMethodProvider(bridgeMethodProvider: IBridgeMethodProvider?): RifleLoaderBuilder {
        this.bridgeMethodProvider = bridgeMethodProvider
        return this
    }

    fun lynxBehaviorProvider(lynxBehaviorProvider: ILynxBehaviorProvider?): RifleLoaderBuilder {
        this.lynxBehaviorProvider = lynxBehaviorProvider
        return this
    }

    fun webViewClientDelegate(webViewClientDelegate: BulletWebViewClient?): RifleLoaderBuilder {
        this.webViewClientDelegate = webViewClientDelegate
        return this
    }

    fun webChromeClientDelegate(webChromeClientDelegate: BulletWebChromeClient?): RifleLoaderBuilder {
        this.webChromeClientDelegate = webChromeClientDelegate
        return this
    }

    /**
     * The given map reference is stored as is, so the consumer reads whatever that map holds when
     * it uses the builder.
     */
    fun webJsInterface(webJsInterface: Map<String, Any>?): RifleLoaderBuilder {
        this.webJsInterface = webJsInterface
        return this
    }

    fun lynxClientDelegate(lynxClientDelegate: BaseLynxClientDelegate?): RifleLoaderBuilder {
        this.lynxClientDelegate = lynxClientDelegate
        return this
    }

    fun lynxLoadLifecycleDelegate(lynxLoadLifecycleDelegate: IBulletLoadLifeCycle?): RifleLoaderBuilder {
        this.lynxLoadLifecycleDelegate = lynxLoadLifecycleDelegate
        return this
    }

    fun dependBuiltPackageBundle(dependBuiltPackageBundle: BuiltPackageBundleType?): RifleLoaderBuilder {
        this.dependBuiltPackageBundle = dependBuiltPackageBundle
        return this
    }

    fun setOnContainerCloseCallback(onContainerCloseCallback: OnContainerCloseCallback?): RifleLoaderBuilder {
        this.onContainerCloseCallback = onContainerCloseCallback
        return this
    }

    fun setDisableSwipeHandler(disableSwipeHandler: IDisableSwipeHandler?): RifleLoaderBuilder {
        this.disableSwipeHandler = disableSwipeHandler
        return this
    }

    fun webViewScrollListener(webViewScrollListener: IWebScrollListener?): RifleLoaderBuilder {
        this.webViewScrollListener = webViewScrollListener
        return this
    }

    fun overScrollListener(overScrollListener: IOverScrollListener?): RifleLoaderBuilder {
        this.overScrollListener = overScrollListener
        return this
    }

    /**
     * Passing false overrides the default of true.
     */
    fun webViewCanScrollVertically(webViewCanScrollVertically: Boolean): RifleLoaderBuilder {
        this.webViewCanScrollVertically = webViewCanScrollVertically
        return this
    }

    fun webViewScrollControlEnable(webViewScrollControlEnable: Boolean): RifleLoaderBuilder {
        this.webViewScrollControlEnable = webViewScrollControlEnable
        return this
    }

    fun webViewTouchDelegate(webViewTouchDelegate: View.OnTouchListener?): RifleLoaderBuilder {
        this.webViewTouchDelegate = webViewTouchDelegate
        return this
    }

    fun browserPopupEnable(browserPopupEnable: Boolean): RifleLoaderBuilder {
        this.browserPopupEnable = browserPopupEnable
        return this
    }

    fun openUrlHintConfig(openUrlHintConfig: IOpenUrlHintConfig?): RifleLoaderBuilder {
        this.openUrlHintConfig = openUrlHintConfig
        return this
    }

    /**
     * The method name differs from the property it fills; the value lands in
     * downloadStatusBarProvider.
     */
    fun nativeDownloadButtonStatusBarProvider(downloadStatusBarProvider: AbsDownloadStatusBarProvider?): RifleLoaderBuilder {
        this.downloadStatusBarProvider = downloadStatusBarProvider
        return this
    }

    fun lynxInnerViewTouchListener(lynxInnerViewTouchListener: ILynxInnerViewTouchListener?): RifleLoaderBuilder {
        this.lynxInnerViewTouchListener = lynxInnerViewTouchListener
        return this
    }

    fun lynxInnerViewScrollListener(lynxInnerViewScrollListener: BaseLynxInnerViewScrollListener?): RifleLoaderBuilder {
        this.lynxInnerViewScrollListener = lynxInnerViewScrollListener
        return this
    }

    /**
     * Replaces the whole map, unlike extraHttpHeaders, which merges. Since the parameter is
     * non-null, this property cannot be set back to null through this method.
     */
    fun lynxTemplateDataMap(map: Map<String, Any>): RifleLoaderBuilder {
        this.lynxTemplateDataMap = map
        return this
    }

    /**
     * Same replace-not-merge behaviour as lynxTemplateDataMap, and the parameter is also non-null.
     */
    fun lynxGlobalPropsMap(map: Map<String, Any>): RifleLoaderBuilder {
        this.lynxGlobalPropsMap = map
        return this
    }

    fun lynxTemplateDataStringProvider(lynxTemplateDataStringProvider: ILynxTemplateDataStringProvider?): RifleLoaderBuilder {
        this.lynxTemplateDataStringProvider = lynxTemplateDataStringProvider
        return this
    }

    /**
     * Defaults to true, so only a call with false changes behaviour.
     */
    fun needContainerLoading(needContainerLoading: Boolean): RifleLoaderBuilder {
        this.needContainerLoading = needContainerLoading
        return this
    }

    /**
     * Accepts null, which clears a previously set scene.
     */
    fun monitorScene(monitorScene: String?): RifleLoaderBuilder {
        this.monitorScene = monitorScene
        return this
    }

    fun bottomBarContentProvider(bottomBarContentProvider: AbsBottomBarContentProvider?): RifleLoaderBuilder {
        this.bottomBarContentProvider = bottomBarContentProvider
        return this
    }

    /**
     * 监听container中事件
     */
    fun observerEvent(eventType: EventType, eventCallback: BridgeEventObserver<BridgeEvent>): RifleLoaderBuilder {
        // A second call with the same eventType replaces the first observer. For example,
        // registering observers X and then Y for one type leaves only Y in observeEvents.
        this.observeEvents[eventType] = eventCallback
        return this
    }

    fun titleBarIconResIdProvider(titleBarIconResIdProvider: AbsTitleBarIconResIdProvider?): RifleLoaderBuilder {
        this.titleBarIconResIdProvider = titleBarIconResIdProvider
        return this
    }

    fun loadingViewSetter(loadingViewSetter: ILoadingViewSetter?): RifleLoaderBuilder {
        this.loadingViewSetter = loadingViewSetter
        return this
    }

    /**
     * Only stores the delegate; null clears it. It is put into contextProviderFactory only when
     * load runs.
     */
    fun setRifleMonitorDelegate(monitorDelegate: ResourceCacheListener?) = apply {
        this.monitorDelegate = monitorDelegate
    }

    /**
     * Takes a non-null callback, so it can set the value but never clear it. apply returns the
     * builder.
     */
    fun setDownloadPresenter(downloadPresenterProvider: BusinessCallback) = apply {
        this.downloadPresenterProvider = downloadPresenterProvider
    }

    /**
     * Same shape as setDownloadPresenter: a non-null argument, stored, with the builder returned.
     */
    fun setErrorView(errorViewSetter: BusinessListener) = apply {
        this.errorViewSetter = errorViewSetter
    }

    /**
     * 预渲染容器
     *
     * @param callback 回调
     */
    fun preRender(callback: IPreRenderCallback?, adLinkParams: AdLinkParams? = null): IRiflePreRenderHandler {
        // Passes this builder unchanged, together with the callback and the optional adLinkParams
        // (null by default), to Rifle.instance.preRender. Unlike load, it does not register
        // monitorDelegate into contextProviderFactory.
        return Rifle.instance.preRender(this, callback, adLinkParams)
    }

    fun load(): IRifleContainerHandler {
        // Registration happens at call time into whichever factory is current. That means a
        // factory set with contextProviderFactory(...) before load receives the delegate, no
        // matter in which order it and setRifleMonitorDelegate were called. When monitorDelegate
        // is null, nothing is registered.
        monitorDelegate?.let {
            // The delegate is keyed by the ResourceCacheListener class, so a lookup by that type
            // in the factory finds it.
            contextProviderFactory.registerHolder(ResourceCacheListener::class.java, it)
        }
        // The builder itself, with every value set so far, is the only input to
        // Rifle.instance.load, and the handler it returns is passed straight back to the caller.
        return Rifle.instance.load(this)
    }
}
