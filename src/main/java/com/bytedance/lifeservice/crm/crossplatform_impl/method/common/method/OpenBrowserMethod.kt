/*
 * Handles a bridge call that opens a URL. http and https addresses go to an external browser or an
 * in-app webview, and any other address goes to BulletUrlOpener with the current container
 * context. handleOpenUrl picks the route and reports the boolean outcome through the callback.
 * openWithBrowser reads openBrowserConfig to choose between a chooser-based launch
 * (openWithIntent, using buildViewIntent) and a direct resolveActivity launch; both fall back to
 * the same webview JSON payload. Every method first consults PatchProxy, and when it reports the
 * call as supported, the method returns without running its own body.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.crossplatform_api.settings.CrossPlatformSetting
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.BulletUrlOpener
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.BridgeContextUtils
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.OpenBrowserMethod as AbsOpenBrowserMethodIDL
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.OpenBrowserMethod.OpenBrowserParams
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.OpenBrowserMethod.OpenBrowserResult
import com.bytedance.lifeservice.crm.crossplatform_impl.utils.InputEventMonitor
import com.bytedance.news.common.settings.SettingsManager
import org.json.JSONObject

class OpenBrowserMethod : AbsOpenBrowserMethodIDL() {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun handle(params: OpenBrowserParams, callback: CompletionBlock<OpenBrowserResult>, type: XBridgePlatformType) {
        handleOpenUrl(params, callback, type)
    }

    fun handleOpenUrl(params: OpenBrowserParams, callback: CompletionBlock<OpenBrowserResult>, type: XBridgePlatformType){
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(params, callback, type), this, quickRedirect, false, 3260)
        // When PatchProxy takes the call, the body is skipped and this method never invokes the
        // callback itself.
        if (patchProxyResult.isSupported) {
            return
        }
        try {
            // The activity is only used for non-http routes; the http path fetches its own context
            // inside openWithBrowser.
            val activity = BridgeContextUtils.BulletContainerUtils.getContext(contextProviderFactory)
            val url = params.url
            var result = false
            // An empty url leaves result false, so the caller gets onFailure(0).
            if (!TextUtils.isEmpty(url)) {
                val lowerCaseUrl = url.lowercase()
                if (lowerCaseUrl.startsWith("http://") || lowerCaseUrl.startsWith("https://")) {
                    result = openWithBrowser(params)
                } else {
                    // 非 http(s) 链接交给容器路由打开
                    if (activity != null) {
                        // With a null activity, result stays false and the call fails without
                        // attempting the route.
                        result = BulletUrlOpener.openUrl(activity, url, false)
                    }
                }
            }
            // Success returns an empty OpenBrowserResult model, and every failure reports code 0.
            if (result) {
                callback.onSuccess(XBridgeUtils.createModel(OpenBrowserResult::class.java))
            } else {
                callback.onFailure(0)
            }
        } catch (e: Exception) {
            // Exceptions escaping openWithBrowser end here with the same code 0, such as
            // startActivity throwing in the direct-resolve branch or openSslocal throwing in its
            // fallback.
            callback.onFailure(0)
        }
    }

    private fun openWithBrowser(params: OpenBrowserParams): Boolean{
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(params), this, quickRedirect, false, 3256)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        val config =
            SettingsManager.obtain(CrossPlatformSetting::class.java).openBrowserConfig()
        // A missing config counts as disabled, so only an explicit isOpenNewBrowser of true takes
        // the chooser branch.
        val disableOpenNewBrowser = if (config != null) !config.isOpenNewBrowser else true
        if (!disableOpenNewBrowser) {
            // 查询全部可用浏览器打开，失败时回退到 webview
            val url = params.url
            val context =
                BridgeContextUtils.BulletContainerUtils.getContext(contextProviderFactory)
            // Short-circuit order matters. The external launch is tried only with a non-null
            // context and useExternalBrowser exactly true. If either is missing, or openWithIntent
            // returns false, openInWebView runs instead, so this branch returns false only when
            // openInWebView throws.
            val result = (context != null && params.useExternalBrowser == true && openWithIntent(
                context,
                url,
                params
            )) || openInWebView(context, url, params)
            return result
        } else {
            // 直接解析默认浏览器打开，解析不到时走 webview
            val url = params.url
            val context =
                BridgeContextUtils.BulletContainerUtils.getContext(contextProviderFactory)
            if (context != null && params.useExternalBrowser == true) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // resolveActivity yields a single match, so no chooser appears; that activity's
                // package and class are then set explicitly on the intent.
                val resolveInfo =
                    context.packageManager.resolveActivity(intent, 0x00020000) // MATCH_ALL = 0x00020000
                if (resolveInfo != null) {
                    intent.setClassName(
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name
                    )
                    context.startActivity(intent)
                    return true
                }
            }
            // This is reached when there is no context, useExternalBrowser is not true, or nothing
            // resolves. It builds the same payload as openInWebView: params JSON plus type
            // "webview" and args {"url": url}. It has no try/catch, so errors propagate to
            // handleOpenUrl.
            val arg = params.toJSON()
            arg.put("type", "webview")
            val args = JSONObject()
            args.put("url", url)
            arg.put("args", args)
            InputEventMonitor.openSslocal(context, arg)
            return true
        }
    }
    /**
     * Launches the intent from buildViewIntent after queryIntentActivities with the MATCH_ALL
     * flag. Exactly one match starts it directly; zero or several show a chooser. It returns false
     * only when something throws, such as startActivity, which lets openWithBrowser fall back to
     * the webview.
     */
    private fun openWithIntent(
        context: Context,
        url: String,
        params: OpenBrowserParams
    ): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(context, url, params), this, quickRedirect, false, 3257)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        return try {
            val intent = buildViewIntent(url, context)
            val listBrowser = context.packageManager.queryIntentActivities(
                intent,
                0x00020000 // MATCH_ALL = 0x00020000, 尝试从指定设备中发现所有匹配的应用，而非只有第一个
            )
            if (listBrowser.isNotEmpty()) {
                // 1)如果搜索到的浏览器数量不为1个，则弹出选择器供用户选择
                if (listBrowser.size == 1) {
                    context.startActivity(intent)
                } else {
                    context.startActivity(Intent.createChooser(intent, "请选择浏览器"))
                }
            } else {
                context.startActivity(Intent.createChooser(intent, "请选择浏览器"))
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
    /**
     * Hands params JSON with type "webview" and args {"url": url} to
     * InputEventMonitor.openSslocal, passing a possibly null context through unchanged. It returns
     * false only if building the JSON or the call throws.
     */
    private fun openInWebView(
        context: Context?,
        url: String?,
        params: OpenBrowserParams
    ): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(context, url, params), this, quickRedirect, false, 3258)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        return try {
            val arg = params.toJSON()
            arg.put("type", "webview")
            val args = JSONObject()
            args.put("url", url)
            arg.put("args", args)
            InputEventMonitor.openSslocal(context, arg)
            true
        } catch (e: java.lang.Exception) {
            false
        }
    }
    /**
     * Builds an ACTION_VIEW intent in the BROWSABLE category with FLAG_ACTIVITY_NEW_TASK, which
     * lets a non-activity context start it. EXTRA_ALLOW_MULTIPLE is added only on API 24 and
     * above.
     */
    private fun buildViewIntent(url: String?, context: Context?): Intent {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(url, context), this, quickRedirect, false, 3259)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Intent
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        return intent
    }
}
