/*
 * Supplies the built-in answers for the preload settings: constant flags, a zero preload count,
 * shared collaborator objects, and two methods that ignore their arguments.
 * ChainedVideoPreloadConfig reads the single instance whenever it was given no wrapped config, so
 * these values are the effective behaviour in that case.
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

/**
 * The private constructor leaves the companion's instance as the only way to obtain this config.
 */
internal class DefaultVideoPreloadConfig private constructor() : IVideoPreloadConfig {

    /**
     * By default preloading is on, while caching, debug, async and network-aware modes are all
     * off.
     */
    override val isPreloadEnabled: Boolean
        get() = true

    override val isPreloadCacheEnabled: Boolean
        get() = false

    override val isPreloadDebug: Boolean
        get() = false

    override val isPreloadAsync: Boolean
        get() = false

    override val isPreloadNetworkAware: Boolean
        get() = false

    /**
     * The default cap is 0.
     */
    override val maxPreloadCount: Int
        get() = 0

    /**
     * Unlike the other collaborators, a new DefaultPreloaderExperiment is constructed on every
     * read, so two reads give distinct objects.
     */
    override val preloaderExperiment: IPreloaderExperiment
        get() = DefaultPreloaderExperiment()

    override val preloadStrategy: IIndexMapper
        get() = DefaultIndexMapper

    override val preloadTask: IPreloadSwitch
        get() = DefaultPreloadSwitch

    override val storageManager: IStorageManager
        get() = DefaultStorageManager.INSTANCE

    override val preloadCallback: IJsonProcessor
        get() = DefaultJsonProcessor

    override val preloadMonitor: IPreloadReporter
        get() = DefaultPreloadReporter

    override val playerSettings: ExtendedPlayerCallback
        get() = DefaultPlayerListener

    override val preloadEntry: IEventReporter
        get() = DefaultEventReporter

    /**
     * There is no playback controller by default, so callers of this member have to handle null.
     */
    override val preloadConfigExtra: IPlaybackController?
        get() = null

    override val playerConfig: IVideoUrlResolver
        get() = DefaultVideoUrlResolver

    /**
     * The model argument is ignored, and each call returns a newly constructed PlayerVideoModel.
     */
    override fun getVideoModel(model: SimVideoUrlModel): PlayerVideoModel {
        return PlayerVideoModel()
    }

    /**
     * Every name and extra resolve to the same IResolution.Undefine value.
     */
    override fun getResolution(name: String, extra: PlayerExtra): IResolution {
        return IResolution.Undefine
    }

    override val preloadCache: IPreloadCountProvider
        get() = DefaultPreloadCount

    override val netClient: INetClient
        get() = DefaultNetClient.instance

    companion object {
        @JvmField
        val instance = DefaultVideoPreloadConfig()
    }
}
