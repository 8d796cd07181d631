/*
 * Opens Bullet container pages from schema strings through BulletRouter, and sets up the Bullet
 * context once, lazily, before any routing. The open overloads all forward to the five-argument
 * version, and a sixth variant adds an animation bundle. Each parses the schema, picks the routing
 * bid and merges the schema's query parameters with the caller's bundle into a RouterOpenConfig.
 * It also attaches one SchemaInterceptor, which rewrites the target URI: it swaps in the theme
 * colour, reshapes web URLs and appends optimisation parameters. How long the first setup took is
 * reported to the monitor service when one is registered.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.bullet.impl

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.bytedance.ies.bullet.base.BulletRouter
import com.bytedance.ies.bullet.core.BulletAbility
import com.bytedance.ies.bullet.core.BulletContainerManager
import com.bytedance.ies.bullet.core.BulletCoreAbility
import com.bytedance.ies.bullet.service.base.IMonitorReportService
import com.bytedance.ies.bullet.service.base.ReportInfo
import com.bytedance.ies.bullet.service.base.api.BaseServiceContext
import com.bytedance.ies.bullet.service.base.api.BaseServiceToken
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter
import com.bytedance.ies.bullet.service.base.lynx.ILynxKitService
import com.bytedance.ies.bullet.service.base.router.config.RouterOpenConfig
import com.bytedance.ies.bullet.service.base.web.IWebKitService
import com.bytedance.ies.bullet.service.schema.SchemaData
import com.bytedance.ies.bullet.service.schema.SchemaHandler
import com.bytedance.ies.bullet.service.schema.utils.getQueryParameterSafely
import com.bytedance.ies.bullet.service.sdk.SchemaInterceptor
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.api.IBulletService
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.api.BulletUrlBuilder
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.views.LoadingView
import com.bytedance.lifeservice.crm.crossplatform_impl.R
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.BulletInitializer2
import com.bytedance.lifeservice.crm.crossplatform_impl.utils.BundleUtils
import com.bytedance.lifeservice.crm.crossplatform_impl.utils.LocationMethodBase
import com.ss.android.agilelogger.ALog
import com.ss.android.ugc.aweme.framework.services.ServiceManager

import org.json.JSONObject

class BulletService : IBulletService {

    /**
     * Built on first use from getBulletBid(), so the Bullet context is always registered before
     * this ability exists; only getActivityById reads it.
     */
    private val bulletAbility: BulletAbility by lazy {
        BulletCoreAbility(getBulletBid())
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads register the Bullet context
     * and report the elapsed milliseconds just once; later reads return the constant alone.
     */
    private val defaultBid by lazy {
        val startMs = System.currentTimeMillis()
        BulletInitializer2.registerBulletContext()
        val endMs = System.currentTimeMillis()
        reportInitCoreDuration(endMs - startMs)
        "default_bid"
    }

    /**
     * Returns "default_bid" and forces one-time initialization as a side effect.
     */
    override fun getBulletBid(): String = ensureCoreProviderInitialized()

    /**
     * The shorter overloads pass null for every missing argument and end in the five-argument
     * open.
     */
    override fun open(context: Context, schema: String) {
        open(context, schema, null, null)
    }

    override fun open(context: Context, schema: String, bundle: Bundle?) {
        open(context, schema, null, bundle)
    }

    override fun open(context: Context, schema: String, packageName: String?) {
        open(context, schema, packageName, null)
    }

    override fun open(context: Context, schema: String, packageName: String?, bundle: Bundle?) {
        open(context, schema, packageName, bundle, null)
    }

    override fun open(
        context: Context,
        schema: String,
        packageName: String?,
        bundle: Bundle?,
        urlBuilder: BulletUrlBuilder?,
    ) {
        // Must come before BulletRouter.open so the Bullet context exists when routing starts.
        ensureCoreProviderInitialized()
        val uri = Uri.parse(schema)
        // A schema ending in "?bid=foo" routes under "foo"; with no bid parameter, routing uses
        // "default_bid".
        val bid = uri.getQueryParameterSafely("bid") ?: "default_bid"
        val config = RouterOpenConfig()
        val userBundle = BundleUtils.toBundle(uri)
        // The query parameters are copied first and the caller's bundle is put after them, so a
        // caller key overwrites a query key of the same name.
        bundle?.let {
            userBundle.putAll(it)
        }
        config.bundle = userBundle
        // An empty list is passed when no package name is given.
        config.packageNames = ArrayList<String>().apply {
            packageName?.let { this.add(it) }
        }
        config.interceptors = getConvertHook(context, uri, packageName, urlBuilder)
        BulletRouter.open(context, uri, config, bid)
    }

    /**
     * Repeats the five-argument open step for step, apart from the animation bundle, so changes to
     * one must be mirrored in the other.
     */
    override fun open(
        context: Context, schema: String,
        packageName: String?,
        bundle: Bundle?,
        animationBundle: Bundle?,
        urlBuilder: BulletUrlBuilder?,
    ) {
        ensureCoreProviderInitialized()
        val uri = Uri.parse(schema)
        val bid = uri.getQueryParameterSafely("bid") ?: "default_bid"
        val config = RouterOpenConfig()
        val userBundle = BundleUtils.toBundle(uri)
        bundle?.let {
            userBundle.putAll(it)
        }
        config.bundle = userBundle
        config.animationBundle = animationBundle
        config.packageNames = ArrayList<String>().apply {
            packageName?.let { this.add(it) }
        }
        config.interceptors = getConvertHook(context, uri, packageName, urlBuilder)
        BulletRouter.open(context, uri, config, bid)
    }

    /**
     * Gives back the same uri in every branch.
     */
    private fun appendScale(uri: Uri): Uri {
        if (!uri.isHierarchical) return uri

        val urlStr = uri.toString()
        if (urlStr.contains("font_scale")) {
            return uri
        }
        return uri
    }

    private fun getConvertHook(
        context: Context,
        uri: Uri,
        packageName: String?,
        urlBuilder: BulletUrlBuilder?,
    ): List<SchemaHandler> {

        return ArrayList<SchemaHandler>().apply {
            add(object : SchemaInterceptor {
                override fun convert(data: SchemaData): Boolean {
                    // The theme colour swap applies to every scheme, before the web-page check.
                    var newUri = replaceAppTheme(context, data.getUri())
                    // only web pages (http/https or webview schemas) get their url rewritten
                    val isWebPage = when (data.getScheme()) {
                        "http", "https" -> true
                        else -> data.getHost()?.contains("webview") == true
                    }
                    if (isWebPage) {
                        var schema = newUri.toString();
                        // The cutout handling is looked up through ServiceManager, not called on
                        // this instance, so whichever IBulletService is registered there does the
                        // work.
                        schema = ServiceManager.get().getService(IBulletService::class.java)
                            .checkNeedCutOutParam(schema)
                        // A query value of exactly "1" is copied into the bundle as "add_common",
                        // so the URL builder below can see it in the bundle.
                        val append = data.getQueryItems()[QUERY_KEY_APPEND_COMMON_PARAMS] as? String
                        if (append?.takeIf { it == "1" } != null) {
                            data.getBundle()?.putString(BUNDLE_KEY_APPEND_COMMON_PARAMS, "1")
                        }
                        // When there is no builder, or it returns null, the cutout-processed
                        // schema string is parsed instead.
                        val builtUri = urlBuilder?.buildUrl(schema, data.getBundle())
                        newUri = if (builtUri == null) {
                            Uri.parse(schema)
                        } else {
                            builtUri
                        }
                    }
                    // Runs for every scheme, but only when the schema data has a bundle; this
                    // class's appendOptimizeParams leaves the URI unchanged.
                    data.getBundle()?.let { bundle ->
                        newUri = ServiceManager.get().getService(IBulletService::class.java)
                            .appendOptimizeParams(newUri, bundle)
                    }

                    data.setUri(newUri)
                    return true
                }
            })
        }
    }

    /**
     * The context is not used; the container is closed by its id alone.
     */
    override fun close(context: Context, containerID: String): Boolean {
        return BulletRouter.close(containerID)
    }

    /**
     * Unlike open, this adds no bid, no interceptors and no query-parameter bundle; only the
     * caller's bundle, or an empty one, is passed.
     */
    override fun directOpen(context: Context, bulletSchema: String, bundle: Bundle?) {
        ensureCoreProviderInitialized()
        val uri = Uri.parse(bulletSchema)
        val config = RouterOpenConfig()
        config.bundle = bundle ?: Bundle()
        BulletRouter.open(context, uri, config)
    }

    /**
     * Reading defaultBid triggers the one-time registration on first call.
     */
    private fun ensureCoreProviderInitialized(): String {
        return defaultBid
    }

    private fun reportInitCoreDuration(duration: Long?) {
        // If no monitor service is registered, the duration is dropped without a report.
        val monitor =
            ServiceCenter.Companion.instance().get(IMonitorReportService::class.java) ?: return
        val info = ReportInfo("bdx_monitor_bullet_core_init")

        val metrics = JSONObject().apply {
            put("duration", duration)
        }

        info.metrics = metrics
        monitor.report(info)
    }

    override fun getActivityById(reactId: String): Activity? {
        // Returns null if no container has this id or its context is not an Activity.
        return (bulletAbility.getBulletContainer(reactId)?.bulletContext?.context as? Activity)
    }

    /**
     * Builds a token under "default_bid" from the container manager's application and debug flag,
     * then initializes the matching kit if that kit service is registered.
     */
    override fun ensureInitialized(kitClass: Class<*>) {
        ensureCoreProviderInitialized()
        val token = BaseServiceToken(
            "default_bid",
            BaseServiceContext(
                BulletContainerManager.Companion.getInstance().getApplication() as android.content.Context,
                BulletContainerManager.Companion.getInstance().isDebug()
            )
        )
        // isAssignableFrom matches when kitClass is the kit interface or one of its supertypes;
        // since the first matching branch wins, passing Any::class.java initializes only the Lynx
        // kit.
        when {
            kitClass.isAssignableFrom(ILynxKitService::class.java) -> {
                ServiceCenter.Companion
                    .instance()
                    .get(ILynxKitService::class.java)
                    ?.initKit(token)
            }

            kitClass.isAssignableFrom(IWebKitService::class.java) -> {
                ServiceCenter.Companion
                    .instance()
                    .get(IWebKitService::class.java)
                    ?.initKit(token)
            }
        }
    }

    override fun checkNeedCutOutParam(url: String): String {
        // Falls back to the unchanged url when the handler returns null.
        return LocationMethodBase.INSTANCE.handleCutoutUrl(url) ?: url
    }

    override fun getBulletLoadingView(context: Context): View {
        return LoadingView(context)
    }

    private fun replaceAppTheme(context: Context, uri: Uri): Uri {
        // Only the literal value "app_theme" is replaced; if the colour lookup fails, the literal
        // stays in the URI.
        if (uri.getQueryParameterSafely(QUERY_KEY_CONTAINER_BG_COLOR) == QUERY_VALUE_APP_THEME) {
            val themeColor = context.getThemeColor()
            if (themeColor != null) {
                ALog.d(TAG, "replace app_theme with $themeColor")
                return uri.replaceQueryString(QUERY_KEY_CONTAINER_BG_COLOR, themeColor)
            }
        }
        return uri
    }

    /**
     * Rebuilds the query without key and appends key at the end, so
     * "?a=1&container_bgcolor=app_theme&b=2" becomes "?a=1&b=2&container_bgcolor=<colour>";
     * getQueryParameter keeps only the first value of a repeated name.
     */
    private fun Uri.replaceQueryString(key: String, newValue: String?): Uri {
        if (!isHierarchical) return this

        val builder = buildUpon().clearQuery()
        val names = queryParameterNames
        for (name in names) {
            if (name != key) {
                builder.appendQueryParameter(name, getQueryParameter(name))
            }
        }
        builder.appendQueryParameter(key, newValue)
        return builder.build()
    }

    /**
     * Opaque 0xFF112233 gives hex "ff112233", then "112233" + "ff" = "112233ff"; any exception
     * during the resource lookup yields null.
     */
    private fun Context.getThemeColor(): String? {
        return runCatching {
            val color = Integer.toHexString(
                ContextCompat.getColor(
                    this,
                    R.color.BGPrimary
                )
            )
            // ARGB hex to RGBA hex
            color.takeLast(6) + color.dropLast(6)
        }.getOrNull()
    }

    /**
     * Uses the same ARGB-to-RGBA reordering as getThemeColor, but reads the TextPrimary colour.
     */
    private fun Context.getTextColor(): String? {
        return runCatching {
            val color =
                Integer.toHexString(
                    ContextCompat.getColor(
                        this,
                        R.color.TextPrimary
                    )
                )
            // ARGB hex to RGBA hex
            color.takeLast(6) + color.dropLast(6)
        }.getOrNull()
    }


    /**
     * Returns the URI unchanged, so the interceptor's last step has no effect while this class is
     * the registered service.
     */
    override fun appendOptimizeParams(uri: Uri, bundle: Bundle): Uri {
        return uri
    }

    /**
     * Always reports the optimization as hit.
     */
    override fun hitJsbMemoryOptimization(): Boolean {
        return true
    }

    companion object {
        private const val QUERY_KEY_LOCATION_PERMISSION = "location_permission"
        private const val QUERY_KEY_USE_LOCATION = "use_location"
        private const val TAG = "BulletService"
        private const val QUERY_VALUE_APP_THEME = "app_theme"
        private const val QUERY_KEY_CONTAINER_BG_COLOR = "container_bgcolor"
        /**
         * The query flag is read under this key, and the bundle flag is written under
         * BUNDLE_KEY_APPEND_COMMON_PARAMS.
         */
        private const val QUERY_KEY_APPEND_COMMON_PARAMS = "append_common_params"
        private const val BUNDLE_KEY_APPEND_COMMON_PARAMS = "add_common"
        private const val PATH_SEPARATOR = '/'
    }

}
