/*
 * Resolves each preload setting, collaborator and lookup by delegating to an optional wrapped
 * IVideoPreloadConfig, and only when that reference is null, to the shared
 * DefaultVideoPreloadConfig singleton. Every member is a getter or method that is evaluated again
 * on each call. Nothing is cached, so a caller always sees the wrapped config's current answer.
 * For the non-null member types, the right side of the elvis is reached only when fallbackConfig
 * itself is null. preloadConfigExtra is the only nullable member, and a null from the wrapped
 * config there falls through to the default, which also yields null.
 */
package com.ss.android.ugc.aweme.video.preload.api.config

import com.ss.android.ugc.aweme.player.sdk.api.ExtendedPlayerCallback
import com.ss.android.ugc.aweme.player.sdk.api.INetClient
import com.ss.android.ugc.aweme.player.sdk.model.IResolution
import com.ss.android.ugc.aweme.player.sdk.model.PlayerExtra
import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfig
import com.ss.android.ugc.aweme.video.preload.api.IIndexMapper
import com.ss.android.ugc.aweme.video.preload.api.IEventReporter
import com.ss.android.ugc.aweme.video.preload.api.IJsonProcessor
import com.ss.android.ugc.aweme.video.preload.api.IPlaybackController
import com.ss.android.ugc.aweme.video.preload.api.IPreloadCountProvider
import com.ss.android.ugc.aweme.video.preload.api.IPreloadReporter
import com.ss.android.ugc.aweme.video.preload.api.IPreloadSwitch
import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment
import com.ss.android.ugc.aweme.video.preload.api.IStorageManager
import com.ss.android.ugc.playerkit.model.PlayerVideoModel
import com.ss.android.ugc.playerkit.simapicommon.model.SimVideoUrlModel
import com.ss.android.ugc.playerkit.videourl.resolver.IVideoUrlResolver

// Asks the wrapped config first and uses the default config when it is absent or returns null.
internal class ChainedVideoPreloadConfig(private val fallbackConfig: IVideoPreloadConfig?) :
    IVideoPreloadConfig {

    /**
     * DefaultVideoPreloadConfig declares no override of this flag, so the fallback value here
     * comes from the interface's own implementation rather than from a constant in that class.
     */
    override val isPreloadFallback: Boolean
        get() = fallbackConfig?.isPreloadFallback ?: DefaultVideoPreloadConfig.instance.isPreloadFallback

    override val isPreloadEnabled: Boolean
        get() = fallbackConfig?.isPreloadEnabled ?: DefaultVideoPreloadConfig.instance.isPreloadEnabled

    override val isPreloadCacheEnabled: Boolean
        get() = fallbackConfig?.isPreloadCacheEnabled ?: DefaultVideoPreloadConfig.instance.isPreloadCacheEnabled

    override val isPreloadDebug: Boolean
        get() = fallbackConfig?.isPreloadDebug ?: DefaultVideoPreloadConfig.instance.isPreloadDebug

    override val isPreloadAsync: Boolean
        get() = fallbackConfig?.isPreloadAsync ?: DefaultVideoPreloadConfig.instance.isPreloadAsync

    override val isPreloadNetworkAware: Boolean
        get() = fallbackConfig?.isPreloadNetworkAware ?: DefaultVideoPreloadConfig.instance.isPreloadNetworkAware

    /**
     * With no wrapped config this resolves to 0, the count the default returns.
     */
    override val maxPreloadCount: Int
        get() = fallbackConfig?.maxPreloadCount ?: DefaultVideoPreloadConfig.instance.maxPreloadCount

    override val preloadCache: IPreloadCountProvider
        get() = fallbackConfig?.preloadCache ?: DefaultVideoPreloadConfig.instance.preloadCache

    override val preloaderExperiment: IPreloaderExperiment
        get() = fallbackConfig?.preloaderExperiment ?: DefaultVideoPreloadConfig.instance.preloaderExperiment

    override val preloadStrategy: IIndexMapper
        get() = fallbackConfig?.preloadStrategy ?: DefaultVideoPreloadConfig.instance.preloadStrategy

    override val storageManager: IStorageManager
        get() = fallbackConfig?.storageManager ?: DefaultVideoPreloadConfig.instance.storageManager

    override val preloadTask: IPreloadSwitch
        get() = fallbackConfig?.preloadTask ?: DefaultVideoPreloadConfig.instance.preloadTask

    override val preloadCallback: IJsonProcessor
        get() = fallbackConfig?.preloadCallback ?: DefaultVideoPreloadConfig.instance.preloadCallback

    override val preloadEntry: IEventReporter
        get() = fallbackConfig?.preloadEntry ?: DefaultVideoPreloadConfig.instance.preloadEntry

    override val preloadMonitor: IPreloadReporter
        get() = fallbackConfig?.preloadMonitor ?: DefaultVideoPreloadConfig.instance.preloadMonitor

    /**
     * This is a nullable member. If the wrapped config returns null, the default is asked and also
     * returns null, so the result is null on both paths.
     */
    override val preloadConfigExtra: IPlaybackController?
        get() = fallbackConfig?.preloadConfigExtra ?: DefaultVideoPreloadConfig.instance.preloadConfigExtra

    override val playerConfig: IVideoUrlResolver
        get() = fallbackConfig?.playerConfig ?: DefaultVideoPreloadConfig.instance.playerConfig

    override val playerSettings: ExtendedPlayerCallback
        get() = fallbackConfig?.playerSettings ?: DefaultVideoPreloadConfig.instance.playerSettings

    /**
     * The argument is passed through unchanged. With no wrapped config, the default ignores model
     * and builds a fresh, empty PlayerVideoModel on each call.
     */
    override fun getVideoModel(model: SimVideoUrlModel): PlayerVideoModel {
        return fallbackConfig?.getVideoModel(model)
            ?: DefaultVideoPreloadConfig.instance.getVideoModel(model)
    }

    /**
     * With no wrapped config, any name and extra resolve to IResolution.Undefine, because the
     * default ignores both arguments.
     */
    override fun getResolution(name: String, extra: PlayerExtra): IResolution {
        return fallbackConfig?.getResolution(name, extra)
            ?: DefaultVideoPreloadConfig.instance.getResolution(name, extra)
    }

    /**
     * This follows the same delegation as the rest, and on the default side it hands back the
     * shared DefaultNetClient.instance.
     */
    override val netClient: INetClient
        get() = fallbackConfig?.netClient ?: DefaultVideoPreloadConfig.instance.netClient
}
