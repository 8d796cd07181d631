/*
 * Translates resource loads reported by two loaders, Forest and the hybrid resource loader, into
 * the tool's common ResourceRequest and ResourceResponse records. It also keeps loader debug
 * switches as keys in StarkGlobalSp. The listen functions register interceptors, a monitor, a log
 * listener and an event listener with those loaders. The parse functions copy loader-native fields
 * into the common records, and nearly every step sits in its own try block, so a field that fails
 * to read at runtime leaves its default while the rest are still filled. autoUpdateIfNeeded takes
 * a parsed response and may start a Gecko channel update check. showAutoUpdateDialog shows a
 * dialog guarded by a stored once-only flag.
 */
package com.bytedance.stark.plugin.hybrid_setting.resource

import android.util.Log
import com.bytedance.forest.Forest
import com.bytedance.forest.model.Request
import com.bytedance.forest.model.Response
import com.bytedance.forest.utils.ForestLog
import com.bytedance.geckox.GeckoClientManager
import com.bytedance.geckox.OptionCheckUpdateParams
import com.bytedance.geckox.model.CheckRequestBodyModel
import com.bytedance.ies.stark.core.resource.GeckoInfo
import com.bytedance.ies.stark.core.resource.ResourceManager
import com.bytedance.ies.stark.core.resource.ResourceRequest
import com.bytedance.ies.stark.core.resource.ResourceResponse
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.ies.stark.framework.bus.XEventBus
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.monitor.IMonitorService
import com.bytedance.ies.stark.util.ReflectUtil
import com.bytedance.ies.stark.util.StarkGlobalSp
import com.bytedance.ies.stark.util.Task
import com.bytedance.lynx.hybrid.resource.config.TaskConfig
import com.bytedance.lynx.hybrid.resource.intercept.GlobalResourceInterceptor
import com.bytedance.lynx.hybrid.resource.model.ResourceFrom
import com.bytedance.lynx.hybrid.resource.model.ResourceInfo
import com.bytedance.stark.plugin.hybrid_setting.gecko.GeckoMonitor
import org.json.JSONObject
import java.io.File
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.util.Locale

object ResourceLoadHelper {

    const val TAG = "ResourceLoadHelper"

    /**
     * StarkGlobalSp keys behind the properties below; every getter supplies its own default when a
     * key has never been written.
     */
    const val FOREST_FORCE_LOCAL = "forest_force_local"
    const val FOREST_FORCE_ONLINE = "forests_force_online"
    const val FOREST_FORCE_CDN = "forest_force_cdn"

    const val FOREST_DISABLE_BUILTIN = "forest_disable_builtin"
    const val FOREST_DISABLE_GECKO = "forest_disable_gecko"
    const val FOREST_DISABLE_CDN = "forest_disable_cdn"
    const val FOREST_DISABLE_CDN_CACHE = "forest_disable_cdn_cache"
    const val FOREST_DISABLE_MEMORY_CACHE = "forest_disable_memory_cache"
    const val FOREST_HEURISTIC_CACHE = "forest_heuristic_cache"

    const val FOREST_ENABLE_NEGOTIATE = "forest_enable_negotiate"
    const val FOREST_USE_MELVEREN = "forest_use_melveren"

    const val FOREST_HOOK_WEB = "forest_hook_web"

    const val FOREST_PROXY_CHANNEL = "forest_proxy_channel"
    const val FOREST_PROXY_CHANNEL_TARGET = "forest_proxy_channel_target"

    const val FOREST_REPLACE_URL_FROM = "forest_replace_url_from"
    const val FOREST_REPLACE_URL_TO = "forest_replace_url_to"

    /**
     * Boolean switches read false until set; each getter and setter goes straight to StarkGlobalSp
     * with no cached copy, so a write is visible to the next read.
     */
    var forceOnline: Boolean
        get() {
            return StarkGlobalSp.getBoolean(FOREST_FORCE_ONLINE, false)
        }
        set(value) {
            StarkGlobalSp.putBoolean(FOREST_FORCE_ONLINE, value)
        }

    var forceLocal: Boolean
        get() {
            return StarkGlobalSp.getBoolean(FOREST_FORCE_LOCAL, false)
        }
        set(value) {
            StarkGlobalSp.putBoolean(FOREST_FORCE_LOCAL, value)
        }

    var forceFallbackH5: Boolean
        get() {
            return StarkGlobalSp.getBoolean(FOREST_FORCE_CDN, false)
        }
        set(value) {
            StarkGlobalSp.putBoolean(FOREST_FORCE_CDN, value)
        }

    var enableHookWeb: Boolean
        get() {
            return StarkGlobalSp.getBoolean(FOREST_HOOK_WEB, false)
        }
        set(value) {
            StarkGlobalSp.putBoolean(FOREST_HOOK_WEB, value)
        }

    /**
     * Int switches return -1 when the key has never been written, which keeps "unset" apart from
     * any value a caller stores.
     */
    var useMelveRen: Int
        get() {
            return StarkGlobalSp.getInt(FOREST_USE_MELVEREN, -1)
        }
        set(value) {
            StarkGlobalSp.putInt(FOREST_USE_MELVEREN, value)
        }

    var enableNegotiate: Int
        get() {
            return StarkGlobalSp.getInt(FOREST_ENABLE_NEGOTIATE, -1)
        }
        set(value) {
            StarkGlobalSp.putInt(FOREST_ENABLE_NEGOTIATE, value)
        }

    var disableBuiltin: Int
        get() {
            return StarkGlobalSp.getInt(FOREST_DISABLE_BUILTIN, -1)
        }
        set(value) {
            StarkGlobalSp.putInt(FOREST_DISABLE_BUILTIN, value)
        }

    var disableGecko: Int
        get() {
            return StarkGlobalSp.getInt(FOREST_DISABLE_GECKO, -1)
        }
        set(value) {
            StarkGlobalSp.putInt(FOREST_DISABLE_GECKO, value)
        }

    var disableCDN: Int
        get() {
            return StarkGlobalSp.getInt(FOREST_DISABLE_CDN, -1)
        }
        set(value) {
            StarkGlobalSp.putInt(FOREST_DISABLE_CDN, value)
        }

    var disableCDNCache: Int
        get() {
            return StarkGlobalSp.getInt(FOREST_DISABLE_CDN_CACHE, -1)
        }
        set(value) {
            StarkGlobalSp.putInt(FOREST_DISABLE_CDN_CACHE, value)
        }

    var disableMemoryCache: Int
        get() {
            return StarkGlobalSp.getInt(FOREST_DISABLE_MEMORY_CACHE, -1)
        }
        set(value) {
            StarkGlobalSp.putInt(FOREST_DISABLE_MEMORY_CACHE, value)
        }

    /**
     * Read and set by showAutoUpdateDialog; once it is true, that function never posts the dialog
     * again until it is cleared.
     */
    var hasShowAutoUpdateDialog: Boolean
        get() {
            return StarkGlobalSp.getBoolean("has_show_auto_update_gecko_dialog", false)
        }
        set(value) {
            StarkGlobalSp.putBoolean("has_show_auto_update_gecko_dialog", value)
        }

    /**
     * Reflective handle on the declared "url" field of Forest's Request, made accessible. Being
     * lazy, the lookup runs on first access only, and a missing field throws at that access rather
     * than when the object is created.
     */
    val requestUrlField: Field by lazy {
        val field = Request::class.java.getDeclaredField("url")
        field.isAccessible = true
        field
    }

    /**
     * Each registration has its own try, so a failure in one never stops the next.
     */
    fun listenForest() {
        try {
            Forest.addGlobalInterceptor(ListenForestRequestInterceptor())
            Log.d("jdoe", "register hook")
        } catch (t: Throwable) {
            XDBLog.e("GlobalResource", t.message)
        }
        // The V2 interceptor is tried first; ListenForestLoadInterceptor is added only when adding
        // V2 throws, so at most one of the two is registered.
        try {
            Forest.addGlobalInterceptor(object : ListenForestRequestInterceptorV2() {
            })
        } catch (t: Throwable) {
            try {
                Forest.addGlobalInterceptor(object : ListenForestLoadInterceptor() {
                })
            } catch (t: Throwable) {
            }
        }
        try {
            ForestLog.setLogListener(ListenForestLogListener)
        } catch (t: Throwable) {
        }
    }

    /**
     * Any failure to register the monitor is swallowed, leaving the hybrid loader unobserved
     * without an error.
     */
    fun listenResourceLoader() {
        try {
            GlobalResourceInterceptor.registerMonitor(ListenResourceLoaderMonitor())
        } catch (t: Throwable) {

        }
    }

    /**
     * Subscribes to "xdb_lynx_resource" events on XEventBus; unlike the other listen functions,
     * this call has no try block.
     */
    fun listenXResourceLoader() {
        XEventBus.addEventListener("xdb_lynx_resource", ListenXResourceLoader())
    }

    fun hookUrlIfNeed(originUrl: String): String {
        var replaceUrl = originUrl
        val from = StarkGlobalSp.getString(FOREST_REPLACE_URL_FROM, "")
        val to = StarkGlobalSp.getString(FOREST_REPLACE_URL_TO, "")
        if (from!!.isNotEmpty() && to!!.isNotEmpty()) {
            replaceUrl = Regex(from.replace("*", "\\w*")).replace(originUrl, to)
        }
        return replaceUrl
    }

    /**
     * startTime is the parse moment; parseForestResponse overwrites it with a back-dated value. If
     * a read throws, the outer catch logs it and returns the request filled up to that point.
     */
    internal fun parseForestRequest(request: Request): ResourceRequest {
        return ResourceRequest().apply {
            try {
                this.enableMemoryCache = request.enableMemoryCache
                this.enableCDNCache = request.enableCDNCache
                this.disableBuiltin = request.disableBuiltin
                this.disableCdn = request.disableCdn
                this.disableOffline = request.disableOffline
                this.url = request.url
                this.startTime = System.currentTimeMillis()
                this.groupId = request.groupId
                this.extras = request.customParams
                this.sdk = "Forest"
                // resTag is the scene name in lowercase, using the default locale.
                this.resTag = request.scene.toString().lowercase(Locale.getDefault())
                // containerId prefers the "rl_container_uuid" custom parameter and falls back to
                // groupId.
                this.containerId = this.extras?.get("rl_container_uuid")?.toString() ?: request.groupId
                try {
                    this.isPreload = request.isPreload
                } catch (t: Throwable) {

                }
                try {
                    // geckoInfo is assigned only after all three reads succeed, so a throw leaves
                    // it unset rather than half filled.
                    val info = GeckoInfo()
                    info.ak = request.geckoModel.accessKey
                    info.bundle = request.geckoModel.bundle
                    info.channel = request.geckoModel.channel
                    this.geckoInfo = info
                } catch (t: Throwable) {

                }
            } catch (t: Throwable) {
                XDBLog.e("resource", t)
            }
        }
    }

    /**
     * Builds the response record with nested try blocks, so one unreadable Forest field costs only
     * the values in its own block.
     */
    internal fun parseForestResponse(response: Response): ResourceResponse {
        return ResourceResponse().apply {
            try {
                // Back-dates the start from the "total" timing when it is a non-zero Long.
                // Example: total 120, now 10000 gives startTime 9880. A missing or non-Long total
                // keeps the parse time.
                this.request = parseForestRequest(response.request).apply {
                    try {
                        val time = (response.performanceInfo["total"] as? Long) ?: 0L
                        if (time != 0L) {
                            this.startTime = System.currentTimeMillis() - time
                        }
                    } catch (t: Throwable) {

                    }
                }
                this.filePath = response.filePath
                this.success = response.isSucceed
                if (!response.isSucceed) {
                    this.error = Exception(response.errorInfo.toString())
                }
                originResponse = response
                try {
                    resRelatedInfo = JSONObject().apply {
                        response.filePath?.let {
                            put("file", it)
                        }
                        // Size comes from a reflective getResourceSize call, falling back to the
                        // file length; when neither yields a value, the "size" key is left out.
                        var size: Any? = try {
                            ReflectUtil.getValueFromMethod(response, "getResourceSize")
                        } catch (ignore: Throwable) {
                            null
                        }
                        if (size == null) {
                            size = response.filePath?.let { File(it).length() }
                        }
                        if (size != null) {
                            put("size", size)
                        }
                        put("is_memory", (response.from.toString() == "MEMORY"))
                        put("is_preloaded", response.isPreloaded)
                        put("is_request_reuse", response.isRequestReused)
                    }

                    // If any read here throws, the shared catch skips geckoRelatedInfo and
                    // pipelineRelatedInfo, but resRelatedInfo is already assigned and kept.
                    geckoRelatedInfo = JSONObject().apply {
                        val geckoModel = response.request.geckoModel
                        put("gecko_channel", geckoModel.channel)
                        put("gecko_access_key", geckoModel.accessKey)
                        put("gecko_bundle", geckoModel.bundle)
                        put("resDir", ResourceManager.getGeckoInfo(response.filePath)?.resDir)
                        put("version", response.version)
                        put("gecko_config_from", response.request.geckoSource)
                    }

                    pipelineRelatedInfo = JSONObject().apply {
                        put("error_message", response.errorInfo.toString())
                        put(
                            "pipeline",
                            response.request.fetcherSequence?.let {
                                StringBuilder().apply {
                                    for (fetcherType in it) {
                                        append(fetcherType.toString())
                                        append(" - ")
                                        if (fetcherType.name == response.successFetcher
                                            || fetcherType.name == response.from?.name) {
                                            break
                                        }
                                    }
                                }.removeSuffix(" - ").toString()
                            })
                        // Keys ending in "start" are copied, and each "<prefix>finish" becomes
                        // "<prefix>time" = finish − start, after which the start entry is dropped.
                        // Example: fetch_start 100 and fetch_finish 160 give fetch_time 60. If a
                        // finish key comes before its start, optLong yields 0, so the time is the
                        // raw finish value and the start key stays.
                        put("performance", JSONObject().apply {
                            response.performanceInfo.keys.forEach { key ->
                                if (key.endsWith("start")) {
                                    put(key, response.performanceInfo[key])
                                } else if (key.endsWith("finish")) {
                                    val realKey = key.substring(0, key.indexOf("finish"))
                                    put(
                                        realKey + "time",
                                        (response.performanceInfo[key] as Long) - optLong(
                                            realKey + "start")
                                    )
                                    remove(realKey + "start")
                                }
                            }
                        })
                    }
                } catch (t: Throwable) {

                }
                // Reads the source name directly, then through the reflective "from" field; if
                // both fail, the first throwable is recorded as error and fromStr is null.
                var fromStr: String? = try {
                    response.from.toString()
                } catch (t: Throwable) {
                    try {
                        ReflectUtil.getField(response, "from")?.toString()
                    } catch (ignore: Throwable) {
                        error = t
                        null
                    }
                }
                this.isCache = response.isCache
                // A null fromStr compares as not equal, so isMemory is false.
                this.isMemory = fromStr.equals("MEMORY", true)
                this.endTime = System.currentTimeMillis()
                if (response.successFetcher.isNotEmpty()) {
                    this.pipeline = response.successFetcher + " success"
                }

                // Same timing conversion as in pipelineRelatedInfo, stored in the top-level
                // performance; a non-Long finish value throws and is kept as error.
                try {
                    performance = JSONObject().apply {
                        response.performanceInfo.keys.forEach { key ->
                            if (key.endsWith("start")) {
                                put(key, response.performanceInfo[key])
                            } else if (key.endsWith("finish")) {
                                val realKey = key.substring(0, key.indexOf("finish"))
                                put(
                                    realKey + "time",
                                    (response.performanceInfo[key] as Long) - optLong(
                                        realKey + "start")
                                )
                                remove(realKey + "start")
                            }
                        }
                    }
                } catch (t: Throwable) {
                    error = t
                }

                // An async failure counts as MISSING. A synchronous failure is rewritten as a
                // success from OTHER, with a fixed message in filePath, so it is not shown as a
                // failed load.
                if (!response.isSucceed) {
                    if (response.request.isASync) {
                        this.from = ResourceResponse.FROM.MISSING
                    } else {
                        this.from = ResourceResponse.FROM.OTHER
                        this.filePath = "Forest不处理该资源，由组件自行处理"
                        this.success = true
                    }
                } else {
                    if (fromStr.equals("MEMORY", true)) {
                        this.isMemory = true
                        // a memory hit keeps the original source in "originFrom"
                        fromStr = try {
                            ReflectUtil.getField(response, "originFrom")?.toString()
                        } catch (t: Throwable) {
                            error = t
                            null
                        }
                    }

                    var preload = false
                    try {
                        // request here is the record assigned above. A load counts as preloaded
                        // only when it was not itself a preload request and Forest reports a
                        // preloaded or reused result. A throw leaves it false.
                        preload = (request?.isPreload == false) && (response.isPreloaded || response.isRequestReused)
                    } catch (ignore: Throwable) {
                    }
                    if (preload) {
                        this.from = ResourceResponse.FROM.PRELOADED
                        // This check is case-sensitive, while the branches below ignore case.
                        if (fromStr == ResourceResponse.FROM.GECKO.toString()) {
                            this.geckoInfo = ResourceManager.getGeckoInfo(response.filePath)
                        }
                    } else {
                        if (fromStr.equals(ResourceResponse.FROM.GECKO.toString(), true)) {
                            // A Gecko hit that was already cached is GECKO; otherwise it is
                            // GECKO_UPDATE.
                            this.from =
                                if (response.isCache) ResourceResponse.FROM.GECKO else ResourceResponse.FROM.GECKO_UPDATE
                            this.geckoInfo = ResourceManager.getGeckoInfo(response.filePath)
                        } else if (fromStr.equals(ResourceResponse.FROM.CDN.toString(), true)) {
                            // CDN_CACHE needs a cache hit that is not from memory, so a memory hit
                            // whose original source was the CDN reports CDN.
                            this.from =
                                if (response.isCache && !this.isMemory) ResourceResponse.FROM.CDN_CACHE else ResourceResponse.FROM.CDN
                        } else if (fromStr.equals(
                                ResourceResponse.FROM.BUILTIN.toString(),
                                true
                            )
                        ) {
                            this.from = ResourceResponse.FROM.BUILTIN
                        } else {
                            this.from = ResourceResponse.FROM.OTHER
                            // Sources not handled above keep their raw name in customFrom.
                            this.customFrom = fromStr
                        }
                    }
                }

                // Kept in a separate try so an older Response lacking these properties does not
                // lose the fields already set.
                try {
                    this.isPreloaded = response.isPreloaded
                    this.isRequestReused = response.isRequestReused
                } catch (t: Throwable) {
                }
            } catch (t: Throwable) {
                error = t
                XDBLog.e("resource", t)
            }
        }
    }

    /**
     * A null info throws at the first line, and the outer catch logs it and returns an almost
     * empty request. disableCdn is the inverse of useCdnLoader.
     */
    internal fun parseResourceLoaderRequest(
        info: ResourceInfo?,
        config: TaskConfig
    ): ResourceRequest {
        return ResourceRequest().apply {
            try {
                this.url = info!!.srcUri.toString()
                this.disableBuiltin = config.disableAssetsLoader
                this.disableCdn = !config.useCdnLoader
                this.disableOffline = config.disableOffline
                this.enableCDNCache = config.enableCached
                this.extras = config.customParams
                this.startTime = System.currentTimeMillis()
                this.sdk = "HybridResourceLoader"
                this.resTag = config.resTag
                this.groupId = config.group
                try {
                    this.containerId = info.containerID
                } catch (t: Throwable) {

                }
                // Falls back to the hybrid context's container id when the info carries none or an
                // empty one.
                if (this.containerId.isNullOrEmpty()) {
                    try {
                        this.containerId = config.hybridContext?.containerId
                    } catch (t: Throwable) {

                    }
                }
                try {
                    val geckoInfo = GeckoInfo()
                    geckoInfo.ak = config.accessKey
                    geckoInfo.bundle = config.bundle
                    geckoInfo.channel = config.channel
                    this.geckoInfo = geckoInfo
                } catch (t: Throwable) {

                }
            } catch (t: Throwable) {
                XDBLog.e("resource", t)
            }
        }
    }

    /**
     * Unlike the Forest path, success depends only on whether an exception was passed in, and a
     * CDN cache hit is CDN_CACHE with no memory check.
     */
    internal fun parseResourceLoaderResponse(
        info: ResourceInfo,
        config: TaskConfig,
        exception: Throwable? = null
    ): ResourceResponse {
        return ResourceResponse().apply {
            try {
                this.request = parseResourceLoaderRequest(info, config)
                if (info.from == ResourceFrom.GECKO) {
                    this.from = if (info.isCache) ResourceResponse.FROM.GECKO else ResourceResponse.FROM.GECKO_UPDATE
                    this.geckoInfo = ResourceManager.getGeckoInfo(info.filePath)
                } else if (info.from == ResourceFrom.CDN) {
                    this.from =
                        if (info.isCache) ResourceResponse.FROM.CDN_CACHE else ResourceResponse.FROM.CDN
                } else if (info.from == ResourceFrom.BUILTIN) {
                    this.from = ResourceResponse.FROM.BUILTIN
                } else if (info.from == ResourceFrom.LOCAL_FILE) {
                    this.from = ResourceResponse.FROM.LOCAL
                } else if (info.from == null) {
                    this.from = ResourceResponse.FROM.MISSING
                } else {
                    this.from = ResourceResponse.FROM.OTHER
                }
                this.success = (exception == null)
                this.error = exception
                this.isCache = info.isCache
                this.filePath = info.filePath
                this.webResponse = info.webResourceResponse
                this.endTime = System.currentTimeMillis()
                this.performance = info.performanceInfo
                this.pipeline = info.pipelineStatus.toString()
            } catch (t: Throwable) {
                error = t
                XDBLog.e("resource", t)
            }
        }
    }

    /**
     * Runs only when every guard passes, in this order: the Gecko access key and channel are
     * non-empty, auto check is on, IMonitorService exists, and a view is found for the container
     * id. Each failed guard returns silently.
     */
    fun autoUpdateIfNeeded(response: ResourceResponse) {
        if (response.geckoInfo?.ak.isNullOrEmpty()
            || response.geckoInfo?.channel.isNullOrEmpty()) {
            return
        }
        if (!GeckoMonitor.autoCheckUpdate) {
            return
        }
        val options = ServiceManager.getService(IMonitorService::class.java) ?: return
        val rootView = options.getViewByContainerId(response.request?.containerId) ?: return
        // Held weakly so the update listener does not keep the container view alive after it is
        // gone.
        val weakRef = WeakReference(rootView)
        // containsMatchIn matches anywhere in resTag, so "lynx_template" and "web_main" both
        // trigger an update while a null resTag does not.
        if (response.request?.resTag?.let { Regex("template|web_main").containsMatchIn(it) } == true) {
            // update
            try {
                val client =
                    GeckoClientManager.getGeckoClientFromRegister(response.geckoInfo?.ak) ?: return
                // Requests an update for just this access key and channel, with priority 3 and
                // throttling off. Any failure, including an unregistered client, is swallowed.
                client.checkUpdateMulti(
                    null,
                    mutableMapOf(
                        response.geckoInfo!!.ak!! to mutableListOf(CheckRequestBodyModel.TargetChannel(response.geckoInfo!!.channel))
                    ),
                    OptionCheckUpdateParams()
                        .setChannelUpdatePriority(3)
                        .setEnableThrottle(false)
                        .setListener(object : ListenAutoUpdate(weakRef) {})
                )
            } catch (t: Throwable) {
            }
        }
    }

    /**
     * Returns true only on the call that posts the dialog. The flag is set before posting, so
     * later calls return false even before the dialog appears. With no top activity it returns
     * false and the flag stays unset, so a later call can try again.
     */
    internal fun showAutoUpdateDialog(): Boolean {
        if (!hasShowAutoUpdateDialog) {
            val activity = Stark.topActivity()
            if (activity != null) {
                hasShowAutoUpdateDialog = true
                Task.runOnUiThread(ShowAutoUpdateDialog(activity))
                return true
            }
        }
        return false
    }

    /**
     * Shallow copy: nested JSONObject or JSONArray values stay as they are, and the LinkedHashMap
     * keeps the order in which keys() yields them.
     */
    internal fun toMap(jsonObject: JSONObject): Map<String, Any> {
        val map: MutableMap<String, Any> = LinkedHashMap()
        val keys: Iterator<*> = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next() as String
            map[key] = jsonObject.opt(key)
        }
        return map
    }
}
