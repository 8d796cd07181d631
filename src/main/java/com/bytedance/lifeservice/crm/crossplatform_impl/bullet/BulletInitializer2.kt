/*
 * Builds the Bullet container's global context once and registers it. registerBulletContext forces
 * bulletContextLazy, which pulls every other lazy config through the resolve functions, so each
 * piece is built on first use and reused afterwards. The context receives the schema interceptors,
 * network client, page, resource-loader, reporter and monitor configs, plus the view, web,
 * prefetch and bridge services. Once the context is built, bridge auth is initialised with
 * BulletHostImpl. BulletHostImpl supplies app identity, a Keva-backed permission store and a plain
 * POST client.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.bullet

import android.app.Application
import android.net.Uri
import android.webkit.URLUtil
import com.bytedance.apm.ApmAgent
import com.bytedance.ies.bullet.base.BulletKitContext
import com.bytedance.ies.bullet.core.common.DebugInfo
import com.bytedance.ies.bullet.core.kit.service.IBridgeService
import com.bytedance.ies.bullet.kit.resourceloader.CdnDownloadDepender
import com.bytedance.ies.bullet.kit.web.service.IWebGlobalConfigService
import com.bytedance.ies.bullet.service.base.IPrefetchService
import com.bytedance.ies.bullet.service.base.IReporter
import com.bytedance.ies.bullet.service.base.IViewService
import com.bytedance.ies.bullet.service.base.MonitorConfig
import com.bytedance.ies.bullet.service.base.resourceloader.config.GeckoConfig
import com.bytedance.ies.bullet.service.base.resourceloader.config.ICdnDownloadDepender
import com.bytedance.ies.bullet.service.base.resourceloader.config.ResourceLoaderConfig
import com.bytedance.ies.bullet.service.base.utils.removeQuery
import com.bytedance.ies.bullet.service.base.web.IWebKitService
import com.bytedance.ies.bullet.service.page.PageConfig
import com.bytedance.ies.bullet.service.schema.SchemaData
import com.bytedance.ies.bullet.service.schema.utils.getQueryParameterSafely
import com.bytedance.ies.bullet.service.sdk.SchemaConfig
import com.bytedance.ies.bullet.service.sdk.param.StringValueParam
import com.bytedance.ies.bullet.service.webkit.WebKitService
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.keva.Keva
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.views.BulletViewService
import com.bytedance.lifeservice.crm.crossplatform_api.gecko.GeckoXNetImpl
import com.bytedance.lifeservice.crm.crossplatform_api.gecko2.OfflineBundleManager
import com.bytedance.lifeservice.crm.crossplatform_api.settings.CrossPlatformSetting
import com.bytedance.lifeservice.crm.crossplatform_api.utils.gecko.RegionUtils
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.initialize.ILsWebGlobalConfigService
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.initialize.LsBridgeService
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.initialize.LsWebGlobalConfigService
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.interceptor.LsLoadingInterceptor
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.ui.BulletContainerActivity
import com.bytedance.lifeservice.crm.crossplatform_impl.method.optimize.prefetch.LsPrefetchService
import com.bytedance.lifeservice.crm.netrequest.NetRequestManager
import com.bytedance.lifeservice.crm.netrequest.StringTypedOutput
import com.bytedance.lifeservice.crm.utils.LocalTestUtils
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.sdk.xbridge.cn.auth.AuthStorage
import com.bytedance.sdk.xbridge.cn.auth.BridgeAuthHost
import com.bytedance.ttnet.utils.RetrofitUtils
import com.ss.android.common.applog.AppLog
import com.ss.android.common.applog.TeaAgent
import org.json.JSONObject
import java.util.LinkedList

/**
 * Its only state is Kotlin lazy values. Their default synchronized mode builds each one at most
 * once, even when several threads call registerBulletContext.
 */
object BulletInitializer2 {

    /**
     * One host instance serves the whole process; publicHostImpl hands it out typed only as
     * BridgeAuthHost.
     */
    private val hostImpl: BridgeAuthHost = BulletHostImpl()
    val publicHostImpl: BridgeAuthHost
        get() = hostImpl

    /**
     * Repeated calls hand the registry the same cached context instance, because bulletContextLazy
     * builds it only on the first call.
     */
    fun registerBulletContext() {
        val bulletContext = resolveBulletContext()
        com.bytedance.ies.bullet.base.BulletKitContextRegistry.register(bulletContext)
    }

    /**
     * Each resolve function just reads its lazy, so whichever caller comes first pays the build
     * cost and later callers get the same object.
     */
    private fun resolveResourceLoaderConfig(): ResourceLoaderConfig {

        return resourceLoaderConfigLazy.value

    }

    private fun resolveReporter(): IReporter {

        return reporterLazy.value

    }

    private fun resolveMonitorConfig(): MonitorConfig {

        return monitorConfigLazy.value

    }

    private fun resolveSdk(): SchemaConfig {

        return sdkLazy.value

    }

    private fun resolvePageConfig(): PageConfig {

        return pageConfigLazy.value

    }

    private fun resolveBulletContext(): BulletKitContext {

        return bulletContextLazy.value

    }

    /**
     * The first read of OfflineBundleManager's host, patterns and access key fixes them for this
     * config for the rest of the process.
     */
    private val resourceLoaderConfigLazy = lazy {
        val geckoHost = OfflineBundleManager.getInstance().geckoHost
        val region: String = RegionUtils.getCountry()
        val urlPatternList: MutableList<String> = mutableListOf("ecom_prefix", "/obj/byte-gurd-source/1325/gecko/resource", "/obj/byte-gurd-source/1325/gecko/resource")
        // Extra patterns are appended after the fixed entries in source order, skipping empty
        // strings and any already present. For example, ["", "a", "ecom_prefix"] adds only "a".
        for (item in OfflineBundleManager.getInstance().urlPatterns) {
            val string: String = item.toString()
            if (string.isNotEmpty() && !urlPatternList.contains(string)) {
                urlPatternList.add(string)
            }
        }
        val appId = AppContextManager.getAppId().toString()

        val version = AppContextManager.getBussinessVersionName()
        // A missing server device id becomes an empty string rather than null.
        val deviceId = TeaAgent.getServerDeviceId() ?: ""
        val cdnDownloadDepender: ICdnDownloadDepender = CdnDownloadDepender()
        val xNetDepender = GeckoXNetImpl(AppContextManager.getApplicationContext())
        // The arguments are positional, so their order must match the ResourceLoaderConfig
        // constructor; the null slots leave those dependers unset.
        ResourceLoaderConfig(
            geckoHost,
            region,
            urlPatternList,
            appId,
            version,
            deviceId,
            GeckoConfig(
                OfflineBundleManager.getInstance().accessKey,
                "offlineX",
                com.bytedance.ies.bullet.kit.resourceloader.GeckoOfflineDepender()
            ),
            null,
            cdnDownloadDepender,
            null,
            xNetDepender
        )
    }

    private val reporterLazy = lazy {
        BulletReporterImpl()
    }

    private val monitorConfigLazy = lazy {
        MonitorConfig.Builder().containerName("bullet").bizTag("xiaobang_default").build()
    }


    /**
     * The schema steps are added to the config in this order. UrlParamsInterceptor can replace the
     * whole URI with one that carries common params, and Xbridge3Interceptor appends a parameter
     * to the URI it reads.
     */
    private val sdkLazy = lazy {
        SchemaConfig(com.bytedance.ies.bullet.service.schema.SchemaConfigKey("default_bid")).apply {
            addInterceptor(UrlParamsInterceptor())
            addInterceptor(com.bytedance.ies.bullet.service.schema.a.a_2("default_bid"))
            addInterceptor(com.bytedance.ies.bullet.service.schema.a.c())
            // 使用Webview自己的title
            addInterceptor(WebviewTitleInterceptor())
            // 使用XBridge3
            addInterceptor(Xbridge3Interceptor())
            addInterceptor(LsLoadingInterceptor())
        }

    }

    private val pageConfigLazy = lazy {
        PageConfig(BulletContainerActivity::class.java)
    }

    /**
     * The debug tag view is always switched on in DebugInfo, but debug mode itself follows the
     * saved local-test flag.
     */
    private val bulletContextLazy: Lazy<BulletKitContext> = lazy {
        BulletKitContext(AppContextManager.getApplicationContext() as Application, "default_bid").apply {
            val isLocalTest: Boolean = LocalTestUtils.isLocalTestSaved(AppContextManager.getApplicationContext())
            val debugInfo = DebugInfo()
            debugInfo.setShowDebugTagView(true)
            setDebug(isLocalTest)
            setDebugInfo(debugInfo)
            setSchemaConfig(resolveSdk())
            // Network identity is read once here: app id, version, install id, device id and
            // channel. BulletNetworkClient performs the actual requests.
            setNetwork(
                com.bytedance.ies.bullet.service.base.a.d(
                    com.bytedance.ies.bullet.service.base.a.a_2(
                        AppContextManager.getAppId().toString(),
                        AppContextManager.getBussinessVersionName(),
                        TeaAgent.getInstallId(),
                        TeaAgent.getServerDeviceId(),
                        AppContextManager.getChannel()
                    ),
                    BulletNetworkClient()
                )
            )
            setPageConfig(resolvePageConfig())
            setResourceLoaderConfig(resolveResourceLoaderConfig())
            setReporter(resolveReporter(), resolveMonitorConfig())

            // The view and WebKit services are registered before Lynx is initialised with this
            // context.
            registerService(IViewService::class.java, BulletViewService)
            registerService(IWebKitService::class.java, WebKitService())
            BulletLynxConfig.initLynx(this)
            registerService(com.bytedance.android.anniex.ability.service.IAnnieXAbilityService::class.java, com.bytedance.android.anniex.ability.DefaultAnnieXAbilityService())

            // The same instance serves both config service keys
            val webGlobalConfigService = LsWebGlobalConfigService()
            registerService(IWebGlobalConfigService::class.java, webGlobalConfigService)
            registerService(ILsWebGlobalConfigService::class.java, webGlobalConfigService)
            registerService(IPrefetchService::class.java, LsPrefetchService())
            registerService(IBridgeService::class.java, LsBridgeService())

            CoroutineLabel.attach(this)
        }.also {
            // also runs after the apply block has finished configuring the context. So BridgeAuth
            // is initialised once, inside the lazy initializer, before the context is returned for
            // registration.
            com.bytedance.sdk.xbridge.cn.auth.BridgeAuth.init(publicHostImpl)
        }
    }

    /**
     * Sends the body map as a JSON object string via POST. If the request throws, the error is
     * logged and response stays null.
     */
    private class BulletNetworkClient : com.bytedance.ies.bullet.service.base.a.f {
        override fun a(url: String, header: Map<String, String>, body: Map<String, String>): com.bytedance.ies.bullet.service.base.a.l {
            var response: SsResponse<String>? = null
            try {
                response = NetRequestManager.executePostBody(url, header, null, StringTypedOutput(JSONObject(body).toString()))
            } catch (e: Exception) {
                LsLog.error("TTCronet_Error", e)
            }
            // A failed request yields a null body and code -1. A normal response passes its body
            // and HTTP status, for example 200.
            return com.bytedance.ies.bullet.service.base.a.l().apply {
                a(response?.body())
                a(response?.code() ?: -1)
            }
        }
    }

    private class BulletReporterImpl : IReporter {
        /**
         * Every report goes to ApmAgent first and is then passed to handleEvent.
         */
        override fun report(eventName: String?, status: Int, duration: JSONObject?, params: JSONObject?) {
            ApmAgent.monitorStatusAndDuration(eventName, status, duration, params)
            handleEvent(eventName, params)
        }

        /**
         * Reads extra.url, extra.client_extra.event_name and extra.client_category.schema. A
         * missing object at any level gives null. A present object with a missing key gives "",
         * because optString defaults to an empty string.
         */
        fun handleEvent(name: String?, jsonObject: JSONObject?) {
            val extraObj: JSONObject? = jsonObject?.optJSONObject("extra")
            val url = extraObj?.optString("url")
            val eventName: String? = extraObj?.optJSONObject("client_extra")?.optString("event_name")
            val schema: String? = extraObj?.optJSONObject("client_category")?.optString("schema")
            val isEvent = shouldReport(eventName, url, schema)
            if (isEvent) {
                onEventFiltered(eventName, url, extraObj)
            }
        }

        fun shouldReport(eventName: String?, url: String?, schema: String?) = false
        fun onEventFiltered(eventName: String?, url: String?, extraObj: JSONObject?) {
        }
    }

    // Adds the location permission flag and, for web pages, the app's common query params
    private class UrlParamsInterceptor : com.bytedance.ies.bullet.service.sdk.BaseSchemaInterceptor() {
        /**
         * When use_location is "1", location_permission is set to "1" only if location is enabled
         * and permission is granted; otherwise it is "0". With use_location absent or any other
         * value, no location_permission is added.
         */
        override fun intercept(schemaData: SchemaData): Boolean {
            val needLocation = schemaData.getQueryItems()["use_location"]
            if (needLocation == "1") {
                val isGpsEnable = com.ss.android.ugc.aweme.location.LocationService.isLocationEnabled(AppContextManager.getApplicationContext())
                val isGranted = com.ss.android.ugc.aweme.location.LocationService.hasPermissions(AppContextManager.getApplicationContext())
                if (isGpsEnable && isGranted) {
                    schemaData.putQueryItem("location_permission", StringValueParam("1"), false)
                } else {
                    schemaData.putQueryItem("location_permission", StringValueParam("0"), false)
                }
            }
            // Common params are added for http/https schemes, or when the host contains "webview", and
            // only if append_common_params is "1".
            if (schemaData.getScheme() == "http" || schemaData.getScheme() == "https" ||
                schemaData.getHost()?.contains("webview") == true
            ) {
                // AppLog.addCommonParams returns a whole new URL string, which replaces the
                // builder's contents and then the schema URI after trimming. This step always
                // returns true, so it never fails the chain.
                if (schemaData.getQueryItems()["append_common_params"] == "1") {
                    val url = StringBuilder(schemaData.getUri().toString())
                    url.replace(0, url.length, AppLog.addCommonParams(url.toString(), false))
                    schemaData.setUri(Uri.parse(url.toString().trim()))
                }
            }
            return true
        }
    }

    /**
     * All values are read live on each call, so they follow whatever AppContextManager, AppLog and
     * OfflineBundleManager report at that moment.
     */
    private class BulletHostImpl : BridgeAuthHost {
        override fun getAppVersion(): String {
            return AppContextManager.getBussinessVersionName()
        }

        override fun getAppId(): Int {
            return AppContextManager.getAppId()
        }

        override fun getDeviceId(): String {
            return AppLog.getServerDeviceId()
        }

        override fun c(): String {
            return ""
        }

        override fun getAccessKey(): String {
            return OfflineBundleManager.getInstance().accessKey
        }

        override fun d(): Int {
            return 0
        }

        override fun getStorage(): AuthStorage {
            // Each call returns a new storage object, but every instance reads and writes the same
            // Keva repo, so no data is split between them.
            return KevaPermissionStorage()
        }

        /**
         * Returns a fresh single-entry list on each call, so callers can modify it without
         * affecting later calls.
         */
        override fun h(): List<String> {
            return LinkedList<String>().apply {
                add("webcast")
            }
        }

        /**
         * Each task runs on a newly started thread with no pooling, so many calls mean many
         * threads.
         */
        override fun postTask(runnable: Runnable) {
            Thread(runnable).start()
        }

        /**
         * Builds a service whose base is the full uri, then posts body with params sent as request
         * headers, not as query or form fields. The Content-Type header is added last, even if
         * params already contains one.
         */
        override fun post(
            uri: String?,
            params: Map<String?, String?>?,
            contentType: String?,
            body: ByteArray?
        ): String? {
            try {
                val server = RetrofitUtils.createSsService(uri, XBridge3Request::class.java)

                val headers = mutableListOf<Header>()
                params?.forEach {
                    headers.add(Header(it.key, it.value))
                }
                headers.add(Header("Content-Type", contentType))

                // The request body is wrapped without a MIME type of its own; the content type
                // travels only in the explicit header.
                val temp = server.postBody(uri ?: "", TypedByteArray(null, body), headers)
                if (temp != null) {
                    val ret = temp.execute()

                    if (ret != null) {
                        return ret.body()
                    }
                }
            } catch (e: java.lang.Exception) {

            }
            // Reached when the call or response is null, or when anything above throws. Callers
            // therefore receive null for every failure.
            return null

        }

        override fun getPackageUrl(): String {
            return "https://bridge-auth.example/src/server/v2/package"
        }
    }

    /**
     * Appends use_xbridge3=1 unless the target url (without query) is in the configured white list.
     */
    private class Xbridge3Interceptor : com.bytedance.ies.bullet.service.schema.SchemaStep {
        override fun getName(): String {
            return ""
        }

        override fun getFailMessage(): String {
            return "use XBridge3 failed"
        }

        /**
         * Runs when the setting is absent or its flag is true. The whitelist defaults to empty, so
         * with no config every target gets the parameter.
         */
        override fun intercept(schemaData: SchemaData): Boolean {
            val isSupported = SettingsManager.obtain(CrossPlatformSetting::class.java).allBusinessUseXbridge3Config()

            if (isSupported == null || isSupported.allBusinessUseXbirdge3 == true) {
                val allConfig = SettingsManager.obtain(CrossPlatformSetting::class.java).allBusinessUseXbridge3Config()
                val hostWhiteList: List<String> = allConfig?.urlWhiteList ?: mutableListOf()

                val uirString = schemaData.getUri().toString()
                val isHttpOrHttps: Boolean = URLUtil.isHttpsUrl(uirString) || URLUtil.isHttpUrl(uirString)
                // The target is the schema URI itself for http(s). Otherwise it is its url query
                // parameter, falling back to surl. If neither exists, the URI is left unchanged.
                var schemaUrl: String? = if (isHttpOrHttps) {
                    schemaData.getUri().toString()
                } else {
                    schemaData.getUri().getQueryParameterSafely("url") ?: schemaData.getUri()
                        .getQueryParameterSafely("surl")
                }
                if (schemaUrl.isNullOrEmpty().not()) {
                    val uri = Uri.parse(schemaUrl)
                    if (!(hostWhiteList.contains(uri.removeQuery()))) {
                        val schemaUri = schemaData.getUri().buildUpon().appendQueryParameter("use_xbridge3", "1").build()
                        schemaData.setUri(schemaUri)
                    }
                }
            }
            return true
        }
    }


    //Use webview title
    private class WebviewTitleInterceptor : com.bytedance.ies.bullet.service.schema.SchemaStep {
        override fun getName(): String {
            return "TitleInterceptor"
        }

        override fun getFailMessage(): String {
            return "use webview title failed"
        }

        /**
         * With hide_nav_bar=1, nothing is added. Otherwise a missing or empty title sets
         * use_webview_title=1; for example, title= with no value sets it, while title=Home leaves
         * it off. The step always returns true.
         */
        override fun intercept(schemaData: SchemaData): Boolean {
            if (schemaData.getQueryItems()["hide_nav_bar"] == "1") {
                return true
            }
            val title = schemaData.getQueryItems()["title"]
            if (title.isNullOrEmpty()) {
                schemaData.putQueryItem("use_webview_title", StringValueParam("1"), false)
            }
            return true
        }
    }


    /**
     * Keeps bridge permission data in the "jsbridge2-permission" Keva repo.
     */
    private class KevaPermissionStorage : AuthStorage {
        /**
         * A missing key gives an empty JSONObject. A stored value that is not valid JSON makes the
         * JSONObject constructor throw JSONException.
         */
        override fun getJson(key: String): JSONObject {
            val temp = Keva.getRepo("jsbridge2-permission", 1).getString(key, "")
            return if (temp.isNullOrEmpty()) JSONObject() else JSONObject(temp)
        }

        /**
         * Returns an empty string when the key has never been stored.
         */
        override fun getValue(key: String): String {
            return Keva.getRepo("jsbridge2-permission", 1).getString(key, "")

        }

        /**
         * Stores the JSON as text under the key, overwriting any earlier value; getJson parses it
         * back.
         */
        override fun putJson(key: String, data: JSONObject) {
            Keva.getRepo("jsbridge2-permission", 1).storeString(key, data.toString())
        }

        override fun putValue(key: String, data: String) {
            Keva.getRepo("jsbridge2-permission", 1).storeString(key, data)
        }

    }


}
