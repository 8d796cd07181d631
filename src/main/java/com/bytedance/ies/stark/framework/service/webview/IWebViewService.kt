/*
 * As an IAutoService sub-interface, any implementation listed for ServiceLoader is registered
 * under this interface by ServiceManager.initAutoServices. Plugins then reach it through
 * getService.
 */
package com.bytedance.ies.stark.framework.service.webview

import com.bytedance.ies.stark.framework.service.IAutoService
import com.bytedance.stark.plugin.hybrid.webview.WebViewLancetClient

/**
 * Lets the debug tool's plugins hook WebView calls and switch WebView debugging.
 */
interface IWebViewService : IAutoService {
    fun setWebViewLancetClient(client: WebViewLancetClient)

    fun removeWebViewLancetClient(client: WebViewLancetClient)

    fun isDevToolEnable(): Boolean

    fun setDevToolEnable(enable: Boolean)
}
