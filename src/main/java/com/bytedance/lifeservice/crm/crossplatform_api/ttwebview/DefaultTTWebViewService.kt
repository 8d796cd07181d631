/*
 * Implements ITTWebViewService without doing any real work. Each query returns a fixed value:
 * false, or an empty string. The warm-up, enable and storage-clear calls have empty bodies. init
 * and bindTTWebViewExtensions only run the PatchProxy check and then return with nothing done.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.ttwebview

import android.content.Context
import android.webkit.ValueCallback
import android.webkit.WebView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class DefaultTTWebViewService : ITTWebViewService {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun init(context: Context) {
        if (PatchProxy.proxy(
                arrayOf(context), this, changeQuickRedirect, false, 2499
            ).isSupported
        ) return

    }

    override fun warmUp() {
        //no-op
    }

    override fun setTTWebViewEnable(enable: Boolean) {
        //no-op
    }

    override fun isTTWebViewUsing(): Boolean = false

    override fun getTTWebViewVersion(): String = ""

    override fun getTTWebViewUA(): String = ""

    override fun bindTTWebViewExtensions(webview: WebView) {
        if (PatchProxy.proxy(
                arrayOf(webview), this, changeQuickRedirect, false, 2498
            ).isSupported
        ) return

    }

    /**
     * The callback is never invoked, so a caller waiting on it gets no result.
     */
    override fun clearStorage(callback: ValueCallback<Boolean>?) {
        //no-op
    }
}
