/*
 * Both overloads forward unchanged to EnsureManager.ensureNotReachHere, one with a throwable and
 * one with a message, and add nothing of their own.
 */
package com.bytedance.article.common.monitor.stack;

import com.bytedance.services.apm.api.EnsureManager;

/**
 * Reports a state that should not happen; hands it to the APM ensure channel.
 */
public class ExceptionMonitor {

    public static void ensureNotReachHere(Throwable throwable) {
        EnsureManager.ensureNotReachHere(throwable);
    }

    public static void ensureNotReachHere(String message) {
        EnsureManager.ensureNotReachHere(message);
    }
}
