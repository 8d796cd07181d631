// Stands in for the offline-package SDK's global settings (com.bytedance.geckox.GeckoGlobalConfig):
// environment, monitor parameters and the builder the host fills.
package com.bytedance.geckox;

import android.content.Context;

import com.bytedance.geckox.net.INetWork;

import java.util.Map;

/**
 * Holds the settings made once through Builder: the private constructor copies each builder field
 * and the getters return them, with env PROD unless env() is called.
 */
public class GeckoGlobalConfig {
    public enum ENVType { PROD, BOE, DEV }

    public interface IMonitorConfig {
        String getPackageId();
        String getUpdateVersionCode();
        String getChannel();
        Map<String, String> getCommonParams();
        String getMonitorHost();
        boolean isOversea();
    }

    private final ENVType env;
    private final String deviceId;
    private final Context context;
    private final long appId;
    private final String host;
    private final String appVersion;
    private final INetWork netWork;

    private GeckoGlobalConfig(Builder b) {
        env = b.env;
        deviceId = b.deviceId;
        context = b.context;
        appId = b.appId;
        host = b.host;
        appVersion = b.appVersion;
        netWork = b.netWork;
    }

    public Context getContext() {
        return context;
    }

    public long getAppId() {
        return appId;
    }

    public String getHost() {
        return host;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public INetWork getNetWork() {
        return netWork;
    }

    public ENVType getEnv() {
        return env;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public static class Builder {
        private ENVType env = ENVType.PROD;
        private String deviceId;
        private final Context context;
        private long appId;
        private String host;
        private String appVersion;
        private INetWork netWork;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder netStack(INetWork netWork) { this.netWork = netWork; return this; }
        /**
         * This stub drops the monitor, region and monitor-config arguments and keeps no getter for
         * them, unlike the SDK's builder, which stores them.
         */
        public Builder statisticMonitor(com.bytedance.geckox.f.a_2 monitor) { return this; }
        public Builder host(String host) { this.host = host; return this; }
        public Builder appVersion(String appVersion) { this.appVersion = appVersion; return this; }
        public Builder appId(long appId) { this.appId = appId; return this; }
        public Builder region(String region) { return this; }
        public Builder deviceId(String deviceId) { this.deviceId = deviceId; return this; }
        public Builder env(ENVType env) { this.env = env; return this; }
        public Builder monitorConfig(IMonitorConfig config) { return this; }

        public GeckoGlobalConfig build() {
            return new GeckoGlobalConfig(this);
        }
    }
}
