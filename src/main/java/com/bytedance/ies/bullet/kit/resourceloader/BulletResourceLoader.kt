/*
 * Keeps one loader per bid and runs each load as a pipeline: fill a missing access key, let every
 * hook rewrite the url in turn, try the gecko folder, then the CDN. Each attempt adds an entry to
 * pipelineStatus; the hooks hear onLoadStart first, then onLoadSuccess or onLoadFailed. loadAsync
 * runs the same pipeline on a bolts background thread.
 */
package com.bytedance.ies.bullet.kit.resourceloader

import android.net.Uri
import android.os.SystemClock
import bolts.Task
import com.bytedance.geckox.GeckoGlobalManager
import com.bytedance.ies.bullet.base.BulletKitContextRegistry
import com.bytedance.ies.bullet.kit.resourceloader.hook.HookRegistry
import com.bytedance.ies.bullet.service.base.ResourceFrom
import com.bytedance.ies.bullet.service.base.ResourceInfo
import com.bytedance.ies.bullet.service.base.resourceloader.config.TaskConfig
import org.json.JSONObject
import com.bytedance.geckox.utils.ResLoadUtils
import com.bytedance.ies.bullet.forest.ForestLoader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.ConcurrentHashMap

/**
 * A bid's resource loader: each load goes through the registered hooks, then (unless the url asks
 * disable_gecko=1) reads the gecko package of its access key (else the bid's default one) from its
 * offline folder (<dir>/<ak>/<channel>/<newest version>/<bundle>), else (CDN) fetches the task's
 * cdnUrl, else the url's surl (a hook's redirect), else the url, through the container's ForestLoader.
 */
class BulletResourceLoader private constructor(val bid: String) {

    class ChannelBundle(val channel: String?, val bundle: String?)

    /** The gecko channel and bundle a url names in its query (channel=..&bundle=..), if any. */
    fun parseChannelBundle(url: String): ChannelBundle? {
        val uri = Uri.parse(url)
        /**
         * Opaque urls such as mailto:x cannot be queried (getQueryParameter would throw), so they
         * give null.
         */
        if (!uri.isHierarchical) return null
        val channel = uri.getQueryParameter("channel") ?: return null
        return ChannelBundle(channel, uri.getQueryParameter("bundle"))
    }

    /** Blocking; the hooks hear of success or failure. */
    fun loadSync(url: String, config: TaskConfig): ResourceInfo {
        // Only a missing access key is filled, from the bid's registered default gecko config; it
        // may stay null.
        if (config.accessKey == null) config.accessKey = BulletKitContextRegistry.get(bid)?.resourceLoaderConfig?.dftGeckoCfg?.accessKey
        var uri = Uri.parse(url)
        for (hook in HookRegistry.hooks) uri = hook.hookUrl(uri.toString(), config)
        val info = ResourceInfo(uri)
        info.startLoadTime = SystemClock.elapsedRealtime()
        HookRegistry.hooks.forEach { it.onLoadStart(info, config) }
        // The url's channel and bundle are used only when the config lacks one: config channel ""
        // and a url ending ?channel=c&bundle=b.js give c and b.js.
        val parsed = if (config.channel.isEmpty() || config.bundle.isEmpty()) parseChannelBundle(uri.toString()) else null
        val channel = parsed?.channel ?: config.channel
        val bundle = parsed?.bundle ?: config.bundle
        var error: String? = null
        // disable_gecko=1 in the url skips this step even when gecko loading is on.
        if (config.useGeckoLoader && uri.takeIf { it.isHierarchical }?.getQueryParameter("disable_gecko") != "1") {
            val dir = config.accessKey?.let { GeckoGlobalManager.inst().getAccessKeyDir(it) }
            // No access key, no folder, or an empty channel or bundle leaves file null and records
            // a gecko error.
            val file = dir?.takeIf { channel.isNotEmpty() && bundle.isNotEmpty() }
                ?.let { ResLoadUtils.getChannelPath(File(it), config.accessKey, channel) }?.let { File(it, bundle) }
            if (file?.isFile == true) {
                info.from = ResourceFrom.GECKO
                info.filePath = file.path
                info.isCache = true
                // The stream is opened here and handed out in info; nothing in this loader closes
                // it.
                info.fileStream = FileInputStream(file)
            } else {
                error = "gecko: no file for ${config.accessKey}/$channel/$bundle"
            }
            info.pipelineStatus.put(JSONObject().put("name", "gecko").put("status", if (error == null) "success" else "fail").put("message", error))
        }
        // The CDN is tried only when gecko set no source: it was off, skipped or found no file.
        if (info.from == null && config.useCdnLoader) {
            // Url precedence: config.cdnUrl, else the hooked url's surl parameter, else the hooked
            // url itself.
            val cdnUrl = config.cdnUrl.ifEmpty { uri.takeIf { it.isHierarchical }?.getQueryParameter("surl") ?: uri.toString() }
            val result = ForestLoader.loadSync(cdnUrl)
            error = result.provideBytes()?.let {
                info.from = ResourceFrom.CDN
                info.fileStream = ByteArrayInputStream(it)
                null
            } ?: "cdn: $cdnUrl: ${result.error}"
            info.pipelineStatus.put(JSONObject().put("name", "cdn").put("status", if (error == null) "success" else "fail").put("message", error))
        }
        info.performanceInfo.metrics = JSONObject().put("total", SystemClock.elapsedRealtime() - info.startLoadTime)
        if (info.from != null) {
            HookRegistry.hooks.forEach { it.onLoadSuccess(info, config) }
        } else {
            // error is null only when no attempt ran, e.g. gecko skipped by disable_gecko=1 and
            // the CDN off.
            val e = Exception(error ?: "no loader enabled")
            HookRegistry.hooks.forEach { it.onLoadFailed(info, config, e) }
        }
        return info
    }

    /** [loadSync] on a background thread: [resolve] gets a found resource, [reject] why none was found. */
    fun loadAsync(url: String, config: TaskConfig, resolve: (ResourceInfo) -> Unit, reject: (Throwable) -> Unit) {
        Task.callInBackground {
            val info = try {
                loadSync(url, config)
            } catch (e: Exception) {
                reject(e)
                return@callInBackground
            }
            if (info.from != null) resolve(info) else reject(Exception("load $url failed: ${info.pipelineStatus}"))
        }
    }

    companion object {
        private val loaders = ConcurrentHashMap<String, BulletResourceLoader>()

        @JvmStatic
        fun getLoader(bid: String): BulletResourceLoader = loaders.getOrPut(bid) { BulletResourceLoader(bid) }
    }
}
