// Stand-in for the performance monitor SDK's MonitorCommon: the monitor core, present once the APM
// has been started (ApmDelegate.start); reports posted before that wait for it.
package com.bytedance.framwork.core.monitor;

public class MonitorCommon {
    private static volatile MonitorCommon instance;

    public static MonitorCommon getInstance() {
        return instance;
    }

    public static void start() {
        if (instance == null) {
            instance = new MonitorCommon();
        }
    }
}
