/*
 * Bridge method that cancels web downloads for URLs sent from the page. handle first needs the
 * application and an existing rl_resource_offline folder in its cache directory, then passes each
 * URL to the shared WebDownloader for cancellation. The callback gets code 1 after cancel requests
 * go out and code 0 on each early exit.
 */
package com.bytedance.ies.bullet.kit.web.jsbridge

import com.bytedance.ies.bullet.core.kit.bridge.BridgeMethod
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.kit.resourceloader.ApplicationHolder
import com.bytedance.ies.bullet.kit.web.download.WebDownloader
import com.bytedance.ies.bullet.service.base.BulletLogger
import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod
import com.bytedance.sdk.xbridge.cn.protocol.XBridgeMethodProtocol

import java.io.File

import org.json.JSONObject

class CancelDownloadWebMethod(providerFactory: ContextProviderFactory) : BridgeMethod(providerFactory), XBridgeMethodProtocol {

    override var access = IBridgeMethod.Access.PRIVATE

    override val name: String = "bullet.cancelDownloadWeb"
    override var needCallback: Boolean = false

    companion object {

    }

    /**
     * Returning true lets this handler run off the main thread.
     */
    override fun canRunInBackground(): Boolean {
        return true
    }

    override fun handle(params: JSONObject, callback: IBridgeMethod.ICallback) {
        // Without an application, the cache folder can't be located, so the else branch replies 0.
        val context = ApplicationHolder.getApplication()
        if (context != null) {
            val file = File(context.cacheDir, "rl_resource_offline")
            // A missing cache folder means nothing to cancel: reply 0 without touching the
            // downloader.
            if (!file.exists()) {
                callback.onComplete(JSONObject().apply {
                    put("code", 0)
                })
                return
            }
            // A missing or empty array also replies 0, e.g. {"urls": []}.
            val urls = params.optJSONArray("urls")
            if (urls == null || urls.length() == 0) {
                callback.onComplete(JSONObject().apply {
                    put("code", 0)
                })
                return
            }
            for (i in 0 until urls.length()) {
                val url = urls.getString(i)
                BulletLogger.printLog("$name start cancel $url", tag = "XPreload")
                val downloader = WebDownloader.getInstance()
                downloader.cancel(url)
            }
            // Code 1 is sent without checking what cancel did for any URL.
            callback.onComplete(JSONObject().apply {
                put("code", 1)
            })
        } else {
            callback.onComplete(JSONObject().apply {
                put("code", 0)
            })
        }
    }
}
