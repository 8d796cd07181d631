// Stand-in for the system-optimizer SDK's enter-transition crash fix (not in the repo or a registry).
// The fix is active once it holds a context; the app starts no such fix, so getContext() answers null.
package com.bytedance.sysoptimizer;

import android.content.Context;

public final class EnterTransitionCrashOptimizer {
    private static Context sContext;

    private EnterTransitionCrashOptimizer() {
    }

    public static Context getContext() {
        return sContext;
    }
}
