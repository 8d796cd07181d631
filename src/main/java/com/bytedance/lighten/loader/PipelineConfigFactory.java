/*
 * Turns a LightenConfig into a Fresco ImagePipelineConfig. buildConfig fills one builder in a
 * fixed order: the main, small-image and per-entry custom disk cache configs, an optional
 * memory-trim registry and pool factory, then the network fetcher, memory caches, decoders and
 * request listeners. Several steps call static methods instead of touching the builder: the
 * animated pre-decode count, the DefaultCacheKeyFactory flags, the AnimatedDrawable2 frame
 * scheduler factory, the Statistics setup and a callback passed to com.facebook.imageutils.c.a.
 * Those effects happen as soon as buildConfig runs, whether or not the returned config is used.
 */
package com.bytedance.lighten.loader;

import android.app.ActivityManager;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.fresco.heif.HeifDecoder;
import com.bytedance.lighten.core.CacheEntry;
import com.bytedance.lighten.core.Category;
import com.bytedance.lighten.core.LightenConfig;
import com.bytedance.lighten.core.callback.DecodeListener;
import com.bytedance.lighten.core.callback.LifecycleListener;
import com.bytedance.lighten.decode.DngFormatChecker;
import com.bytedance.lighten.decode.PlatformBitmapDecoder;
import com.facebook.cache.common.CacheEvent;
import com.facebook.cache.common.CacheEventListener;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.animated.factory.AnimatedFactoryProvider;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.ImageDecoderConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.optimize.statistics.OpenBrowserConfig;
import com.optimize.statistics.Statistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stateless helper: every method is static, and only buildConfig is reachable from outside the
 * class.
 */
class PipelineConfigFactory {

    /**
     * Each call builds new cache configs and listeners, and overwrites the static settings left by
     * any earlier call.
     */
    static ImagePipelineConfig buildConfig(final LightenConfig config) {
        if (Fresco.hasBeenInitialized()) {
            Log.e("Lighten:", "Fresco has been initialized, lighten will override the fresco config!!!");
        }

        // 预解码数量
        configurePreDecodeCount(config);

        // 创建主磁盘缓存配置
        DiskCacheConfig mainDiskCacheConfig = createMainDiskCacheConfig(config);

        // 创建小磁盘缓存配置
        DiskCacheConfig smallImageDiskCacheConfig = createSmallImageDiskCacheConfig(config);

        // 创建自定义的缓存配置图
        HashMap<String, DiskCacheConfig> customImageDiskCacheConfigMap = createCustomDiskCacheConfigs(config);

        // 使用 ImagePipelineConfig 的构建器
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(config.getContext())
                .setMainDiskCacheConfig(mainDiskCacheConfig)
                .setSmallImageDiskCacheConfig(smallImageDiskCacheConfig)
                .setCustomImageDiskCacheConfigMap(customImageDiskCacheConfigMap)
                .setBitmapsConfig(config.getBitmapConfig()).setDownsampleEnabled(true);

        // Stays null unless tracking is enabled. configureDecoders then makes its own default
        // PoolFactory, so the HEIF decoder uses these tracked pools only in the tracking case.
        PoolFactory poolFactory = null;
        if (config.isTrackingEnabled()) {
            // 內存監控
            builder.setMemoryTrimmableRegistry(MemoryTrimmableRegistryHolder.getRegistry());
            poolFactory = new PoolFactory(
                    PoolConfig.newBuilder()
                            .setMemoryTrimmableRegistry(MemoryTrimmableRegistryHolder.getRegistry())
                            .build());
            builder.setPoolFactory(poolFactory);
        }

        // 网络配置
        configureNetworkFetcher(config, builder);

        // 内存缓存配置
        configureMemoryCaches(config, builder);

        // 配置解码器
        configureDecoders(poolFactory, builder);

        // 统计
        configureRequestListeners(config, builder);

        // 配置帧调度器
        configureFrameScheduler(config);

        configureLogging(config);

        return builder.build();
    }

    /**
     * Registers DNG and HEIF as extra formats. Each capability pairs a format with a checker that
     * recognizes it and a decoder. DNG is decoded by PlatformBitmapDecoder, and HEIF by
     * HeifFormatDecoder using the pool factory's pooled byte buffers.
     */
    private static void configureDecoders(PoolFactory poolFactory, ImagePipelineConfig.Builder builder) {
        // The fallback PoolConfig sets no memory-trim registry.
        if (poolFactory == null) {
            poolFactory = new PoolFactory(PoolConfig.newBuilder().build());
        }
        ImageDecoderConfig config = new ImageDecoderConfig.Builder()
                .addDecodingCapability(DngFormatChecker.DNG_FORMAT, new DngFormatChecker(), new PlatformBitmapDecoder())
                .addDecodingCapability(HeifDecoder.HEIF_FORMAT, new HeifDecoder.HeifFormatChecker(), new HeifDecoder.HeifFormatDecoder(poolFactory.getPooledByteBufferFactory()))
                .build();
        builder.setImageDecoderConfig(config);
    }

    /**
     * With no error listener nothing is installed. Otherwise an anonymous callback is passed to
     * com.facebook.imageutils.c.a, and its a(String) looks the listener up from config on every
     * call and forwards the string to onError.
     */
    private static void configureLogging(LightenConfig config) {
        if (config.getErrorListener() == null) {
            return;
        }
        com.facebook.imageutils.c.a(new com.facebook.imageutils.c.a_2() {
            @Override
            public void a(String s) {
                config.getErrorListener().onError(s);
            }
        });
    }

    /**
     * Only non-negative counts reach AnimatedFactoryProvider. For example, -1 leaves its count
     * untouched, while 0 is passed through.
     */
    private static void configurePreDecodeCount(LightenConfig config) {
        if (config.getThreadCount2() >= 0) {
            AnimatedFactoryProvider.setDefaultPreDecodeCount(
                    config.getThreadCount2());
        }
    }

    /**
     * A cache provider from the config takes precedence and is wrapped in SafeCall. Otherwise a
     * com.facebook.net.d instance is set, and any Throwable from creating or setting it is
     * swallowed, so the builder keeps whatever fetcher it had.
     */
    private static void configureNetworkFetcher(LightenConfig config, ImagePipelineConfig.Builder builder) {
        if (config.getCacheProvider() != null) {
            builder.setNetworkFetcher(new SafeCall(config.getCacheProvider()));
        } else {
            try {
                builder.setNetworkFetcher(new com.facebook.net.d());
            } catch (Throwable ignored) {}
        }
    }

    /**
     * The ActivityManager is looked up under the "activity" service name. Both long sizes are
     * narrowed to int, so values above Integer.MAX_VALUE wrap instead of clamping.
     */
    private static void configureMemoryCaches(LightenConfig config, ImagePipelineConfig.Builder builder) {
        ActivityManager am = (ActivityManager) config.getContext().getSystemService("activity");
        builder.setBitmapMemoryCacheParamsSupplier(new BitmapMemoryCacheParamsSupplier(am, (int) config.getMemoryCacheSize()));
        builder.setEncodedMemoryCacheParamsSupplier(new EncodedMemoryCacheParamsSupplier((int) config.getDiskCacheSize()));

        if (config.isLowMemory()) {
            // The tracker is a singleton, so every config built with this flag shares the same
            // counters.
            builder.setImageCacheStatsTracker(CacheStatsTracker.getInstance());
        }

        // These flags go to the shared DefaultCacheKeyFactory instance, not to this builder. They
        // are only ever switched on here, so a later call with the options off does not reset
        // them.
        if (config.isCrossFade()) {
            DefaultCacheKeyFactory.getInstance().setUseUriWithoutHost(true, config.getUrlSchemes());
        }

        if (config.isAutoRotate()) {
            DefaultCacheKeyFactory.getInstance().setCacheKeyOnlyPath(true);
        }
    }

    /**
     * A new OpenBrowserConfig is published through StatisticsHolder before it is added, so
     * getStatistics returns the same object the pipeline reports to. It is the only listener in
     * the set.
     */
    private static void configureRequestListeners(LightenConfig config, ImagePipelineConfig.Builder builder) {
        if (config.isUseDiskCache()) {
            Set<RequestListener> listeners = new HashSet<>();
            StatisticsHolder.setStatistics(new OpenBrowserConfig());
            listeners.add(StatisticsHolder.getStatistics());
            builder.setRequestListeners(listeners);
            configureStatistics(config);
        }
    }

    /**
     * The main cache lives in fresco_cache under getDiskCacheDir, beside the small-image cache in
     * fresco_small_cache. A positive getMaxCacheAge becomes the maximum size, and zero or less
     * keeps the builder default. When getImageDecoder returns a listener, a fresh adapter forwards
     * this cache's events to it.
     */
    private static DiskCacheConfig createMainDiskCacheConfig(LightenConfig config) {
        DiskCacheConfig.Builder mainBuilder = DiskCacheConfig.newBuilder(config.getContext())
                .setBaseDirectoryPath(config.getDiskCacheDir())
                .setBaseDirectoryName("fresco_cache")
                .setNeedMD5(config.isIgnoreExif())
                .setNeedEncrypt(config.isLogEnabled());
        // 硬盘缓存大小
        if (config.getMaxCacheAge() > 0) {
            mainBuilder.setMaxCacheSize(config.getMaxCacheAge());
        }
        mainBuilder.setDiskTrimmableRegistry(com.facebook.common.a.c.a());

        if (config.getImageDecoder() != null) {
            mainBuilder.setCacheEventListener(createCacheEventListener(config.getImageDecoder()));
        }
        return mainBuilder.build();
    }

    /**
     * Builds one DiskCacheConfig per CacheEntry, using the entry's key both as the directory name
     * and as the key in the returned map. A null or empty entry map yields an empty map, never
     * null.
     */
    private static HashMap<String, DiskCacheConfig> createCustomDiskCacheConfigs(LightenConfig config) {
        HashMap<String, DiskCacheConfig> customDiskCacheConfigMap = new HashMap<>();
        HashMap<String, CacheEntry> cacheGroup = config.getCacheEntries();
        if (cacheGroup != null && !cacheGroup.isEmpty()) {
            for (Map.Entry<String, CacheEntry> entry : cacheGroup.entrySet()) {
                // Base path, encryption and MD5 flags come from each entry. Size, temp path and
                // key below are optional overrides: a size of 0 or less, a null temp file or an
                // empty key keeps the builder's value.
                DiskCacheConfig.Builder customBuilder = DiskCacheConfig.newBuilder(config.getContext())
                        .setBaseDirectoryPath(entry.getValue().getFile())
                        .setBaseDirectoryName(entry.getKey())
                        .setNeedEncrypt(entry.getValue().isLoaded())
                        .setNeedMD5(entry.getValue().isComplete());

                CacheEntry value = entry.getValue();
                long size = value.getSize();
                if (size > 0) {
                    customBuilder.setMaxCacheSize(size);
                }
                customBuilder.setDiskTrimmableRegistry(com.facebook.common.a.c.a());

                if (config.getImageDecoder() != null) {
                    customBuilder.setCacheEventListener(createCacheEventListener(config.getImageDecoder()));
                }
                if (value.getTempFile() != null) {
                    customBuilder.setConfigBaseDirectoryPath(value.getTempFile());
                }
                if (!TextUtils.isEmpty(value.getKey())) {
                    customBuilder.setConfigBaseDirectoryName(value.getKey());
                }
                customDiskCacheConfigMap.put(entry.getKey(), customBuilder.build());
            }
        }
        return customDiskCacheConfigMap;
    }

    /**
     * Adapts CacheEventListener to LifecycleListener by forwarding all eight callbacks unchanged.
     * The null checks let it accept a null listener, though the callers here pass one only after
     * checking it. Each call returns a new adapter, so each cache gets its own.
     */
    private static CacheEventListener createCacheEventListener(final LifecycleListener listener) {
        return new CacheEventListener() {
            @Override
            public void onHit(CacheEvent event) {
                if (listener != null) {
                    listener.onHit(event);
                }
            }

            @Override
            public void onMiss(CacheEvent event) {
                if (listener != null) {
                    listener.onMiss(event);
                }
            }

            @Override
            public void onWriteAttempt(CacheEvent event) {
                if (listener != null) {
                    listener.onWriteAttempt(event);
                }
            }

            @Override
            public void onWriteSuccess(CacheEvent event) {
                if (listener != null) {
                    listener.onWriteSuccess(event);
                }
            }

            @Override
            public void onReadException(CacheEvent event) {
                if (listener != null) {
                    listener.onReadException(event);
                }
            }

            @Override
            public void onWriteException(CacheEvent event) {
                if (listener != null) {
                    listener.onWriteException(event);
                }
            }

            @Override
            public void onEviction(CacheEvent event) {
                if (listener != null) {
                    listener.onEviction(event);
                }
            }

            @Override
            public void onCleared() {
                if (listener != null) {
                    listener.onCleared();
                }
            }
        };
    }

    /**
     * Same layout as the main cache except for the directory name, and the size cap comes from a
     * positive getTimeout.
     */
    private static DiskCacheConfig createSmallImageDiskCacheConfig(LightenConfig config) {
        DiskCacheConfig.Builder smallImageBuilder = DiskCacheConfig.newBuilder(config.getContext())
                .setBaseDirectoryPath(config.getDiskCacheDir())
                .setBaseDirectoryName("fresco_small_cache")
                .setNeedMD5(config.isIgnoreExif())
                .setNeedEncrypt(config.isLogEnabled());
        if (config.getTimeout() > 0) {
            smallImageBuilder.setMaxCacheSize(config.getTimeout());
        }
        smallImageBuilder.setDiskTrimmableRegistry(com.facebook.common.a.c.a());
        if (config.getImageDecoder() != null) {
            smallImageBuilder.setCacheEventListener(createCacheEventListener(config.getImageDecoder()));
        }
        return smallImageBuilder.build();
    }

    /**
     * Statistics is initialized with the context before its listener and flags are set. Debug is
     * always off and collection always on. Load results reach getNetworkClient() through
     * StatisticsListenerAdapter.
     */
    private static void configureStatistics(LightenConfig config) {
        Statistics.init(config.getContext());
        Statistics.setImageLoadListener(new StatisticsListenerAdapter(config.getNetworkClient()));
        Statistics.setDebugEnabled(false);
        Statistics.setEnabled(true);
        Statistics.setUseMemoryCache(config.isUseMemoryCache());
    }

    /**
     * The factory is set through a static method on AnimatedDrawable2, not on the builder. It
     * keeps a reference to config, so interceptors and thread count are read when a scheduler is
     * requested, not now.
     */
    private static void configureFrameScheduler(final LightenConfig config) {
        final com.facebook.fresco.animation.frame.c factory = new com.facebook.fresco.animation.frame.c() {

            // Returns null unless every precondition holds: extraInfo is a HashMap, interceptors
            // are non-empty, frame_scheduler_id is an Integer matching a Category id, and the
            // delegate wraps a non-null backend.
            private com.facebook.fresco.animation.frame.b_2 createFrameScheduler(AnimationBackend animationBackend, Object extraInfo, ImageFormat imageFormat, int priority) {
                if (!(extraInfo instanceof HashMap)) return null;
                if (config.getInterceptors() == null || config.getInterceptors().isEmpty()) return null;
                HashMap extraMap = (HashMap) extraInfo;

                Object categoryObj = extraMap.get("frame_scheduler_id");
                if (!(categoryObj instanceof Integer)) return null;

                Object listenObj = extraMap.get("frame_scheduler_listener");

                Category category = null;
                // The first category with a matching id wins, and later ones sharing that id are
                // ignored.
                for (Category cat : config.getInterceptors())
                    if ((int) categoryObj == cat.getId()) {
                        category = cat;
                        break;
                    }
                if (category == null) return null;

                com.facebook.fresco.animation.a.a_2 animationBackendImpl =
                        (com.facebook.fresco.animation.a.a_2) ((AnimationBackendDelegate) animationBackend).getAnimationBackend();

                if (animationBackendImpl == null) return null;

                // Anything under frame_scheduler_listener that is not a DecodeListener counts as
                // no listener.
                DecodeListener listener = null;
                if (listenObj instanceof DecodeListener) {
                    listener = (DecodeListener) listenObj;
                }

                int[] filteredIndices = filterFrameIndices(animationBackend, category.getSizes(), listener);

                // The scheduler and the preparer are built from the same filtered index array, and
                // the preparer also holds the scheduler.
                FrameLoopScheduler scheduler = new FrameLoopScheduler(animationBackend, filteredIndices);
                animationBackendImpl.a(new FramePreparer(filteredIndices, scheduler));
                return scheduler;
            }

            // The category path is tried first. AnimationFrameScheduler is the fallback only for
            // animated WebP.
            @Override
            public com.facebook.fresco.animation.frame.b_2 a(AnimationBackend animationBackend, Object extraInfo, ImageFormat imageFormat, int priority) {
                com.facebook.fresco.animation.frame.b_2 scheduler = createFrameScheduler(animationBackend, extraInfo, imageFormat, priority);
                // Example: an animated WebP with no frame_scheduler_id and getThreadCount 4 gets
                // an AnimationFrameScheduler with 4 threads; with 0 threads the result is null.
                if (scheduler == null && imageFormat == DefaultImageFormats.WEBP_ANIMATED
                        && config.getThreadCount() > 0) {
                    scheduler = new AnimationFrameScheduler(animationBackend, priority, config.getThreadCount());
                }
                return scheduler;
            }
        };
        AnimatedDrawable2.setFrameSchedulerFactory(factory);
    }

    /**
     * Keeps each size lying in [0, frameCount) that differs from the one kept just before it. Any
     * rejected entry marks the list invalid. A list without rejects is still invalid unless it
     * contains frameCount - 1. Invalid lists are reported to the listener with the raw sizes, but
     * the kept indices are returned anyway.
     */
    private static int[] filterFrameIndices(AnimationBackend animationBackend, int[] sizeList, DecodeListener listener) {
        final int frameCount = animationBackend.getFrameCount();
        boolean invalidList = false;
        boolean hasMaxCount = false;
        List<Integer> indexList = new ArrayList<>();
        int lastValue = -1;
        // With frameCount 5: {0, 2, 2, 4} keeps 0, 2, 4 and is invalid because of the repeated 2.
        // {0, 2, 4} is valid. {0, 1} keeps both but lacks 4, so it is invalid. Only back-to-back
        // repeats are dropped, so {1, 2, 1} keeps all three.
        for (int size : sizeList) {
            if (size < frameCount && size > -1 && size != lastValue) {
                indexList.add(size);
                lastValue = size;
                continue;
            }
            invalidList = true;
        }
        // An empty sizes array reaches here with no rejects, finds no last index, and so ends up
        // invalid with an empty result.
        if (!invalidList) {
            for (int i : sizeList)
                if (i == frameCount - 1) {
                    hasMaxCount = true;
                    break;
                }
            invalidList = !hasMaxCount;
        }
        if (invalidList && listener != null)
            listener.onDecode(frameCount, sizeList);

        int[] temp = new int[indexList.size()];
        for (int i = 0; i < temp.length; i++)
            temp[i] = indexList.get(i);
        return temp;
    }
}
