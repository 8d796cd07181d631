// Stand-in for the performance monitor SDK: keeps whether the app is in the background.
package com.bytedance.framwork.core.monitor;

public class MonitorUtils {
    private static volatile boolean background;

    public static void setIsBackGround(boolean isBackground) {
        background = isBackground;
    }
}
