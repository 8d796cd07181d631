// Stand-in for the location SDK's log switch.
package com.bytedance.bdlocation.log;

public final class Logger {
    private static volatile boolean enabled;

    private Logger() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
