/*
 * Process-wide loader settings kept in static fields behind the singleton INSTANCE. The class
 * declares only getters, so each value stays at the default it is given here: MelveRen networking,
 * caching on, and debug and logging off.
 */
package com.bytedance.forest.model;

import com.bytedance.forest.pollyfill.NetWorker;

import java.util.List;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata
public final class ForestConfig {
    public static final ForestConfig INSTANCE;
    private static NetWorker netWorker = NetWorker.MelveRen;
    private static boolean debugEnabled;
    private static boolean logEnabled;
    private static boolean cacheEnabled = true;
    /**
     * Timeout in milliseconds, so 20000 is 20 seconds.
     */
    private static long timeoutMillis = 20000L;
    private static final List<FetcherType> defaultFetchers;

    private ForestConfig() {
    }

    static {
        ForestConfig config = new ForestConfig();
        INSTANCE = config;
        // GECKO, BUILTIN, CDN in that order; MEMORY is not a default fetcher.
        defaultFetchers = CollectionsKt.listOf(FetcherType.GECKO, FetcherType.BUILTIN, FetcherType.CDN);
    }

    public final NetWorker getNetWorker() {
        return netWorker;
    }

    public final boolean isDebugEnabled() {
        return debugEnabled;
    }

    public final boolean isLogEnabled() {
        return logEnabled;
    }

    public final boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public final long getTimeoutMillis() {
        return timeoutMillis;
    }

    public final List<FetcherType> getDefaultFetchers() {
        return defaultFetchers;
    }
}
