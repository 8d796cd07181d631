/*
 * Implements ITTWebViewService by delegating to TTWebSdk and TTWebViewManager. init times its
 * setup with the monotonic elapsed-realtime clock and catches any Throwable, logging it as an
 * error, so the cost is logged whether or not setup succeeded. Extension binding is skipped unless
 * TTWebSdk reports that its engine is in use. Render-process warm-up runs on a background logic
 * thread and ignores failures, and storage clearing passes the SDK's result to an optional
 * callback.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.ttwebview

import android.content.Context
import android.os.SystemClock
import android.util.Log
import android.webkit.ValueCallback
import android.webkit.WebView
import com.bytedance.lifeservice.crm.crossplatform_api.ttwebview.ITTWebViewService
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.bytedance.lynx.webview.TTWebSdk

class TTWebViewServiceImpl : ITTWebViewService {
    override fun init(context: Context) {
        val start = SystemClock.elapsedRealtime()
        try {
            TTWebViewManager.initialize(context)
        } catch (e: Throwable) {
            LsLog.error(TAG, "init ttwebview error", e)
        }
        // Example: a start of 1000 ms and a finish of 1250 ms log a cost of 250.
        Log.i(TAG, "init ttwebview cost " + (SystemClock.elapsedRealtime() - start))
    }

    override fun isTTWebViewUsing(): Boolean {
        return TTWebSdk.isTTWebView()
    }

    override fun bindTTWebViewExtensions(webview: WebView) {
        // Leaves the WebView untouched when TTWebSdk reports it is not active, so callers can bind
        // without checking first.
        if (!TTWebSdk.isTTWebView()) {
            return
        }
        TTWebViewManager.configureExtension(webview)
    }

    override fun setTTWebViewEnable(enable: Boolean) {
        TTWebSdk.setUseTTWebView(enable)
    }

    override fun getTTWebViewUA(): String {
        return TTWebSdk.getUserAgentString()
    }

    override fun getTTWebViewVersion(): String {
        return TTWebSdk.getLoadSoVersionCode()
    }

    override fun warmUp() {
        // Posted rather than run inline so the caller does not wait; a failure is dropped without
        // any log.
        LsThreadPool.postLogic(Runnable {
            try {
                TTWebSdk.warmupRenderProcess()
            } catch (ignore: Throwable) {
            }
        })
    }

    override fun clearStorage(callback: ValueCallback<Boolean?>?) {
        // The wrapper lets callers pass null: the SDK still receives a callback, and the value is
        // forwarded only when one was given.
        TTWebSdk.clearStorage(ValueCallback { value ->
            if (callback != null) {
                callback.onReceiveValue(value)
            }
        })
    }

    companion object {
        private const val TAG = "TTWebViewServiceImpl"
    }
}
