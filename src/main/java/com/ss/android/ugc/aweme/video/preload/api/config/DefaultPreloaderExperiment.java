/*
 * Supplies fixed defaults for every IPreloaderExperiment setting. The class is not final, so a
 * subclass can override individual getters. Each boxed Boolean flag required by the interface
 * delegates to a public primitive helper further down. A subclass can change a flag by overriding
 * either the flag or its paired helper, and the pairing goes by the code, not by matching names.
 * Numeric getters return constants, mostly 0. isExperimentEnabled, getTimestampMap, the warmup and
 * startup counts, the extra config, the three tags and preloadRatio keep the interface defaults.
 * There is no instance state, and only getPreloadModel consults the PatchProxy hook.
 */
package com.ss.android.ugc.aweme.video.preload.api.config;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.video.preload.IVideoPreloadManager;
import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment;
import com.ss.android.ugc.aweme.video.preload.model.EnginePreloaderConfig;
import com.ss.android.ugc.aweme.video.preload.model.PreloadModel;
import com.ss.android.ugc.playerkit.model.PlayerSource;

import java.util.List;

/**
 * Default implementation of IPreloaderExperiment.
 * Provides fixed defaults for the preloader configuration parameters.
 */
public class DefaultPreloaderExperiment implements IPreloaderExperiment {

    /**
     * Static hook field passed to PatchProxy.proxy in getPreloadModel.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Paired with isWifiOnlyEnabled, so it is TRUE by default; the primitive result is autoboxed.
     */
    @Override
    public Boolean isNetworkOptimized() {
        return isWifiOnlyEnabled();
    }

    /**
     * Paired with isBackgroundPreloadEnabled, so it is TRUE by default.
     */
    @Override
    public Boolean isCacheEnabled() {
        return isBackgroundPreloadEnabled();
    }

    /**
     * Paired with isPrefetchEnabled, so it is TRUE by default.
     */
    @Override
    public Boolean isSecureRequestEnabled() {
        return isPrefetchEnabled();
    }

    /**
     * Paired with isFastStartEnabled, so it is FALSE by default.
     */
    @Override
    public Boolean isPreloadOnScroll() {
        return isFastStartEnabled();
    }

    /**
     * Paired with isLegacyPathEnabled, so it is FALSE by default.
     */
    @Override
    public Boolean isDebugEnabled() {
        return isLegacyPathEnabled();
    }

    /**
     * Paired with isPreloadingEnabledDefault, so it is TRUE by default.
     */
    @Override
    public Boolean isCompressed() {
        return isPreloadingEnabledDefault();
    }

    /**
     * Paired with isDualStreamEnabled, so it is FALSE by default.
     */
    @Override
    public Boolean isHttp2Enabled() {
        return isDualStreamEnabled();
    }

    /**
     * createEngineConfig is typed Void, whose only possible return value is null, so this double
     * cast through Object yields null. A subclass that needs a real EnginePreloaderConfig has to
     * override this method, not createEngineConfig.
     */
    @Override
    public EnginePreloaderConfig getEngineConfig() {
        return (EnginePreloaderConfig) (Object) createEngineConfig();
    }

    /**
     * Fixed to MediaLoader regardless of the other settings.
     */
    @Override
    public IVideoPreloadManager.Type getPreloadType() {
        return IVideoPreloadManager.Type.MediaLoader;
    }

    /**
     * Gives the PatchProxy hook the first chance to supply the model. Otherwise it builds a new
     * PreloadModel on every call, so callers never share an instance through this default.
     */
    @Override
    public PreloadModel getPreloadModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38706);
        if (result.isSupported) {
            return (PreloadModel) result.result;
        }
        return new PreloadModel();
    }

    /**
     * The plain counts, sizes, timeouts, bitrates and modes from here on default to 0 unless
     * noted.
     */
    @Override
    public int getMaxPreloadCount() {
        return 0;
    }

    @Override
    public int getPrefetchDepth() {
        return 0;
    }

    @Override
    public int getStartIndex() {
        return 0;
    }

    @Override
    public int getPreloadSizeKb() {
        return 0;
    }

    @Override
    public int getPreloadDurationMs() {
        return 0;
    }

    @Override
    public int getByteCount() {
        return 0;
    }

    @Override
    public int getRequestTimeoutMs() {
        return 0;
    }

    @Override
    public int getRetryDelayMs() {
        return 0;
    }

    @Override
    public int getMaxConcurrency() {
        return 0;
    }

    @Override
    public int getRetryCount() {
        return 0;
    }

    @Override
    public int getPriorityLevel() {
        return 0;
    }

    @Override
    public int getBufferSizeKb() {
        return 0;
    }

    @Override
    public int getMinBitrate() {
        return 0;
    }

    @Override
    public int getMaxBitrate() {
        return 0;
    }

    /**
     * Returns a fixed host name rather than an empty string.
     */
    @Override
    public String getDnsHost() {
        return "dns.google.com";
    }

    @Override
    public int getCacheTtlSeconds() {
        return 0;
    }

    /**
     * Integer.MAX_VALUE is the largest int, so no int value exceeds it; adding to it overflows,
     * for example MAX_VALUE + 1 wraps to -2147483648.
     */
    @Override
    public int getSizeLimit() {
        return Integer.MAX_VALUE;
    }

    /**
     * Also Integer.MAX_VALUE, which is just under 2 GiB if read as bytes.
     */
    @Override
    public int getMaxCacheBytes() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getWindowSize() {
        return 0;
    }

    @Override
    public String getNetworkTag() {
        return "";
    }

    /**
     * One of the few non-zero defaults, along with the slot count of 2, protocol version 2 and
     * fallback mode 1.
     */
    @Override
    public int getSegmentCount() {
        return 3;
    }

    @Override
    public int getPreconnectCount() {
        return 0;
    }

    @Override
    public int getSlotCount() {
        return 2;
    }

    @Override
    public int getLogLevel() {
        return 0;
    }

    @Override
    public int getProtocolVersion() {
        return 2;
    }

    @Override
    public int getFallbackMode() {
        return 1;
    }

    /**
     * Returns null like the interface default, not an empty list.
     */
    @Override
    public List<PlayerSource> getPlayerSources() {
        return null;
    }

    @Override
    public int getPlayerBufferMs() {
        return 0;
    }

    /**
     * Repeats the interface defaults for low-end mode (false) and auto preload (true).
     */
    @Override
    public boolean isLowEndMode() {
        return false;
    }

    @Override
    public boolean isAutoPreload() {
        return true;
    }

    /**
     * Public helper behind getEngineConfig; because it is typed Void, it can only return null.
     */
    public Void createEngineConfig() {
        return null;
    }

    /**
     * This helper and the six below it are the sources of the boxed flags above, so overriding one
     * changes its paired flag.
     */
    public boolean isLegacyPathEnabled() {
        return false;
    }

    public boolean isPreloadingEnabledDefault() {
        return true;
    }

    public boolean isFastStartEnabled() {
        return false;
    }

    public boolean isWifiOnlyEnabled() {
        return true;
    }

    public boolean isPrefetchEnabled() {
        return true;
    }

    public boolean isBackgroundPreloadEnabled() {
        return true;
    }

    public boolean isDualStreamEnabled() {
        return false;
    }

    @Override
    public int getPreloadVideoCount() {
        return 1;
    }

    /**
     * A negative default, as is getMaxPreloadIndex; these two are the only negative values in this
     * class.
     */
    @Override
    public int offSetIndex() {
        return -1;
    }

    @Override
    public int getEvictionPolicy() {
        return 0;
    }

    @Override
    public int getMaxPreloadIndex() {
        return -1;
    }

    @Override
    public int getDecoderMode() {
        return 0;
    }

    @Override
    public int getCodecMode() {
        return 0;
    }

    /**
     * 10 connections, the same value as the preload queue size and the maximum pending count
     * further down.
     */
    @Override
    public int getConnectionLimit() {
        return 10;
    }

    @Override
    public int getRenderMode() {
        return 0;
    }

    @Override
    public int getIdleThreshold() {
        return 0;
    }

    @Override
    public int getBatchSize() {
        return 1;
    }

    /**
     * 8192 bytes, that is 8 KiB.
     */
    @Override
    public int getReadBufferBytes() {
        return 8192;
    }

    /**
     * A 30000 ms (30 s) read timeout; the connect timeout below is 10000 ms (10 s).
     */
    @Override
    public int getReadTimeoutMs() {
        return 30000;
    }

    @Override
    public int getConnectTimeoutMs() {
        return 10000;
    }

    @Override
    public int getStorageTier() {
        return 0;
    }

    @Override
    public int getPlaybackMode() {
        return 0;
    }

    @Override
    public int getResetMode() {
        return 0;
    }

    @Override
    public int getLoopMode() {
        return 0;
    }

    @Override
    public int getCacheMode() {
        return 0;
    }

    @Override
    public int getStatsMode() {
        return 0;
    }

    @Override
    public int getQueueMode() {
        return 0;
    }

    @Override
    public int getThrottleMode() {
        return 0;
    }

    /**
     * A 500 ms delay.
     */
    @Override
    public int getPreloadDelayMs() {
        return 500;
    }

    @Override
    public int getStartPolicy() {
        return 0;
    }

    @Override
    public int getTaskLimit() {
        return 2;
    }

    @Override
    public int getWaitMode() {
        return 0;
    }

    @Override
    public int getDefaultMode() {
        return 0;
    }

    @Override
    public int getAbrMode() {
        return 0;
    }

    /**
     * Three interval tiers in seconds: 120 is 2 minutes, 300 is 5 minutes and 600 is 10 minutes.
     */
    @Override
    public int getShortIntervalSeconds() {
        return 120;
    }

    @Override
    public int getMediumIntervalSeconds() {
        return 300;
    }

    @Override
    public int getLongIntervalSeconds() {
        return 600;
    }

    @Override
    public int getSeekMode() {
        return 0;
    }

    @Override
    public int getMaxTries() {
        return 5;
    }

    @Override
    public int getSampleRate() {
        return 1;
    }

    @Override
    public int getHotVideoSwitch() {
        return 0;
    }

    @Override
    public int getLocaleSwitch() {
        return 0;
    }

    @Override
    public int getLimitTier() {
        return 1;
    }

    @Override
    public int getGlobalSwitches() {
        return 0;
    }

    @Override
    public int getPreloadQueueSize() {
        return 10;
    }

    @Override
    public int getDecisionFlag() {
        return 1;
    }

    @Override
    public int getMaxPendingCount() {
        return 10;
    }

    @Override
    public int getThreshold() {
        return 1;
    }

    /**
     * 3600 s, that is 1 hour.
     */
    @Override
    public int getExpireSeconds() {
        return 3600;
    }

    @Override
    public int getTextFilterOffset() {
        return 0;
    }
}
