/*
 * Registers a resource loader hook at application start that rewrites each request's URL and task
 * config according to developer proxy and hook settings, then reports load outcomes to
 * BulletMonitor as ResourceLoadEvent objects. hookUrl resolves channel and bundle, tries proxy
 * rules, and forces uncached CDN-only loading when any hook applies. It then passes the URL
 * through ResourceHookManager's rewrites in a fixed order. The success and failure callbacks turn
 * the finished ResourceInfo into timing, size and source details.
 */
package com.bytedance.stark.plugin.bullet.resourceloader

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import com.bytedance.ies.bullet.kit.resourceloader.BulletResourceLoader
import com.bytedance.ies.bullet.kit.resourceloader.hook.HookRegistry
import com.bytedance.ies.bullet.kit.resourceloader.hook.ResourceLoaderHook
import com.bytedance.ies.bullet.service.base.ResourceFrom
import com.bytedance.ies.bullet.service.base.ResourceInfo
import com.bytedance.ies.bullet.service.base.resourceloader.config.ContainerInfo
import com.bytedance.ies.bullet.service.base.resourceloader.config.TaskConfig
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.plugin.Plugin
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.stark.plugin.bullet.BulletMonitor
import com.bytedance.stark.plugin.bullet.ResourceLoadEvent
import com.bytedance.stark.plugin.proxy.config.ProxyHandler
import com.bytedance.stark.plugin.proxy.config.RequestConfig
import java.io.File

class ResourceLoaderPlugin : Plugin() {
    override fun createPluginModule(): PluginModule {
        return ResourceLoaderModule()
    }

    /**
     * The hook is registered before super.onApplicationCreated runs.
     */
    override fun onApplicationCreated(context: Context) {
        HookRegistry.register(object : ResourceLoaderHook {
            override fun hookUrl(url: String, config: TaskConfig): Uri {
                return try {
                    var hookUrl = url
                    val channel = config.channel
                    val bundle = config.bundle
                    // Channel and bundle are parsed from the URL only when the config lacks
                    // either. A parsed value then wins over the config value, field by field,
                    // through the elvis fallbacks below.
                    var bundleResult = if (channel.isEmpty() || bundle.isEmpty()) {
                        BulletResourceLoader.getLoader(
                                config.bid
                        ).parseChannelBundle(url)
                    } else {
                        null
                    }
                    val hookChannel = bundleResult?.channel ?: channel
                    val hookBundle = bundleResult?.bundle ?: bundle
                    var hookProxy = false
                    try {
                        // ProxyHandler 根据用户定好的 config 判断用户输入的 url 是否命中替换条件
                        ProxyHandler.test(url)?.let { rule ->
                            val redirectUrl = ProxyHandler.handle(rule, RequestConfig().from(config.cdnUrl)).toUriStr()
                            // The request URL carries the redirect as surl, cdnUrl is replaced
                            // outright, and hookProxy forces the CDN settings below.
                            hookUrl = Uri.parse(url).buildUpon().appendQueryParameter("surl", redirectUrl).toString()
                            config.cdnUrl = redirectUrl
                            hookProxy = true
                        } ?: ProxyHandler.test(config.cdnUrl)?.let { rule ->
                            val redirectUrl = ProxyHandler.handle(rule, RequestConfig().from(config.cdnUrl)).toUriStr()
                            hookUrl = Uri.parse(url).buildUpon().appendQueryParameter("surl", redirectUrl).toString()
                            config.cdnUrl = redirectUrl
                            hookProxy = true
                        } ?: Unit
                    } catch (ignore: Throwable) {
                    }
                    val shouldHook = ResourceHookManager.forceUseOnlineResource() ||
                            ResourceHookManager.needHookChannel(hookChannel) || hookProxy
                    // Any hook reason (forced online mode, a proxied channel or a proxy rule
                    // match) switches the task to CDN-only loading with caching off and the Gecko
                    // and asset loaders disabled.
                    if (shouldHook) {
                        config.useCdnLoader = true
                        config.cdnNoCache = true
                        config.enableCached = false
                        config.useGeckoLoader = false
                        config.useAssetsLoader = false
                        // Only a channel matching proxyChannel gets surl added here; forced online
                        // mode alone leaves the URL unchanged.
                        hookUrl = ResourceHookManager.hookChannelIfNeed(hookUrl, hookChannel, hookBundle)
                    }
                    // The pattern replacement and dev flags run whether or not shouldHook is set;
                    // shouldHook decides disable_gecko only when the stored flag is off.
                    hookUrl = ResourceHookManager.hookUrlIfNeed(hookUrl)
                    hookUrl = ResourceHookManager.appendUrlDevQuery(hookUrl, shouldHook)
                    // cdnUrl gets the same flags, including any proxy redirect assigned above.
                    config.cdnUrl = ResourceHookManager.appendUrlDevQuery(config.cdnUrl, shouldHook)
                    hookUrl
                } catch (e: Exception) {
                    url
                }.let { Uri.parse(it) }
            }

            override fun onLoadSuccess(resInfo: ResourceInfo, taskConfig: TaskConfig) {
                val url = resInfo.srcUri.toString()
                BulletMonitor.emit(ResourceLoadEvent().apply {
                    this.uri = url
                    this.success = true
                    this@apply.performanceInfo = resInfo.performanceInfo.metrics?.toString() ?: "-"
                    this.pipelineInfo = resInfo.pipelineStatus.toString()
                    this.memory = resInfo.isFromMemory
                    this.cache = resInfo.isCache
                    this.webResourceResponse = resInfo.webResourceResponse
                    this.fileStream = resInfo.fileStream
                    this@apply.endTime = System.currentTimeMillis()
                    // Converts the monotonic startLoadTime to wall-clock time. For example,
                    // endTime 10000, elapsedRealtime 5300 and startLoadTime 5000 give a startTime
                    // of 9700.
                    this.startTime = this.endTime - (SystemClock.elapsedRealtime() - resInfo.startLoadTime)
                    this.resTag = taskConfig.resTag
                    this.groupId = taskConfig.group
                    this.containerId = taskConfig.taskContext?.getDependency(ContainerInfo::class.java)?.getContainerId()
                    this.filePath = resInfo.filePath
                    // Each source measures size its own way, and unlisted sources are labelled CDN
                    // without a size.
                    this.from = when (resInfo.from) {
                        ResourceFrom.LOCAL_FILE -> {
                            this.size = File(this.filePath).length()
                            ResourceLoadEvent.FROM.LOCAL
                        }
                        ResourceFrom.CDN -> {
                            when {
                                // For an inline data: URL, the size is the URL's character count,
                                // not the decoded payload.
                                url.startsWith("data:") -> {
                                    this.size = url.length.toLong()
                                }
                                !resInfo.filePath.isNullOrEmpty() -> {
                                    this.size = File(resInfo.filePath).length()
                                }
                                else -> {
                                    // available() counts bytes readable without blocking, so this
                                    // is an estimate, and it is 0 when there is no stream.
                                    this.size = (resInfo.fileStream?.available() ?: 0).toLong()
                                }
                            }
                            ResourceLoadEvent.FROM.CDN
                        }
                        ResourceFrom.PRELOAD -> {
                            this.size = (resInfo.fileStream?.available() ?: 0).toLong()
                            ResourceLoadEvent.FROM.PRELOAD
                        }
                        ResourceFrom.BUILTIN -> {
                            this.size = (resInfo.fileStream?.available() ?: 0).toLong()
                            ResourceLoadEvent.FROM.BUILTIN
                        }
                        ResourceFrom.GECKO -> {
                            this.size = File(resInfo.filePath).length()
                            this.geckoInfo = getGeckoInfo(resInfo.filePath)
                            ResourceLoadEvent.FROM.GECKO
                        }
                        else -> {
                            ResourceLoadEvent.FROM.CDN
                        }
                    }
                })
            }

            override fun onLoadStart(resInfo: ResourceInfo, taskConfig: TaskConfig) {
            }

            override fun onLoadFailed(resInfo: ResourceInfo, taskConfig: TaskConfig, e: Throwable) {
                // Failure events set only the error, URI, success flag and timing; size, source
                // and container fields are not filled.
                Log.d("jdoe", "onLoadFailed: " + resInfo)
                val url = resInfo.srcUri.toString()
                BulletMonitor.emit(ResourceLoadEvent().apply {
                    this.error = e
                    this.uri = url
                    this.success = false
                    // startLoadTime is on the elapsedRealtime clock, convert it to wall-clock time
                    this.startTime = System.currentTimeMillis() - (SystemClock.elapsedRealtime() - resInfo.startLoadTime)
                    this.endTime = System.currentTimeMillis()
                })
            }
        })
        super.onApplicationCreated(context)
    }

    /**
     * Reads package details from a path under the app's files directory that has at least four
     * segments after it. For example, <files>/root/key/chan/12/index.js gives resDir
     * <files>/root/key, ak key, channel chan and version 12. A null path, a missing application,
     * fewer segments, a path shorter than the prefix or a non-numeric fourth segment all return
     * null.
     */
    private fun getGeckoInfo(filePath: String?): ResourceLoadEvent.GeckoInfo? {
        try {
            val application = Stark.getApplication()
            if (application != null && filePath != null) {
                val path = filePath.substring(application.filesDir.path.length + 1)
                val paths = path.split(File.separator)
                if (paths.size > 3) {
                    return ResourceLoadEvent.GeckoInfo().apply {
                        this.resDir = application.filesDir.path + File.separator + paths[0] + File.separator + paths[1]
                        this.ak = paths[1]
                        this.channel = paths[2]
                        this.version = paths[3].toLong()
                    }
                }
            }
        } catch (e: Exception) {
        }
        return null
    }
}
