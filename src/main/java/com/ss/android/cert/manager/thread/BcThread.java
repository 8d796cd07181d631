/*
 * Wraps a Runnable so it runs on a shared executor and any Exception it throws is logged instead
 * of propagating. start() submits the wrapper to an executor fetched lazily from
 * TTExecutors.getNormalExecutor() and cached in a static field; run() does nothing when task is
 * null.
 */
package com.ss.android.cert.manager.thread;

import com.bytedance.common.utility.concurrent.TTExecutors;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.cert.manager.CertLogger;

import java.util.concurrent.ExecutorService;

public class BcThread implements Runnable {
    /**
     * volatile lets the double-checked lazy init below publish the executor safely to other
     * threads.
     */
    private static volatile ExecutorService executor;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and settable, so the no-arg constructor can be followed by assigning task before
     * start().
     */
    public Runnable task;

    public BcThread(Runnable runnable) {
        this.task = runnable;
    }

    public BcThread() {
        this(null);
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12942).isSupported && this.task != null) {
            try {
                this.task.run();
            } catch (Exception e) {
                CertLogger.error("BCThread", "BCThread exception occur", e);
            }
        }
    }

    public void start() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12943).isSupported) {
            getExecutor().execute(this);
        }
    }

    private static ExecutorService getExecutor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12945);
        if (proxy.isSupported) {
            return (ExecutorService) proxy.result;
        }
        // The second check inside the lock keeps two racing first callers from both fetching the
        // executor.
        if (executor == null) {
            synchronized (BcThread.class) {
                if (executor == null) {
                    executor = TTExecutors.getNormalExecutor();
                }
            }
        }
        return executor;
    }
}
