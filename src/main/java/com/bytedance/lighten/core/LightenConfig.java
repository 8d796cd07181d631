/*
 * Read-only bundle of global image-loading settings returned by Lighten.requireConfig: context,
 * cache switches and limits, network use and client, timeout, retries, threading, bitmap config,
 * logging, tracking and monitoring flags, and error and decoder hooks. Every getter returns its
 * field as stored, and nothing in the class assigns the fields, so an instance made with the
 * implicit constructor holds false, 0 and null.
 */
package com.bytedance.lighten.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.bytedance.lighten.core.callback.JsonResultListener;
import com.bytedance.lighten.core.callback.LifecycleListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class LightenConfig {
    private Bitmap.Config bitmapConfig;
    /**
     * getCacheEntries hands back this HashMap itself, so changes made through it alter the
     * config's map.
     */
    private HashMap<String, CacheEntry> cacheEntries;
    private CacheProvider cacheProvider;
    private Context context;
    private boolean crossFade;
    private File diskCacheDir;
    private long diskCacheSize;
    /**
     * Error hook of type StringCallback, read through getErrorListener.
     */
    private StringCallback errorListener;
    private boolean ignoreExif;
    /**
     * Typed LifecycleListener yet read through getImageDecoder.
     */
    private LifecycleListener imageDecoder;
    /**
     * Named interceptors but typed as a list of Category; getInterceptors returns the list object
     * itself.
     */
    private List<Category> interceptors;
    private boolean logEnabled;
    private boolean lowMemory;
    /**
     * Held as a long, like timeout and both cache sizes, while maxRequests, maxRetries and
     * threadCount are ints.
     */
    private long maxCacheAge;
    private int maxRequests;
    private int maxRetries;
    private long memoryCacheSize;
    private boolean monitorEnabled;
    /**
     * Typed JsonResultListener yet read through getNetworkClient.
     */
    private JsonResultListener networkClient;
    private boolean prefetch;
    private long timeout;
    private int threadCount;
    private boolean trackingEnabled;
    /**
     * Disk cache, memory cache and network are independent switches; no getter makes one depend on
     * another.
     */
    private boolean useDiskCache;
    private boolean useMemoryCache;
    private boolean useNetwork;
    /**
     * getUrlSchemes returns this array directly, so writes to it are seen by every later reader.
     */
    private String[] urlSchemes;

    public Context getContext() {
        return this.context;
    }

    public boolean isUseDiskCache() {
        return this.useDiskCache;
    }

    public int getMaxRequests() {
        return this.maxRequests;
    }

    public boolean isUseNetwork() {
        return this.useNetwork;
    }

    public String[] getUrlSchemes() {
        return this.urlSchemes;
    }

    public boolean isPrefetch() {
        return this.prefetch;
    }

    public CacheProvider getCacheProvider() {
        return this.cacheProvider;
    }

    public File getDiskCacheDir() {
        return this.diskCacheDir;
    }

    public HashMap<String, CacheEntry> getCacheEntries() {
        return this.cacheEntries;
    }

    public long getMaxCacheAge() {
        return this.maxCacheAge;
    }

    public int getMaxRetries() {
        return this.maxRetries;
    }

    public Bitmap.Config getBitmapConfig() {
        return this.bitmapConfig;
    }

    public int getThreadCount() {
        return this.threadCount;
    }

    public long getMemoryCacheSize() {
        return this.memoryCacheSize;
    }

    public long getDiskCacheSize() {
        return this.diskCacheSize;
    }

    public long getTimeout() {
        return this.timeout;
    }

    public boolean isLogEnabled() {
        return this.logEnabled;
    }

    public boolean isTrackingEnabled() {
        return this.trackingEnabled;
    }

    public boolean isIgnoreExif() {
        return this.ignoreExif;
    }

    public JsonResultListener getNetworkClient() {
        return this.networkClient;
    }

    public LifecycleListener getImageDecoder() {
        return this.imageDecoder;
    }

    public boolean isUseMemoryCache() {
        return this.useMemoryCache;
    }

    public List<Category> getInterceptors() {
        return this.interceptors;
    }

    public boolean isLowMemory() {
        return this.lowMemory;
    }

    public StringCallback getErrorListener() {
        return this.errorListener;
    }

    public boolean isCrossFade() {
        return this.crossFade;
    }

    public boolean isMonitorEnabled() {
        return this.monitorEnabled;
    }
}
