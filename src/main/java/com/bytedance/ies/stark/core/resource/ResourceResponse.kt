/*
 * Holds one resource load's outcome, tied to its ResourceRequest, and serializes it to JSON.
 * Fields are filled in as the load proceeds, and two setters derive size when it is missing.
 * Derived properties classify the response and build its display label. toJSONObject wraps id,
 * url, timing and a success code around dataObject, which gathers the optional info blocks.
 */
package com.bytedance.ies.stark.core.resource

import android.view.View
import android.webkit.WebResourceResponse
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.monitor.IMonitorService
import java.io.File
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import org.json.JSONException
import org.json.JSONObject

class ResourceResponse {
    enum class FROM(val value: String) {
        BUILTIN("Builtin"), // 加载内置资源
        GECKO("Gecko"),
        GECKO_UPDATE("Gecko Update"),
        CDN("CDN"), // CDN资源
        CDN_CACHE("CDN Cache"), // CDN缓存
        LOCAL("Local"), // 本地资源
        OTHER("Other"), // 其他
        MISSING("Missing"), // 缺失
        PRELOADED("Preloaded") // 预加载
    }

    /**
     * This is the identity hash taken at construction and is serialized as the record's id, so it
     * is not guaranteed to be unique.
     */
    val id = this.hashCode()
    var request: ResourceRequest? = null
    var from: FROM = FROM.CDN
    var customFrom: String? = null
    var size: Long? = null
    var filePath: String? = null
        set(value) {
            field = value
            // Size is read from the file only when it was already set to exactly 0. A null size
            // stays null, and a failed read leaves it at 0.
            if (size != null && size == 0L && value != null) {
                try {
                    size = File(value).length()
                } catch (ignore: Exception) {
                }
            }
        }
    var success = false
    var error: Throwable? = null
    var endTime: Long = 0
    var isCache = false
    var isMemory = false
    var geckoInfo: GeckoInfo? = null
    var resRelatedInfo: JSONObject? = null
    var pipeline: String? = null
    var pipelineRelatedInfo: JSONObject? = null
    var performance: JSONObject? = null
    var geckoRelatedInfo: JSONObject? = null
    var isPreloaded: Boolean? = null
    var isRequestReused: Boolean? = null
    var cdnRelatedInfo: JSONObject? = null
    val displayFrom: String
        get() {
            // For OTHER, customFrom is used if it is set, else "Other". A preload request gets a
            // suffix, so GECKO with isPreload true gives "Gecko(Preload)".
            val from = if (this.from == FROM.OTHER) customFrom ?: this.from.value else this.from.value
            return if (request?.isPreload == true) "$from(Preload)" else from
        }
    val isNetworkRequest: Boolean
        get() = from == FROM.CDN && !isCache && !isMemory
    val isWebMissingRequest: Boolean
        get() = isWebRequest && !success
    val isWebRequest: Boolean
        get() {
            // The prefix check ignores case, so a tag like "WebView" counts. A null request or
            // null tag gives false.
            return request?.resTag?.startsWith("web", true) ?: false
        }
    val targetView: View?
        get() {
            // The view is looked up through the monitor service by container id on every access,
            // and the result is null when no monitor service is registered.
            return ServiceManager.getService(IMonitorService::class.java)
                ?.getViewByContainerId(request?.containerId)
        }
    var originResponse: Any? = null
    /**
     * The response is held weakly so this record does not keep it or its stream alive. The
     * webResponse getter may return null after collection.
     */
    private var webResponseRef: WeakReference<WebResourceResponse>? = null

    var webResponse: WebResourceResponse?
        get() = webResponseRef?.get()
        set(value) {
            webResponseRef = WeakReference(value)
            // Unlike the filePath setter, this fills size only while it is still null. available()
            // is the stream's currently readable byte estimate, which need not be the full length.
            if (size == null && value != null) {
                try {
                    size = value.data.available().toLong()
                } catch (ignore: Exception) {
                }
            }
        }

    val extras: MutableMap<String, Any> = LinkedHashMap()
    var isExpanded = false

    val dataObject: JSONObject
        get() {
            val data = JSONObject()
            data.put("sdk", request?.sdk)
            resRelatedInfo?.let {
                data.put("res_info", it)
            }
            pipelineRelatedInfo?.let {
                data.put("pipeline_info", it)
            }
            var isGecko = false
            geckoRelatedInfo?.let {
                data.put("gecko_info", it)
                isGecko = true
            }
            cdnRelatedInfo?.let {
                data.put("cdn_info", it)
            }
            data.put("isMemory", isMemory)
            // Preload flags are written only when the request states isPreload. If both
            // isPreloaded and isRequestReused are false, only isPreload is written. Otherwise
            // whichever of those two is non-null is written and isPreload is omitted.
            val streamingPreload = request?.isPreload
            var isPreload = false
            if (streamingPreload != null) {
                isPreload = streamingPreload
                if (isPreloaded != false || isRequestReused != false) {
                    isPreloaded?.let {
                        data.put("isPreloaded", it)
                    }
                    isRequestReused?.let {
                        data.put("isRequestReused", it)
                    }
                } else {
                    data.put("isPreload", isPreload)
                }
            }
            size?.let {
                data.put("size", it)
            }
            // File and pipeline details are only added when no gecko info is present
            if (!isGecko) {
                filePath?.let { data.put("file", it) }
                request?.geckoSource?.also { data.put("gecko_config_from", it) }
                // JSONObject.put with a null value removes the key, so a null pipeline or
                // performance produces no entry.
                data.put("pipeline", pipeline)
                data.put("performance", performance)
                geckoInfo?.let {
                    val geckoData = JSONObject()
                    geckoData.put("channelVersion", it.version.toString())
                    geckoData.put("ak", it.ak)
                    geckoData.put("bundle", it.bundle)
                    geckoData.put("channel", it.channel)
                    geckoData.put("resDir", it.resDir)
                    data.put("gecko", geckoData)
                }
            }
            error?.let { data.put("error", it.toString()) }
            if (extras.isNotEmpty()) {
                data.put("monitor", extras)
            }

            return data
        }

    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject {
        val item = JSONObject()
        item.put("id", id)
        item.put("url", request?.url)
        item.put("from", from.value)
        item.put("startTime", request?.startTime ?: 0L)
        item.put("endTime", endTime)
        item.put("containerId", request?.containerId)

        val response = JSONObject()
        // The code is 0 on success and -1 otherwise. The message comes from error.toString(),
        // which yields the text "null" when no error was recorded.
        if (success) {
            response.put("code", 0)
        } else {
            response.put("code", -1)
        }
        response.put("message", error.toString())
        response.put("data", dataObject)

        item.put("response", response)

        return item
    }
}
