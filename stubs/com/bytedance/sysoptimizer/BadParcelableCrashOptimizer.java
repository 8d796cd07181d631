// Stand-in for the system-optimizer SDK's bad-parcelable crash fix (not in the repo or a registry).
// The fix is active once it holds a context; the app starts no such fix, so getContext() answers null.
package com.bytedance.sysoptimizer;

import android.content.Context;

public final class BadParcelableCrashOptimizer {
    private static Context sContext;

    private BadParcelableCrashOptimizer() {
    }

    public static Context getContext() {
        return sContext;
    }
}
