/*
 * Declares the full set of tunable preload settings: counts, sizes, timeouts, bitrate bounds,
 * cache and network parameters, many numeric mode selectors, the preload manager type and an
 * engine config. Most getters are abstract, so an implementation such as
 * DefaultPreloaderExperiment must supply each value. A handful have default bodies that return
 * fixed values: false, true, 0, 0.75, empty strings, null or a newly built object. The getters
 * share no state, so they can be called in any order.
 */
package com.ss.android.ugc.aweme.video.preload.api;

import com.ss.android.ugc.aweme.video.preload.IVideoPreloadManager;
import com.ss.android.ugc.aweme.video.preload.model.EnginePreloaderConfig;
import com.ss.android.ugc.aweme.video.preload.model.PreloadModel;
import com.ss.android.ugc.playerkit.model.PlayerSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Configuration interface for video preload behavior.
 * Provides settings and experiment parameters for controlling preloading strategies.
 */
public interface IPreloaderExperiment {

    /**
     * Boxed Boolean defaulting to false, so an implementation that does not override it reads as
     * off.
     */
    default Boolean isExperimentEnabled() {
        return false;
    }

    /**
     * Builds a new PreloadModel on each call.
     */
    default PreloadModel getPreloadModel() {
        return new PreloadModel();
    }

    /**
     * Returns a fresh empty HashMap on each call, so entries put into the returned map are gone by
     * the next call.
     */
    default Map<String, Long> getTimestampMap() {
        return new HashMap<>();
    }

    /**
     * The abstract getters carry no defaults, so every implementation must return a value for
     * each.
     */
    int getMaxPreloadCount();

    int getPrefetchDepth();

    int getStartIndex();

    int getPreloadSizeKb();

    int getPreloadDurationMs();

    int getByteCount();

    int getRequestTimeoutMs();

    int getRetryDelayMs();

    int getMaxConcurrency();

    int getRetryCount();

    int getPriorityLevel();

    int getBufferSizeKb();

    int getMinBitrate();

    int getMaxBitrate();

    String getDnsHost();

    int getCacheTtlSeconds();

    int getSizeLimit();

    int getMaxCacheBytes();

    int getWindowSize();

    String getNetworkTag();

    int getSegmentCount();

    int getPreconnectCount();

    int getSlotCount();

    int getLogLevel();

    int getProtocolVersion();

    int getFallbackMode();

    IVideoPreloadManager.Type getPreloadType();

    default int getWarmupCount() {
        return 0;
    }

    default int getStartupThreshold() {
        return 0;
    }

    /**
     * The default is null rather than an empty list, so callers must null-check before iterating.
     */
    default List<PlayerSource> getPlayerSources() {
        return null;
    }

    int getPlayerBufferMs();

    default boolean isLowEndMode() {
        return false;
    }

    default boolean isAutoPreload() {
        return true;
    }

    default String getExtraConfig() {
        return null;
    }

    /**
     * The three tag defaults return empty strings, not null.
     */
    default String getBusinessTag() {
        return "";
    }

    default String getSceneTag() {
        return "";
    }

    default String getPlayerTag() {
        return "";
    }

    /**
     * A fraction held as a double; the default is 0.75.
     */
    default double preloadRatio() {
        return 0.75;
    }

    int getPreloadVideoCount();

    /**
     * Boxed Boolean, like several flags below; unboxing a null return into a boolean throws
     * NullPointerException.
     */
    Boolean isNetworkOptimized();

    int offSetIndex();

    int getEvictionPolicy();

    int getMaxPreloadIndex();

    int getDecoderMode();

    int getCodecMode();

    int getConnectionLimit();

    Boolean isCacheEnabled();

    int getRenderMode();

    Boolean isSecureRequestEnabled();

    int getIdleThreshold();

    Boolean isPreloadOnScroll();

    int getBatchSize();

    Boolean isDebugEnabled();

    Boolean isCompressed();

    int getReadBufferBytes();

    int getReadTimeoutMs();

    int getConnectTimeoutMs();

    Boolean isHttp2Enabled();

    int getStorageTier();

    int getPlaybackMode();

    int getResetMode();

    int getLoopMode();

    int getCacheMode();

    int getStatsMode();

    int getQueueMode();

    int getThrottleMode();

    int getPreloadDelayMs();

    int getStartPolicy();

    int getTaskLimit();

    int getWaitMode();

    int getDefaultMode();

    int getAbrMode();

    int getShortIntervalSeconds();

    int getMediumIntervalSeconds();

    int getLongIntervalSeconds();

    int getSeekMode();

    int getMaxTries();

    int getSampleRate();

    int getHotVideoSwitch();

    int getLocaleSwitch();

    int getLimitTier();

    EnginePreloaderConfig getEngineConfig();

    int getGlobalSwitches();

    int getPreloadQueueSize();

    int getDecisionFlag();

    int getMaxPendingCount();

    int getThreshold();

    int getExpireSeconds();

    int getTextFilterOffset();
}
