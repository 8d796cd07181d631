/*
 * Singleton that loads the crashtrigger native library at class initialization and exposes one
 * native crash-triggering method.
 */
package com.bytedance.android.tools.crash;

import kotlin.Metadata;

@Metadata
public final class CrashTrigger {
    public static final CrashTrigger INSTANCE = new CrashTrigger();

    public final native void makeNativeCrash();

    private CrashTrigger() {
    }

    static {
        // Runs once during class initialization; if loading fails, the class cannot initialize and
        // INSTANCE is unreachable.
        System.loadLibrary("crashtrigger");
    }
}
