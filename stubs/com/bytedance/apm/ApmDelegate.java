// Stand-in for the APM SDK's entry point: start brings up the monitor core.
package com.bytedance.apm;

import com.bytedance.apm.config.ApmStartConfig;
import com.bytedance.framwork.core.monitor.MonitorCommon;

public class ApmDelegate {
    private static final ApmDelegate INSTANCE = new ApmDelegate();
    private volatile ApmStartConfig config;

    public static ApmDelegate getInstance() {
        return INSTANCE;
    }

    public void start(ApmStartConfig config) {
        this.config = config;
        MonitorCommon.start();
    }

    public ApmStartConfig getConfig() {
        return config;
    }
}
