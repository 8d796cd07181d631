/*
 * Static access point for shared executors. Five pools (IO, default, background, scheduled,
 * serial) are each built lazily through ThreadPoolDelegate on first request and then reused, with
 * all five sharing the ThreadPoolHelper.class lock while being created. createExecutor builds
 * further pools for the other types, while a replaceable ThreadPoolConfig and ThreadPoolMonitor
 * supply the caller whitelist and the telemetry sink. Each method with real logic first calls
 * PatchProxy.proxy and, when the result isSupported, returns that result instead of running its
 * own body.
 */
package com.ss.android.ugc.aweme.thread;

import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public class ThreadPoolHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True when caller contains any whitelist entry as a substring, stopping at the first match; a
     * null or empty caller gives false before the list is read. Example: caller "com.a.Feed$1"
     * matches entry "com.a" but not "Feed$2".
     */
    static boolean hitMonitorWhiteList(String caller) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{caller}, null, changeQuickRedirect, true, 37481);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(caller)) {
            return false;
        }
        for (String item : sConfig.getWhiteList()) {
            if (caller.contains(item)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Starts as the builder's default build; setConfig replaces the whole object, which
     * hitMonitorWhiteList reads on every call.
     */
    private static ThreadPoolConfig sConfig = ThreadPoolConfig.builder().build();

    static ThreadPoolConfig getConfig() {
        return sConfig;
    }

    public static void setConfig(ThreadPoolConfig config) {
        sConfig = config;
    }

    /**
     * Default monitor: every check returns false and every report does nothing, so statistics()
     * reports nothing until another monitor is set.
     */
    private static ThreadPoolMonitor sThreadPoolMonitor = new ThreadPoolMonitor() {
        @Override
        public boolean isStatisticsEnabled() {
            return false;
        }

        @Override
        public void reportStatistics(JSONObject eventJson) {
        }

        @Override
        public boolean isTaskEventEnabled() {
            return false;
        }

        @Override
        public void reportTaskEvent(JSONObject eventJson) {
        }

        @Override
        public boolean isQueueEventEnabled() {
            return false;
        }

        @Override
        public void reportQueueEvent(JSONObject eventJson) {
        }

        @Override
        public boolean isRejectEventEnabled() {
            return false;
        }

        @Override
        public void reportRejectEvent(JSONObject eventJson) {
        }

        @Override
        public boolean isFailureEventEnabled() {
            return false;
        }

        @Override
        public void reportFailureEvent(JSONObject eventJson) {
        }
    };


    public static ThreadPoolMonitor getThreadPoolMonitor() {
        return sThreadPoolMonitor;
    }

    /**
     * A null argument is ignored and the current monitor kept, so sThreadPoolMonitor is never
     * null.
     */
    public static void setThreadPoolMonitor(ThreadPoolMonitor threadPoolMonitor) {
        if (threadPoolMonitor != null) {
            sThreadPoolMonitor = threadPoolMonitor;
        }
    }

    /**
     * Compares by reference against the five shared pools; a null or unknown pool gives false.
     */
    public static boolean isCommonThreadPool(ExecutorService pool) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pool}, null, changeQuickRedirect, true, 37479);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Each field is null-checked before its getter runs, so asking about a pool never creates
        // one that has not been requested yet.
        return (sIOExecutor != null && pool == getIOExecutor())
                || (sDefaultExecutor != null && pool == getDefaultExecutor())
                || (sBackgroundExecutor != null && pool == getBackgroundExecutor())
                || (sScheduledExecutor != null && pool == getScheduledExecutor())
                || (sSerialExecutor != null && pool == getSerialExecutor());
    }

    /**
     * volatile so the unlocked first check in each getter sees a fully built executor; the same
     * holds for the other four pool fields.
     */
    private volatile static ExecutorService sIOExecutor;

    public static ExecutorService getIOExecutor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 37477);
        if (proxyResult.isSupported) {
            return (ExecutorService) proxyResult.result;
        }
        // Double-checked locking: the outer check skips the lock once the pool exists, and the
        // inner one stops two threads that both saw null from each building a pool.
        if (sIOExecutor == null) {
            // The class object is the lock for all five getters, so creating one pool waits while
            // another is being created.
            synchronized (ThreadPoolHelper.class) {
                if (sIOExecutor == null) {
                    // Shared getters all pass true here, while createExecutor passes false.
                    sIOExecutor = ThreadPoolDelegate.getInstance().newExecutor(ThreadPoolOptions
                            .forType(ThreadPoolType.IO).build(), true);
                }
            }
        }
        return sIOExecutor;
    }

    private volatile static ExecutorService sDefaultExecutor;

    /**
     * Same lazy pattern as getIOExecutor, for the DEFAULT type.
     */
    public static ExecutorService getDefaultExecutor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 37482);
        if (proxyResult.isSupported) {
            return (ExecutorService) proxyResult.result;
        }
        if (sDefaultExecutor == null) {
            synchronized (ThreadPoolHelper.class) {
                if (sDefaultExecutor == null) {
                    sDefaultExecutor = ThreadPoolDelegate.getInstance().newExecutor(ThreadPoolOptions
                            .forType(ThreadPoolType.DEFAULT).build(), true);
                }
            }
        }
        return sDefaultExecutor;
    }

    private volatile static ExecutorService sBackgroundExecutor;

    /**
     * Same lazy pattern, for the BACKGROUND type.
     */
    public static ExecutorService getBackgroundExecutor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 37480);
        if (proxyResult.isSupported) {
            return (ExecutorService) proxyResult.result;
        }
        if (sBackgroundExecutor == null) {
            synchronized (ThreadPoolHelper.class) {
                if (sBackgroundExecutor == null) {
                    sBackgroundExecutor = ThreadPoolDelegate.getInstance().newExecutor(ThreadPoolOptions
                            .forType(ThreadPoolType.BACKGROUND).build(), true);
                }
            }
        }
        return sBackgroundExecutor;
    }

    private volatile static ScheduledExecutorService sScheduledExecutor;

    /**
     * Same lazy pattern, but the options set a core size of 1 and the result is cast, so the
     * delegate must return a ScheduledExecutorService for SCHEDULED.
     */
    public static ScheduledExecutorService getScheduledExecutor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 37476);
        if (proxyResult.isSupported) {
            return (ScheduledExecutorService) proxyResult.result;
        }
        if (sScheduledExecutor == null) {
            synchronized (ThreadPoolHelper.class) {
                if (sScheduledExecutor == null) {
                    sScheduledExecutor = (ScheduledExecutorService) ThreadPoolDelegate.getInstance().newExecutor(ThreadPoolOptions
                            .forType(ThreadPoolType.SCHEDULED).setCoreSize(1).build(), true);
                }
            }
        }
        return sScheduledExecutor;
    }

    private volatile static ExecutorService sSerialExecutor;

    /**
     * Same lazy pattern, for the SERIAL type.
     */
    public static ExecutorService getSerialExecutor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 37483);
        if (proxyResult.isSupported) {
            return (ExecutorService) proxyResult.result;
        }
        if (sSerialExecutor == null) {
            synchronized (ThreadPoolHelper.class) {
                if (sSerialExecutor == null) {
                    sSerialExecutor = ThreadPoolDelegate.getInstance().newExecutor(ThreadPoolOptions
                            .forType(ThreadPoolType.SERIAL).build(), true);
                }
            }
        }
        return sSerialExecutor;
    }

    /**
     * IO, DEFAULT and BACKGROUND are refused with IllegalArgumentException; SCHEDULED, SERIAL and
     * FIXED go to the delegate with false. A null config throws NullPointerException when its type
     * is read, after the PatchProxy check.
     */
    public static ExecutorService createExecutor(final ThreadPoolOptions config) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 37484);
        if (proxyResult.isSupported) {
            return (ExecutorService) proxyResult.result;
        }
        if (config.type == ThreadPoolType.IO
                || config.type == ThreadPoolType.DEFAULT
                || config.type == ThreadPoolType.BACKGROUND) {
            throw new IllegalArgumentException();
        }

        return ThreadPoolDelegate.getInstance().newExecutor(config, false);
    }

    /**
     * getStatistics runs only when the monitor's isStatisticsEnabled returns true, so with the
     * default monitor nothing is gathered or sent.
     */
    public static void statistics() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 37478).isSupported) {
            return;
        }
        if (sThreadPoolMonitor.isStatisticsEnabled()) {
            sThreadPoolMonitor.reportStatistics(ThreadPoolDelegate.getInstance().getStatistics());
        }
    }
}
