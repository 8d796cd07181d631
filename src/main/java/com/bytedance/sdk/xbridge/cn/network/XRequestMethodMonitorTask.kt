/*
 * Reports one finished request to the monitoring library that matches the container which issued
 * it. The request's URL, method, code, timing, message, size, request id and trace id are fixed at
 * construction. run() copies them into either a Lynx or a WebView resource record, chosen by the
 * registry's platform type. The task holds no state beyond these fields.
 */
package com.bytedance.sdk.xbridge.cn.network

import android.webkit.WebView
import com.bytedance.android.monitorV2.entity.ResourceInfo2
import com.bytedance.android.monitorV2.lynx.LynxViewMonitor
import com.bytedance.android.monitorV2.lynx.data.entity.LynxResourceInfo
import com.bytedance.android.monitorV2.webview.MonitorV2WebViewHelper
import com.bytedance.sdk.xbridge.cn.PlatformType
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.zenlafen.tasm.LynxView

internal class XRequestMethodMonitorTask(private val bridgeContext: BridgeMethodRegistry,
    private val url: String,
    private val method: String,
    private val code: Int,
    private val timing: Int,
    private val message: String,
    private val size: Int,
    private val requestId: String,
    private val traceId: String) :
    Runnable {
    override fun run() {
        when (bridgeContext.platformType) {
            // For Lynx the engine view is cast with as?, so a view of another type is passed on as
            // null rather than skipping the report.
            PlatformType.LYNX -> {
                LynxViewMonitor.instance.reportResource(bridgeContext.engineView as? LynxView,
                    LynxResourceInfo().also {
                        it.setUrl(url)
                        it.setMethod(method)
                        it.setCode(code)
                        it.setTiming(timing)
                        it.setMessage(message)
                        it.setSize(size)
                        it.setRequestId(requestId)
                        it.setTraceId(traceId)
                    })
            }
            // For web, the report is made only when the engine view really is a WebView; otherwise
            // nothing is sent.
            PlatformType.WEB -> {
                (bridgeContext.engineView as? WebView)?.let {
                    MonitorV2WebViewHelper.getMonitor().reportResource(it,
                        ResourceInfo2().also {
                            it.url = url
                            it.method = method
                            it.code = code
                            it.timing = timing
                            it.message = message
                            it.size = size
                            it.requestId = requestId
                            it.traceId = traceId
                        })
                }
            }
            else -> {}
        }
    }
}
