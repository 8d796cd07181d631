/*
 * A lazily built singleton that takes a partial wake lock when constructed. Calling release lets
 * the lock go and clears the singleton, so the next getInstance builds a fresh keeper with a new
 * lock.
 */
package com.vellavex.agentWebcall;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the CPU awake while the call windows are shown; release ends it.
 */
public class ForegroundKeeper {
    private static ForegroundKeeper instance;
    private final PowerManager.WakeLock wakeLock;

    private ForegroundKeeper(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager == null ? null
                : powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "webcall:keeper");
        if (wakeLock != null) {
            // The lock is acquired with no timeout, so the CPU stays awake until release runs.
            wakeLock.acquire();
        }
    }

    public static synchronized ForegroundKeeper getInstance(Context context) {
        if (instance == null) {
            instance = new ForegroundKeeper(context);
        }
        return instance;
    }

    public synchronized void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        synchronized (ForegroundKeeper.class) {
            // Releasing a stale keeper leaves a newer singleton in place.
            if (instance == this) {
                instance = null;
            }
        }
    }
}
