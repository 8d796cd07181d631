/*
 * Resolves a schema string to a screen by trying routes in order, and each step returns true on
 * success or falls through to the next. First, when asked, an http(s) url query parameter is
 * opened in a system browser. Next, external or browser-flagged schemas go to the cross-platform
 * ads activity. Then come the registered router service, SmartRouter or UrlRouter, and finally a
 * bullet page. A goto_log_key query parameter is sent as an analytics event before any routing,
 * and openByRouter reads SmartRouter's outcome from a BooleanRef written by RouterOpenCallback.
 */
package com.bytedance.lifeservice.crm.app_shell.ability.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.app_shell.ability.tracker.AppLogEvent
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformService
import com.bytedance.lifeservice.crm.model.router.RouterEnterFrom
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.router.UrlRouter
import com.bytedance.router.AbsOpenResultCallback
import com.bytedance.router.SmartRouter
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal object LsSchemaRouter {
    /**
     * 通过schema url 进行路由
     *
     * @param context 上下文
     * @param schema 路由内容
     * @param params 路由参数，目前支持以下参数
     *      useSysBrowser：是否需要用系统浏览器打开
     *      overFullScreen：是否全屏展示
     * */
    fun openSchemaInternal(
        context: Context = AppContextManager.getApplicationContext(),
        schema: String,
        params: JSONObject? = null,
        from: RouterEnterFrom? = null
    ): Boolean {
        var schemaInfo = schema
        var useSysBrowser = false
        var externalRoute = false
        // Any parse failure here is logged and routing goes on; the flags are read before the log
        // key, so a malformed goto_log_key JSON still leaves them set.
        try {
            val uri = Uri.parse(schema)
            // Only the exact value "1" counts, so "true" or "01" leave the route internal.
            externalRoute = uri.getQueryParameter("is_external_router") == "1"
            useSysBrowser = params?.optBoolean("useSysBrowser") == true
            uri.getQueryParameter("goto_log_key")?.let { logKey ->
                val key = JSONObject(logKey)
                val eventName = key.optString("event")
                if (!TextUtils.isEmpty(eventName)) {
                    val builder = AppLogEvent.factory.newBuilder(eventName)
                    // Common parameters are attached unless the log key sets need_common_params to
                    // false.
                    builder.putAll(key.optJSONObject("params"))
                        .send(key.optBoolean("need_common_params", true))
                }
            }

        } catch (ex: Exception) {
            LsLog.error("LsRouter", "openSchema", ex)
        }
        // 外链优先用系统浏览器打开
        if (useSysBrowser) {
            val urlRoute = Uri.parse(schemaInfo).getQueryParameter("url") ?: ""

            if ((urlRoute.startsWith("http://") || urlRoute.startsWith("https://"))) {
                if (openInBrowser(context, urlRoute)) {
                    return true
                }
            }
        }
        // Browser-flagged schemas reach here when the browser step did not open anything; if the
        // cross-platform service is missing, the result is false and no later route is tried.
        if (externalRoute || useSysBrowser) {
            return ServiceManager.get()
                .getService(ILsCrossPlatformService::class.java)
                ?.startAdsAppActivity(context, schemaInfo, null)
                ?: false
        }

        val routerResult =
            ServiceManager.get().getService(ILsRouterService::class.java).openSchema(schemaInfo, from)
        if (routerResult) {
            return true
        }
        var isOverFullScreen: Boolean? = null
        val routeResult = openByRouter(context, schemaInfo, params)
        if (routeResult) {
            return true
        }
        try {
            isOverFullScreen = params?.optBoolean("overFullScreen")
            val uriBuilder: Uri.Builder =
                Uri.parse(schemaInfo).buildUpon()
            schemaInfo = uriBuilder.build().toString()
            if (isOverFullScreen == true) {
                schemaInfo = schemaInfo.replace("/webview", "/webview_popup")
            }
        } catch (ex: Exception) {
            LsLog.error("LsRouter", "parse overFullScreen error", ex)
        }
        // The close-button flag is true only when the entry point is a code scan.
        return ServiceManager.get().getService(ILsRouterService::class.java)
            .openBulletPage(context, schemaInfo, from == RouterEnterFrom.SCAN_CODE)
    }

    private fun openByRouter(context: Context, schema: String, params: JSONObject?): Boolean {
        // Only with has_extra set is SmartRouter tried, and each extra value is passed as its
        // string form.
        if (params?.optBoolean("has_extra") == true) {
            val ref = Ref.BooleanRef()
            val routeBuilder =
                SmartRouter.buildRoute(context, schema).withCallback(RouterOpenCallback(ref))
            val extraParams: JSONObject? = params.optJSONObject("extra")
            if (extraParams != null) {
                val keySetIterator = extraParams.keys()
                if (keySetIterator != null) {
                    while (keySetIterator.hasNext()) {
                        val key = keySetIterator.next()
                        routeBuilder.withParam(key, extraParams.optString(key))
                    }
                }
            }
            routeBuilder.open()
            // True only if onSuccess ran before open() returned, because the ref is read
            // immediately afterwards.
            if (ref.element) {
                return true
            }
            LsLog.error(
                "LsRouter",
                "openSchemaByRouter with extra fail schema: $schema params: $params"
            )
        }
        // An Activity context is passed on to UrlRouter; any other context uses its context-free
        // overload.
        return if (context is Activity) {
            UrlRouter.getInstance().openUrl(context, schema)
        } else {
            UrlRouter.getInstance().openUrl(schema)
        }
    }

    /**
     * One matching app opens directly, several open a chooser, and none still opens a chooser; any
     * exception, such as no activity to start, makes the result false.
     */
    private fun openInBrowser(context: Context, url: String): Boolean {
        try {
            val intent = buildViewIntent(url, context)
            val resolves = context.packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_ALL
            )
            if (resolves.isNotEmpty()) {
                if (resolves.size == 1) {
                    context.startActivity(intent)
                } else {
                    context.startActivity(Intent.createChooser(intent, "请选择浏览器"))
                }
                return true
            } else {
                context.startActivity(Intent.createChooser(intent, "请选择浏览器"))
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    private fun buildViewIntent(url: String, context: Context): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addCategory(Intent.CATEGORY_BROWSABLE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }
        }
    }

    /**
     * Records the outcome in the shared ref: onSuccess sets it to true and onFail sets it to
     * false.
     */
    class RouterOpenCallback(private val ref: Ref.BooleanRef) : AbsOpenResultCallback() {
        override fun onSuccess() {
            ref.element = true
        }

        override fun onFail(code: String?, message: String?) {
            ref.element = false
        }
    }
}
