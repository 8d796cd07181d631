/*
 * Singleton entry point that hands each call to another component. Version lookups read
 * ChannelMetaStore. Each load builds its own ResourceLoader. Sync bytes go to SyncManager,
 * clearing goes to ChannelCleaner, and local lookups go to BundleProvider. Observers are held in a
 * concurrent map keyed by tag.
 */
package com.bytedance.iesgurd

import android.content.Context
import com.bytedance.geckox.bundle.BundleProvider
import com.bytedance.geckox.bundle.BundleResult
import com.bytedance.geckox.logger.GeckoLogger
import com.bytedance.iesgurd.channel.ChannelCleaner
import com.bytedance.iesgurd.loader.ResourceLoader
import com.bytedance.iesgurd.meta.ChannelMetaStore
import com.bytedance.iesgurd.sync.SyncManager
import java.util.concurrent.ConcurrentHashMap

/**
 *   API 方法调用入口类
 */
object IesGurdManager {

    /**
     * Public and mutable, so entries can also be added directly, without addObserver's
     * duplicate-tag check.
     */
    val observers: MutableMap<String, IesGurdObserver> = ConcurrentHashMap()

    /**
     * Computed once on first access. It is true only if the debug menu activity class loads; any
     * Throwable yields false.
     */
    private val debugMenuPresent: Boolean by lazy {
        try {
            Class.forName("com.bytedance.geckox.debugtool.ui.GeckoDebugMenuActivity")
            true
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * 获取当前渠道的最新版本
     */
    fun getLatestVersion(accessKey: String, channel: String): Long {
        // Empty inputs return 0 before the meta store is queried.
        if (accessKey.isEmpty() || channel.isEmpty()) return 0L

        val channelMeta = ChannelMetaStore.getChannelMeta(accessKey, channel) ?: return 0L
        // A forbidden channel reports 0, so hasVersion returns false for it.
        if (channelMeta.forbidden) return 0L
        // A null version from the store also becomes 0.
        return ChannelMetaStore.getMetaVersion(accessKey, channel, channelMeta, "") ?: 0L
    }

    /**
     * 是否当前有资源更新
     */
    fun hasVersion(accessKey: String, channel: String): Boolean {
        // Any positive version counts; 0 covers empty input, missing meta and forbidden channels.
        return getLatestVersion(accessKey, channel) > 0
    }

    fun loadAsync(params: IESGurdResParams, callback: (IESGurdResData) -> Unit) {
        ResourceLoader(
            params, callback
        ).startAsync()
    }

    /**
     * Same as loadAsync except that the new loader runs startSync.
     */
    fun loadSync(params: IESGurdResParams, callback: (IESGurdResData) -> Unit) {
        ResourceLoader(
            params, callback
        ).startSync()
    }

    /**
     * 订阅网关内部事件，同一 tag 只能添加一次
     */
    fun addObserver(tag: String, observer: IesGurdObserver) {
        // On a duplicate tag, a warning is logged and the existing observer is kept.
        if (observers[tag] != null) {
            GeckoLogger.warn("observer with $tag already exist")
            return
        }
        GeckoLogger.info("add observer: $tag")
        observers[tag] = observer
    }

    /**
     * 处理同步下发的数据
     */
    fun syncBytes(bytes: ByteArray?) {
        SyncManager.sync(
            bytes
        )
    }

    /**
     * 清理某通道本地资源
     */
    fun clearChannel(accessKey: String, channel: String) {
        ChannelCleaner.clear(accessKey, channel)
    }

    fun getLocalResource(
        context: Context,
        accessKey: String,
        channel: String,
    ): BundleResult {
        return BundleProvider.get(
            context, accessKey, channel
        )
    }

    /**
     * Like getLocalResource, but also passes the bundle name to BundleProvider.get.
     */
    fun getLocalResourceForBundle(
        context: Context, accessKey: String, channel: String, bundle: String
    ): BundleResult {
        return BundleProvider.get(
            context, accessKey, channel, bundle
        )
    }
}
