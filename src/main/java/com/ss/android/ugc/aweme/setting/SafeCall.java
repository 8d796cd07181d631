package com.ss.android.ugc.aweme.setting;

import android.content.res.Resources;

import java.lang.reflect.Method;

/**
 * Calls that reach hidden framework methods and must not fail the caller.
 */
public final class SafeCall {
    private SafeCall() {
    }

    /** Drops the cached inflated layouts of resources (Resources.flushLayoutCache), if it can. */
    public static void flushResources(Resources resources) {
        if (resources == null) {
            return;
        }
        try {
            Method method = Resources.class.getDeclaredMethod("flushLayoutCache");
            method.setAccessible(true);
            method.invoke(resources);
        } catch (Throwable ignored) {
        }
    }
}
