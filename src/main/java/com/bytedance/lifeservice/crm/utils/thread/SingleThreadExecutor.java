/*
 * Provides an executor with exactly one worker thread and an unbounded deque, so tasks given to
 * one returned executor run one at a time in submission order.
 */
package com.bytedance.lifeservice.crm.utils.thread;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.Metadata;

@Metadata
public final class SingleThreadExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final SingleThreadExecutor INSTANCE = new SingleThreadExecutor();

    private SingleThreadExecutor() {
    }

    public final Executor getExecutor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8616);
        if (proxy.isSupported) {
            return (Executor) proxy.result;
        }
        // Each call builds a new executor with its own thread, so two calls give two independent
        // threads and no shared ordering.
        return new ThreadPoolExecutor(1, 1, 0, TimeUnit.MINUTES, new LinkedBlockingDeque());
    }
}
