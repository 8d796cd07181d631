// Stands in for the offline-package SDK's client settings (com.bytedance.geckox.GeckoConfig): what
// the builder is given, kept for the client.
package com.bytedance.geckox;

import android.content.Context;

import com.bytedance.geckox.net.INetWork;

import java.io.File;

public class GeckoConfig {
    final String accessKey;
    final File resRootDir;
    final String host;
    final String deviceId;
    final Context context;

    private GeckoConfig(Builder b) {
        context = b.context;
        accessKey = b.accessKey;
        resRootDir = b.resRootDir;
        host = b.host;
        deviceId = b.deviceId;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public Context getContext() {
        return context;
    }

    public File getResRootDir() {
        return resRootDir;
    }

    public static class Builder {
        private String accessKey;
        private File resRootDir;
        private String host;
        private String deviceId;
        private final Context context;

        public Builder(Context context) {
            this.context = context == null ? null : context.getApplicationContext();
        }

        public Builder host(String host) { this.host = host; return this; }
        public Builder netStack(INetWork netWork) { return this; }
        public Builder statisticMonitor(com.bytedance.geckox.f.a_2 monitor) { return this; }
        public Builder appVersion(String appVersion) { return this; }
        public Builder appId(long appId) { return this; }
        public Builder region(String region) { return this; }
        public Builder accessKey(String accessKey) { this.accessKey = accessKey; return this; }
        public Builder allLocalAccessKeys(String... accessKeys) { return this; }
        public Builder deviceId(String deviceId) { this.deviceId = deviceId; return this; }
        public Builder resRootDir(File dir) { this.resRootDir = dir; return this; }
        public Builder setEnableSync(boolean enable) { return this; }

        public GeckoConfig build() {
            return new GeckoConfig(this);
        }
    }
}
