// Stand-in for the APM SDK's entry (absent here): keeps the init and start configs, starts the
// monitor core and tells the start listener; with no monitoring server nothing is uploaded.
package com.bytedance.apm;

import android.content.Context;

import com.bytedance.apm.config.b_2;
import com.bytedance.apm.config.d;
import com.bytedance.framwork.core.monitor.MonitorCommon;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private volatile Context context;
    private volatile b_2 initConfig;
    private volatile d startConfig;

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(Context context, b_2 config) {
        this.context = context;
        this.initConfig = config;
    }

    public void a(d config) {
        this.startConfig = config;
        MonitorCommon.start();
        if (config.startListener != null) {
            config.startListener.a();
            config.startListener.b();
        }
    }

    public Context context() {
        return context;
    }

    public b_2 initConfig() {
        return initConfig;
    }

    public d startConfig() {
        return startConfig;
    }
}
