/*
 * Loads a resource synchronously by passing a built request through global interceptors, an
 * optional memory cache and then the request's fetchers in order. Request interceptors run once on
 * the new request before anything else, so switches they change steer every later step; load
 * interceptors bracket the whole load. A memory hit skips the fetchers; otherwise fetchers run
 * until one succeeds, and only that fresh success is stored back. Only the gecko fetcher can
 * succeed: it finds the bundle file under the access key's channel directory and fills in the
 * response's path and version.
 */
package com.bytedance.forest

import android.app.Application
import com.bytedance.forest.interceptor.LoadInterceptor
import com.bytedance.forest.interceptor.RequestInterceptor
import com.bytedance.forest.model.ErrorInfo
import com.bytedance.forest.model.FetcherType
import com.bytedance.forest.model.LoaderConfig
import com.bytedance.forest.model.Request
import com.bytedance.forest.model.RequestParams
import com.bytedance.forest.model.ResourceFrom
import com.bytedance.forest.model.Response
import com.bytedance.forest.utils.CacheManager
import com.bytedance.forest.utils.MemoryManager
import com.bytedance.geckox.GeckoGlobalManager
import com.bytedance.geckox.utils.ResLoadUtils
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The resource loader: a request's gecko channel and bundle are read from the offline directory the
 * access key is registered with. Global interceptors see every request as built and every load.
 */
class Forest(val application: Application, val config: LoaderConfig) {
    /**
     * Each loader has its own cache, while the interceptor lists below are shared by every loader
     * in the process.
     */
    val memoryManager = MemoryManager(CacheManager(MEMORY_SIZE, MEMORY_SIZE))

    /** The url is the CDN fallback; this loader reads the gecko channel only. */
    fun createSyncRequest(url: String, params: RequestParams): SyncRequest = SyncRequest(url, params)

    inner class SyncRequest(val url: String, val params: RequestParams) {
        /** Blocking; a resource not found answers a failed response. */
        fun execute(): Response {
            // The request takes its access key from this loader's gecko config, so that config is
            // fixed before any request is built.
            val request = Request(url, this@Forest, params)
            requestInterceptors.forEach { it.onRequestCreated(request) }
            loadInterceptors.forEach { it.onLoadStart(request.url, params) }
            val loadStart = System.currentTimeMillis()
            // With the memory cache off, or on a miss, a fresh unsuccessful response is made for
            // the fetchers to fill.
            val response = request.takeIf { it.enableMemoryCache }?.let { memoryManager.get(it) } ?: Response(request)
            // Set after the lookup, so a memory answer also carries this load's start time.
            response.performanceInfo["loadstart"] = loadStart
            if (!response.isSucceed) {
                for (fetcher in request.fetcherSequence) {
                    // A failing fetcher records its reason in errorInfo and the loop goes on; the
                    // first success ends it.
                    if (fetch(fetcher, request, response)) break
                }
                // Only a response a fetcher found here is stored, so a memory hit is never put
                // again.
                if (response.isSucceed && request.enableMemoryCache) memoryManager.put(response)
            }
            response.performanceInfo["loadfinish"] = System.currentTimeMillis()
            loadInterceptors.forEach { it.onLoadFinished(response) }
            return response
        }
    }

    private fun fetch(fetcher: FetcherType, request: Request, response: Response): Boolean {
        // Builtin and CDN never succeed here; they only record code 1, with "disabled" when the
        // request switched them off.
        if (fetcher != FetcherType.GECKO) {
            val type = if (fetcher == FetcherType.BUILTIN) ErrorInfo.Type.Builtin else ErrorInfo.Type.CDN
            val disabled = if (fetcher == FetcherType.BUILTIN) request.disableBuiltin else request.disableCdn
            response.errorInfo.setError(type, 1, if (disabled) "disabled" else "no ${fetcher.name.lowercase()} source")
            return false
        }
        if (request.disableOffline) {
            response.errorInfo.setError(ErrorInfo.Type.Gecko, 1, "disabled")
            return false
        }
        val model = request.geckoModel
        val dir = GeckoGlobalManager.inst().getAccessKeyDir(model.accessKey)
        // A blank channel or bundle, or an access key with no directory, leaves file null, which
        // reports error code 2.
        val file = dir?.takeIf { model.channel.isNotEmpty() && model.bundle.isNotEmpty() }
            ?.let { ResLoadUtils.getChannelPath(File(it), model.accessKey, model.channel) }?.let { File(it, model.bundle) }
        if (file?.isFile != true) {
            response.errorInfo.setError(ErrorInfo.Type.Gecko, 2, "no file for ${model.accessKey}/${model.channel}/${model.bundle}")
            return false
        }
        response.isSucceed = true
        response.filePath = file.path
        // dir is non-null here because file was built from it; a channel with no version reads as
        // 0.
        response.version = ResLoadUtils.innerGetLatestChannelVersion(File(dir!!), model.accessKey, model.channel) ?: 0L
        response.from = ResourceFrom.GECKO
        response.originFrom = ResourceFrom.GECKO
        response.isCache = true
        response.successFetcher = fetcher.name
        return true
    }

    companion object {
        /** Entries per memory pool (a file-backed entry counts its path's length). */
        private const val MEMORY_SIZE = 64 * 1024

        /**
         * Static and copy-on-write: interceptors added at any time apply to every loader, and
         * adding one during a load leaves the running iteration undisturbed.
         */
        private val requestInterceptors = CopyOnWriteArrayList<RequestInterceptor>()
        private val loadInterceptors = CopyOnWriteArrayList<LoadInterceptor>()

        @JvmStatic
        fun addGlobalInterceptor(interceptor: RequestInterceptor) {
            requestInterceptors.add(interceptor)
        }

        @JvmStatic
        fun addGlobalInterceptor(interceptor: LoadInterceptor) {
            loadInterceptors.add(interceptor)
        }
    }
}
