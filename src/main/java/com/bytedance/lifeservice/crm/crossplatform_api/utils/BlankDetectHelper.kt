/*
 * Attaches BlankManager blank-page detection to the view inside a BulletContainerView.
 * initBlankDetect takes the container's real view and derives a page URL from the schema. It then
 * registers the view with BlankManager as a WEB or LYNX page. For web pages it also adds a
 * BlankDetectWebClient, which forwards WebView page-start, page-finish and error callbacks to the
 * BlankCallback wrapper built from that registration. Exceptions raised after the PatchProxy check
 * are caught and logged rather than passed to the caller.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.utils

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import com.bytedance.android.standard.tools.log.LevelLogger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.service.base.web.WebKitResourceError
import com.bytedance.ies.bullet.service.base.web.WebKitResourceRequest
import com.bytedance.ies.bullet.service.base.web.WebKitViewClient
import com.bytedance.ies.bullet.service.schema.utils.getQueryParameterSafely
import com.bytedance.ies.bullet.ui.common.BulletContainerView
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.views.DefaultBulletRootContainer
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.wrapper.BulletHostView
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.wrapper.BulletWebWrapper
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.ls.sdk.blank.BlankCallback
import com.bytedance.ls.sdk.blank.BlankManager
import com.bytedance.ls.sdk.blank.PageType
import com.bytedance.ls.sdk.blank.WebViewCallbackWrapper
import com.zenlafen.tasm.LynxView

object BlankDetectHelper {
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Only a WebView or a LynxView returned by kitView?.realView() is handled. A null kitView or
     * any other view type makes the method do nothing. blankType is handed to
     * BlankManager.register unchanged.
     */
    fun initBlankDetect(lifecycleOwner: LifecycleOwner, bulletContainerView: BulletContainerView, schema: String, blankType: Int) {
        if (PatchProxy.proxy(
                arrayOf(lifecycleOwner, bulletContainerView, schema, blankType),
                this,
                changeQuickRedirect,
                false,
                2508
            ).isSupported
        ) return

        try {
            val viewService = bulletContainerView.kitView
            val view = viewService?.realView()
            if (view is WebView) {
                // Stays as the full schema when parsing throws or when neither query parameter is
                // present.
                var url: String = schema
                try {
                    val uri = Uri.parse(schema)

                    // url takes precedence over surl here; the Lynx branch below reads only surl.
                    val web = uri.getQueryParameterSafely("url") ?: uri.getQueryParameterSafely("surl")
                    if (web != null) {
                        // Keeps the text before the first '?', so a/b?x=1 becomes a/b. split
                        // always returns at least one element, so index 0 exists even when there
                        // is no '?'.
                        url = web.split("?")[0]
                    }
                } catch (e: Exception) {
                    LsLog.error("BlankDetectHelper", "uri is error", e)
                }

                // The returned wrapper binds this registration to the view and is what the web
                // client later reports into.
                val wrapper = BlankManager.register(lifecycleOwner, PageType.WEB, view, url, blankType)
                // The as? cast yields null when the provided host is not a BulletWebWrapper, and
                // the check below then skips adding the client.
                val host = bulletContainerView.providerFactory.provideInstance(BulletHostView::class.java) as? BulletWebWrapper
                // 如果是web容器才添加回调
                if (host is DefaultBulletRootContainer) {
                    // Without this client a web page is still registered, but no page or error
                    // callbacks from this helper reach BlankManager.
                    host.addWebViewClient(BlankDetectWebClient(WebViewCallbackWrapper(view, wrapper)))
                }
            } else if (view is LynxView) {
                var url: String = schema
                try {
                    val uri = Uri.parse(schema)
                    // Same query stripping as the web branch; a schema without surl registers
                    // under the whole schema string.
                    val web = uri.getQueryParameterSafely("surl")
                    if (web != null) {
                        url = web.split("?")[0]
                    }
                } catch (e: Exception) {
                    LevelLogger.e("BlankDetectHelper", "uri is error", e)
                }
                // The returned wrapper is not kept, and no callback client is attached for Lynx
                // views.
                BlankManager.register(lifecycleOwner, PageType.LYNX, view, url, blankType)
            }
        } catch (e: Exception) {
            LsLog.error("BlankDetectHelper", "initBlankDetect error", e)
        }

    }

    /**
     * Every override runs the PatchProxy check, then super, then reports to lifeCycle. Because
     * super runs first, the base WebKitViewClient behaviour is kept. Overloads cover both the
     * android.webkit signatures and the WebKitResourceRequest/WebKitResourceError ones.
     */
    class BlankDetectWebClient(private val lifeCycle: BlankCallback) : WebKitViewClient() {

        companion object {
            @JvmStatic
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            if (PatchProxy.proxy(
                    arrayOf(view, url, favicon),
                    this,
                    changeQuickRedirect,
                    false,
                    2503
                ).isSupported
            ) return

            super.onPageStarted(view, url, favicon)
            // Starts as the raw url, so the raw value is still reported if the split throws; a
            // null url reports null. For example, page?a=1 is reported as page.
            var receiverUrl = url
            try {
                receiverUrl = url?.split("?")?.get(0)
            } catch (e: Exception) {
                LsLog.error("BlankDetectHelper", "uri is error", e)
            }

            lifeCycle.report(receiverUrl)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            if (PatchProxy.proxy(
                    arrayOf(view, url),
                    this,
                    changeQuickRedirect,
                    false,
                    2504
                ).isSupported
            ) return

            super.onPageFinished(view, url)
            // Passes the url exactly as received, without the query stripping done in
            // onPageStarted.
            lifeCycle.reportFailure(url)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            if (PatchProxy.proxy(
                    arrayOf(view, request, error),
                    this,
                    changeQuickRedirect,
                    false,
                    2500
                ).isSupported
            ) return

            super.onReceivedError(view, request, error)
            // Reports the WebView's current url rather than the failing request's url, together
            // with a string label.
            lifeCycle.reportWithValue(view?.url, "onReceivedError")
        }

        /**
         * Same reporting as the android.webkit overload above, for the
         * WebKitResourceRequest/WebKitResourceError variant.
         */
        override fun onReceivedError(view: WebView?, request: WebKitResourceRequest?, error: WebKitResourceError?) {
            if (PatchProxy.proxy(
                    arrayOf(view, request, error),
                    this,
                    changeQuickRedirect,
                    false,
                    2507
                ).isSupported
            ) return

            super.onReceivedError(view, request, error)
            lifeCycle.reportWithValue(view?.url, "onReceivedError")
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            if (PatchProxy.proxy(
                    arrayOf(view, handler, error),
                    this,
                    changeQuickRedirect,
                    false,
                    2501
                ).isSupported
            ) return

            super.onReceivedSslError(view, handler, error)
            // Runs after the base SSL handling, and passes the view's url with its own label.
            lifeCycle.reportWithValue(view?.url, "onReceivedSslError")
        }

        override fun onReceivedHttpError(view: WebView?, request: WebKitResourceRequest?, errorResponse: WebResourceResponse?) {
            if (PatchProxy.proxy(
                    arrayOf(view, request, errorResponse),
                    this,
                    changeQuickRedirect,
                    false,
                    2505
                ).isSupported
            ) return

            super.onReceivedHttpError(view, request, errorResponse)
            lifeCycle.reportWithValue(view?.url, "onReceivedHttpError")
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            if (PatchProxy.proxy(
                    arrayOf(view, request, errorResponse),
                    this,
                    changeQuickRedirect,
                    false,
                    2502
                ).isSupported
            ) return

            super.onReceivedHttpError(view, request, errorResponse)
            // android.webkit variant of the HTTP error callback; errorResponse itself is not
            // forwarded.
            lifeCycle.reportWithValue(view?.url, "onReceivedHttpError")
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            if (PatchProxy.proxy(
                    arrayOf(view, errorCode, description, failingUrl),
                    this,
                    changeQuickRedirect,
                    false,
                    2506
                ).isSupported
            ) return
            super.onReceivedError(view, errorCode, description, failingUrl)
            // Only view?.url and the label reach lifeCycle; errorCode, description and failingUrl
            // are not reported.
            lifeCycle.reportWithValue(view?.url, "onReceivedHttpError")
        }
    }
}
