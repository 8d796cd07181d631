// Stands in for the bridge SDK's depend registry (absent here): the host registers its depends,
// bridge methods read them; an unregistered depend is null.
package com.bytedance.sdk.xbridge.cn.runtime.depend

object DependManager {
    @Volatile
    private var hostContextDepend: IHostContextDepend? = null

    @Volatile
    private var networkDepend: IHostNetworkDepend? = null

    @Volatile
    private var userDepend: IHostUserDepend? = null

    @JvmStatic
    fun setUserDepend(depend: IHostUserDepend?) {
        userDepend = depend
    }

    @JvmStatic
    fun getUserDepend(): IHostUserDepend? = userDepend

    @Volatile
    private var geckoInfoDepend: XBridgeGeckoUpdateProvider? = null

    @JvmStatic
    fun setGeckoInfoDepend(depend: XBridgeGeckoUpdateProvider?) {
        geckoInfoDepend = depend
    }

    @JvmStatic
    fun getGeckoInfoDepend(): XBridgeGeckoUpdateProvider? = geckoInfoDepend

    @Volatile
    private var routerDepend: IHostRouterDepend? = null

    @JvmStatic
    fun setRouterDepend(depend: IHostRouterDepend?) {
        routerDepend = depend
    }

    @JvmStatic
    fun getRouterDepend(): IHostRouterDepend? = routerDepend

    @Volatile
    private var clipboardService: IClipboardService? = null

    @JvmStatic
    fun setClipboardService(service: IClipboardService?) {
        clipboardService = service
    }

    @JvmStatic
    fun getClipboardService(): IClipboardService? = clipboardService

    @JvmStatic
    fun setHostContextDepend(depend: IHostContextDepend?) {
        hostContextDepend = depend
    }

    @JvmStatic
    fun getHostContextDepend(): IHostContextDepend? = hostContextDepend

    @JvmStatic
    fun setNetworkDepend(depend: IHostNetworkDepend?) {
        networkDepend = depend
    }

    @JvmStatic
    fun getNetworkDepend(): IHostNetworkDepend? = networkDepend
}
