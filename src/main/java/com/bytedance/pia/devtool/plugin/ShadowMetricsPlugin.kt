/*
 * Installs a WebView hook once the application is created. The hook injects a metrics script when
 * a page starts, exposes JavascriptBridge and relays tracing on/off changes to every tracked
 * WebView. It prefers a script downloaded through Forest in the background and falls back to a raw
 * resource. Monitor events and front-end bridge calls for the same navigation id may arrive in
 * either order: frontEndRequests, pendingResponse and perfEvents keep whichever side came first,
 * and the second side sends the combined payload through sendToRemote. A per-WebView
 * "shadow_metrics" subscription answers panel messages with the current tracing state.
 */
package com.bytedance.pia.devtool.plugin

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.WebView
import com.bytedance.android.anniex.debug.R
import com.bytedance.android.monitorV2.event.HybridEvent
import com.bytedance.forest.Forest
import com.bytedance.forest.model.GeckoConfig
import com.bytedance.forest.model.LoaderConfig
import com.bytedance.forest.model.RequestParams
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.pia.IPIADevtoolService
import com.bytedance.ies.stark.framework.service.remote.IRemoteMessageListener
import com.bytedance.ies.stark.framework.service.remote.IRemoteService
import com.bytedance.ies.stark.framework.service.webview.IWebViewService
import com.bytedance.ies.stark.plugin.Plugin
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.ies.stark.util.ObjectWrapper
import com.bytedance.ies.stark.util.Task
import com.bytedance.pia.core.utils.PiaLogger
import com.bytedance.pia.devtool.config.AppInfo
import com.bytedance.pia.devtool.resource.ResourceReader
import com.bytedance.stark.plugin.hybrid.webview.WebViewLancetClient
import com.bytedance.xdebugger.plugin.hybridmonitor.navigation.serviceImpl.WebNavigationInfoCollector
import java.lang.ref.WeakReference
import org.json.JSONObject

class ShadowMetricsPlugin : Plugin() {
    /**
     * Filled by fetchGeckoMetricsScript on a background task; while it is null, onPageStarted
     * falls back to internalScript.
     */
    private var geckoScript: String? = null

    /**
     * With no context this is null, so isNeedAddMetricsScript returns false and the FORCE flag
     * read at startup yields null, which skips the download.
     */
    private val shadowMetricsSp by lazy {
        context?.getSharedPreferences("shadow_metrics_config", Context.MODE_PRIVATE)
    }

    private fun isNeedAddMetricsScript(): Boolean {
        return shadowMetricsSp?.getBoolean(
            ENABLE_SHADOW_METRICS,
            false
        ) ?: false
    }

    /**
     * Read on first use, which happens on the first page start that needs injection and has no
     * downloaded script.
     */
    private val internalScript by lazy {
        ResourceReader.readRawResource(R.raw.shadow_metrics_buildin)
    }

    /**
     * Looked up once; a null result makes sendToRemote only log and makes the listen/unsubscribe
     * calls do nothing.
     */
    private val remoteService by lazy {
        ServiceManager.getService(
            IRemoteService::class.java
        )
    }

    /**
     * Runs stopTracing only when the page defines it, so pages without the script are unaffected;
     * it is sent when tracing is switched off.
     */
    private val message = """
                               if (window.__SHADOW_METRICS__ && window.__SHADOW_METRICS__.stopTracing) {
                                window.__SHADOW_METRICS__.stopTracing();
                            }
                           """.trimIndent()
    private val FIXED_SIZE: Int = 1000
    /**
     * FIXED_SIZE is only the initial capacity; the map still grows past 1000 entries.
     */
    internal val frontEndRequests: HashMap<String, JSONObject> =
        HashMap<String, JSONObject>(FIXED_SIZE) // navigationId -> frontEnd
    /**
     * Navigation ids whose monitor events arrived before the front-end call; JavascriptBridge
     * consumes and removes them.
     */
    internal val pendingResponse: MutableSet<String> = mutableSetOf<String>()
    /**
     * The first "performance" event seen for a pending navigation id, read by JavascriptBridge to
     * build the container section.
     */
    internal val perfEvents: MutableMap<String, HybridEvent> = mutableMapOf<String, HybridEvent>()
    /**
     * navigationMap maps a navigation id to a WebView hashCode, and viewMap maps that hashCode to
     * a weak reference, so the sink can reach the view without keeping it alive.
     */
    internal val navigationMap = HashMap<String, Int>()
    internal val viewMap = HashMap<Int, WeakReference<WebView>>()

    /**
     * Blocks on a synchronous Forest request, so it is called from Task.executeIO.
     * waitGeckoUpdate=false takes whatever bundle is already available. On failure, an empty
     * stream or no Forest instance, the previous cached value is returned unchanged.
     */
    private fun fetchGeckoMetricsScript(): String? {
        forest?.let { forest ->
            val requestParams = RequestParams().apply {
                channel = "pia-metrics"
                bundle = "hdt.js"
                waitGeckoUpdate = false
            }
            val response = forest.createSyncRequest("", requestParams)?.execute()
            if (response?.isSucceed == true) {
                response.provideInputStream()?.let { stream ->
                    val geckoScript = ResourceReader.readStream(stream)
                    if (this.geckoScript == null || this.geckoScript != geckoScript) {
                        this.geckoScript = geckoScript
                    }
                }
            }
        }

        return geckoScript
    }

    /**
     * Payloads are dropped with a debug log when no remote service is registered.
     */
    internal fun sendToRemote(name: String, payload: JSONObject, view: View) {
        if (remoteService != null) {
            remoteService?.sendInstanceMessage(name, payload, view)
        }  else {
            Log.d("ShadowMetricsPlugin row", "get remoteService has a null.")
        }
    }

    companion object {
        private const val ENABLE_SHADOW_METRICS = "enable_shadow_metrics"
        private const val FORCE_SHADOW_METRICS_USE_GECKO = "shadow_metrics_force_gecko"
        /**
         * Shared by all instances and built once. It is null when AppInfo has no app hash, and
         * that null is passed into LoaderConfig.
         */
        private val geckoConfig by lazy {
            AppInfo.getAppHash()?.let {
                GeckoConfig(
                    it,
                    "offlineX",
                    AppInfo.getAppId(),
                    "20.0.0",
                    AppInfo.getDeviceId().orEmpty(),
                    "i18n",
                    false
                )
            }
        }
        private val forestConfig by lazy { LoaderConfig("", geckoConfig) }
        /**
         * Null when Stark has no Application, in which case fetchGeckoMetricsScript returns only
         * the cached script.
         */
        private val forest by lazy {
            Stark.getApplication()?.let {
                Forest(it, forestConfig)
            }
        }
    }

    /**
     * Builds {type, client_state:{shadow_metrics_start_tracing}} on a background task; a null
     * view, such as a cleared weak reference, sends nothing.
     */
    private fun sendTracingStateMessage(view: WebView?, tracingState: Boolean) {
        Task.executeIO {
            val payload = JSONObject().apply {
                put("type", "__shadow_metrics__")
            }
            val clientState = JSONObject().apply {
                put("shadow_metrics_start_tracing", tracingState)
            }
            payload.put("client_state", clientState)
            if (view != null) {
                sendToRemote("xdb_msg", payload, view)
            }
        }
    }

    /**
     * Order matters: the service is registered, then the client is built and set as tracing
     * listener, then the script download starts, then the client is installed and the monitor sink
     * registered. Any throw logs and skips every later step.
     */
    override fun onApplicationCreated(context: Context) {
        super.onApplicationCreated(context)

        try {
            ServiceManager.registerService(
                IPIADevtoolService::class.java,
                object : IPIADevtoolService {
                    override fun getPIADevtoolVersion(): String {
                        return "2.5.2.8-allinone"
                    }

                    override fun onCreate() {
                    }
                }
            )
            // One object acts both as the WebView hook and as the tracing listener, so tracing
            // changes reach the views it recorded in loadUrl.
            val client = object : WebViewLancetClient(),
                ShadowMetricsSwitchPlugin.Companion.TracingStateChangeListener {
                // Keyed by hashCode and holding weak references, so tracking a view does not keep
                // it alive.
                private val webViews: MutableMap<Int, WeakReference<WebView>> = mutableMapOf()


                override fun loadUrl(
                    view: WebView?,
                    url: ObjectWrapper<String>?,
                    additionalHttpHeaders: MutableMap<String, String>?
                ) {
                    super.loadUrl(view, url, additionalHttpHeaders)
                    // Only the first load of a given view subscribes to the remote panel; later
                    // loads find its key and skip.
                    if (view != null) {
                        if (!webViews.containsKey(view.hashCode())) {
                            val viewRef = WeakReference(view)
                            listenToRemotePanel(viewRef.get())
                            webViews[view.hashCode()] = viewRef
                        }
                    }
                    // A new bridge is created on every load and exposed to page JavaScript as
                    // hdtJSBCommunicate, which is how communicateToPlatform is reached.
                    view?.addJavascriptInterface(
                        JavascriptBridge(view, this@ShadowMetricsPlugin),
                        "hdtJSBCommunicate"
                    )
                }

                override fun onPageStarted(view: WebView?, url: String?) {
                    super.onPageStarted(view, url)
                    // Injection needs the enable_shadow_metrics preference; without prefs or with
                    // the flag unset it is skipped. evaluateJavascript exists from API 19
                    // (KITKAT).
                    if (isNeedAddMetricsScript()) {
                        PiaLogger.debug("[DevTools] Injecting Shadow Metrics.")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            try {
                                if (geckoScript != null) {
                                    view?.evaluateJavascript(geckoScript!!, GeckoScriptCallback)
                                } else if (internalScript != null) {
                                    view?.evaluateJavascript(internalScript!!, InternalScriptCallback)
                                } else {
                                    PiaLogger.error("got empty interanl script and gecko script.")
                                }
                            } catch (t: Throwable) {
                                PiaLogger.error("try to inject script, but got error.")
                                t.printStackTrace()
                            }
                        }
                    }
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                }

                // Unsubscribing and forgetting the view stops panel replies and tracing broadcasts
                // to a destroyed WebView.
                override fun destroy(view: WebView?) {
                    super.destroy(view)
                    unsubscribeTracingStateChanged(view)
                    webViews.remove(view?.hashCode())
                }

                override fun onTracingStateChanged(tracingState: Boolean) {
                    // Each tracked view gets the new state; only switching off also runs the
                    // stopTracing script. Cleared references skip both.
                    webViews.forEach { set ->
                        val view: WebView? = set.value.get()
                        sendTracingStateMessage(view, tracingState)
                        if (!tracingState) {
                            view?.evaluateJavascript(message, null)
                        }
                    }
                }
            }
            ShadowMetricsSwitchPlugin.setTracingStateChangeListener(client)
            Task.executeIO {
                // The preference defaults to true, so the download runs unless it is set to false;
                // null prefs give null here and skip it.
                val useGecko = shadowMetricsSp?.getBoolean(FORCE_SHADOW_METRICS_USE_GECKO, true)
                if (useGecko == true) {
                    fetchGeckoMetricsScript()
                }
            }
            // The hook is only active if an IWebViewService is registered.
            ServiceManager.getService(IWebViewService::class.java)?.also {
                it.setWebViewLancetClient(client)
            }
            // Sees each navigation's monitor events and either completes a parked front-end
            // request or records the events as pending.
            val sink = object : com.bytedance.xdebugger.plugin.hybridmonitor.navigation.event.EventSink {
                override fun sendEvents(navigationId: String, instanceEvents: List<HybridEvent>) {
                    Log.d("ShadowMetricsPlugin row", "callback from monitor, navigationId = $navigationId")
                    // The front end called first, so the payload is sent here and the request
                    // removed.
                    if (frontEndRequests.containsKey(navigationId)) {
                        val payload = JSONObject().apply {
                            put("type", "__shadow_metrics__")
                            put(
                                "frontEnd",
                                frontEndRequests.get(navigationId)
                            )
                        }
                        val container = JSONObject()
                        val perfLogs = instanceEvents.filter {
                                it.eventType == "performance"
                            }

                        // Only the first performance event is attached; with none, "container"
                        // stays an empty object.
                        if (perfLogs.isNotEmpty()) {
                            container.put("perf", perfLogs[0])
                        }
                        payload.put("container", container)

                        // A missing mapping or a collected WebView means nothing is sent, yet the
                        // request is still removed below.
                        val nId = navigationMap[navigationId]
                        val viewRef = nId?.let { viewMap[it] }
                        viewRef?.apply {
                            val view: WebView? = viewRef.get()
                            view?.let {
                                Task.executeIO {
                                    sendToRemote("xdb_msg", payload, view)
                                }
                            }
                        }

                        frontEndRequests.remove(navigationId)

                    } else {
                        // The monitor came first: keep its first performance event and mark the id
                        // so JavascriptBridge sends the pair.
                        instanceEvents.firstOrNull { it.eventType == "performance" }?.let {
                            perfEvents[navigationId] = it
                        }
                        pendingResponse.add(navigationId)
                    }
                }

                override fun clearEvents(navigationId: String) {

                }
            }
            WebNavigationInfoCollector.registerListener(sink)

        } catch (t: Throwable) {
            Log.d("ShadowMetricsPlugin row", "Try to install lancet and get monitor info, but: ", t)
        }

    }

    /**
     * Drops the "shadow_metrics" subscription made in listenToRemotePanel for this view.
     */
    private fun unsubscribeTracingStateChanged(view: WebView?) {
        remoteService?.unsubscribeInstanceMessages(view, "shadow_metrics")
    }

    /**
     * Every panel message on "shadow_metrics" is answered with the current tracing state from
     * ShadowMetricsSwitchPlugin; incoming data must be a JSON string.
     */
    private fun listenToRemotePanel(webView: WebView?) {
        if (remoteService != null) {
            webView?.let {
                remoteService?.subscribeInstanceMessage(
                    it,
                    "shadow_metrics",
                    object : IRemoteMessageListener {
                        override fun call(data: Any?) {
                            val rawData = data as String
                            val jsonData = JSONObject(rawData)
                            val isPanelReady = jsonData.optBoolean("isPanelReady")
                            val payload = JSONObject().apply {
                                put("type", "__shadow_metrics__")
                            }
                            val clientState = JSONObject().apply {
                                put("shadow_metrics_start_tracing", ShadowMetricsSwitchPlugin.isTracingEnabled())
                            }
                            payload.put("client_state", clientState)
                            sendToRemote("xdb_msg", payload, it)
                        }
                    })
            }
        }
    }

    override fun createPluginModule(): PluginModule? {
        return null
    }
}
