/*
 * Exposes the monitor's client registration and a persisted devtool switch through
 * IWebViewService. Adding and removing clients delegates to WebViewMonitor; the switch is stored
 * in StarkGlobalSp and reads true until set.
 */
package com.bytedance.stark.plugin.hybrid.webview

import com.bytedance.ies.stark.framework.service.webview.IWebViewService
import com.bytedance.ies.stark.util.StarkGlobalSp

class WebViewService : IWebViewService {

    private val KEY_DEVTOOL_ENABLE = "key_webview_devtool"

    override fun onCreate() {
    }

    override fun setWebViewLancetClient(client: WebViewLancetClient) {
        WebViewMonitor.addLancetClient(client)
    }

    override fun removeWebViewLancetClient(client: WebViewLancetClient) {
        WebViewMonitor.removeLancetClient(client)
    }

    override fun isDevToolEnable(): Boolean {
        // Defaults to true when no value has been written.
        return StarkGlobalSp.getBoolean(KEY_DEVTOOL_ENABLE, true)
    }

    override fun setDevToolEnable(enable: Boolean) {
        StarkGlobalSp.putBoolean(KEY_DEVTOOL_ENABLE, enable)
    }
}
