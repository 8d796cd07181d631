// Stand-in for the absent AnimaX renderer's utilities (com.zenlafen.animax.util): performance tracing is off here.
package com.zenlafen.animax.util;

public class AnimaXUtils {
    private static volatile boolean performanceEnabled;

    public static boolean isPerformanceEnabled() {
        return performanceEnabled;
    }
}
